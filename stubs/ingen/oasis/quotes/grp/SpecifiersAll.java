/* Stand-in for the host program's quote report field listing all specifiers of a quote. */
package ingen.oasis.quotes.grp;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;

import ixraren.chs.UserContext;
import ixraren.util.StringExtras;

import java.util.ArrayList;

public class SpecifiersAll {

	public ArrayList<ICustomerWithRole> getSpecifiers(UserContext context, IQuoteTransactionSet qts) {
		return qts.getSpecifiers();
	}

	/** The specifier's customer name, else its free-form description. */
	public String formatValue(UserContext context, ICustomerWithRole cwr) {
		return StringExtras.isBlankNULL(cwr.getCustomerName()) ? cwr.getFreeFormDescription() : cwr.getCustomerName();
	}
}

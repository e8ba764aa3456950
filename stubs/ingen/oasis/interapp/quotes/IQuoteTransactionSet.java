/* Stand-in for the host program's interface of a quote being edited: the quote and its rows. */
package ingen.oasis.interapp.quotes;

import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.quotes2.data.QUOTE;

import ixraren.chs.UserContext;

import java.util.ArrayList;
import java.util.List;

public interface IQuoteTransactionSet {
	UserContext getContext();

	QUOTE getQuote();

	String getFullQuoteNumber();

	List<IQuoteTransactionSetRow> getRows();

	ArrayList<ICustomerWithRole> getSpecifiers();
}

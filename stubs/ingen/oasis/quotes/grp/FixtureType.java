/* Stand-in for the host program's quote report field of the row's fixture type (a String). */
package ingen.oasis.quotes.grp;

import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;

import ixraren.chs.UserContext;

public class FixtureType {

	public Object getValue(UserContext context, IQuoteTransactionSetRow row) {
		return row.getType();
	}
}

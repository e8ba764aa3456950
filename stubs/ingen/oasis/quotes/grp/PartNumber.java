/* Stand-in for the host program's quote report field of the row's part number (a String). */
package ingen.oasis.quotes.grp;

import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;

import ixraren.chs.UserContext;

public class PartNumber {

	public Object getValue(UserContext context, IQuoteTransactionSetRow row) {
		return row.getPartNumber();
	}
}

/* Stand-in for the host program's quote report field of the row's manufacturer ID (a String). */
package ingen.oasis.quotes.grp;

import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;

import ixraren.chs.UserContext;

public class ManufacturerID {

	public Object getValue(UserContext context, IQuoteTransactionSetRow row) {
		return row.getManufacturerID();
	}
}

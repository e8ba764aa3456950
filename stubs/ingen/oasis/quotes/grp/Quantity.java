/* Stand-in for the host program's quote report field of the row's quantity (a BigDecimal). */
package ingen.oasis.quotes.grp;

import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;

import ixraren.chs.UserContext;

import java.math.BigDecimal;

public class Quantity {

	public Object getValue(UserContext context, IQuoteTransactionSetRow row) {
		return row.getQuantity();
	}
}

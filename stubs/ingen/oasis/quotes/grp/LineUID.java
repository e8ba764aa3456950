/* Stand-in for the host program's quote report field of the unique ID of the row's line (a BigDecimal). */
package ingen.oasis.quotes.grp;

import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;

import ixraren.chs.UserContext;

import java.math.BigDecimal;

public class LineUID {

	public Object getValue(UserContext context, IQuoteTransactionSetRow row) {
		return new BigDecimal(row.getQuoteLine().getLineUID());
	}
}

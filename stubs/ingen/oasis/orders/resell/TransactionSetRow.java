/*
 * Stand-in for the host program's resell (buy/sell) transaction row: the customer line and the
 * vendor line bought from the manufacturer; here both are the PO line, bought at its buy price.
 */
package ingen.oasis.orders.resell;

import ingen.oasis.orders.TransactionSet;
import ixraren.chs.orders.CHSC_POLINE;

import java.math.BigDecimal;

public class TransactionSetRow extends ingen.oasis.orders.TransactionSetRow {

	public TransactionSetRow(TransactionSet tset, CHSC_POLINE line) {
		super(tset, line);
	}

	public CHSC_POLINE getVendorPOLine() {
		return line;
	}

	@Override
	public BigDecimal getBuyPrice() {
		return line.getBuyPrice();
	}
}

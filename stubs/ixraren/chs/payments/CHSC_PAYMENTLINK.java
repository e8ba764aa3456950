/*
 * Stand-in for the host program's payment line, keyed by (DBID, PaymentID, LineID): the invoice
 * (InvoiceDBID, InvoiceID) paid on, the commission due and paid, and whether it is closed.
 */
package ixraren.chs.payments;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.math.BigDecimal;
import java.util.Objects;

public class CHSC_PAYMENTLINK extends DBObject {
	public long getLineID() { return getLong("LineID"); }

	/** The invoice, or null. */
	public CHSC_INVOICE getInvoice() {
		return RecordStore.first(CHSC_INVOICE.class,
				i -> Objects.equals(i.getDBID(), getString("InvoiceDBID")) && i.getInvoiceID() == getLong("InvoiceID"));
	}

	public BigDecimal getAmountDue() { return getBigDecimal("AmountDue"); }
	public BigDecimal getAmountPaid() { return getBigDecimal("AmountPaid"); }

	public void addAmountPaid(BigDecimal bd) {
		if (bd != null) set("AmountPaid", getAmountPaid().add(bd));
	}

	public boolean isClosed() { return getBoolean("Closed"); }
	public void setClosed(boolean b) { set("Closed", b); }
}

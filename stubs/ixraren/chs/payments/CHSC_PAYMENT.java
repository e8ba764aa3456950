/*
 * Stand-in for the host program's commission payment record, keyed by (DBID, PaymentID), covering
 * the invoices dated InvoiceStartDate to InvoiceEndDate; its lines are CHSC_PAYMENTLINK rows.
 */
package ixraren.chs.payments;

import ingen.oasis.swing.attachments.IAttachment;
import ingen.oasis.swing.attachments.IAttachmentFactory;
import ixraren.chs.UserContext;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CHSC_PAYMENT extends DBObject implements IAttachmentFactory {
	public String getDBID() { return getString("DBID"); }
	public long getPaymentID() { return getLong("PaymentID"); }
	public Date getInvoiceStartDate() { return getDate("InvoiceStartDate"); }
	public Date getInvoiceEndDate() { return getDate("InvoiceEndDate"); }

	private List<CHSC_PAYMENTLINK> lines() {
		List<CHSC_PAYMENTLINK> list = RecordStore.find(CHSC_PAYMENTLINK.class,
				l -> Objects.equals(l.getString("DBID"), getDBID()) && l.getLong("PaymentID") == getPaymentID());
		list.sort(Comparator.comparingLong(CHSC_PAYMENTLINK::getLineID));
		return list;
	}

	public int getRowCount() {
		return lines().size();
	}

	/** The line at the row, or null when there is none. */
	public CHSC_PAYMENTLINK getLine(int nRow) {
		List<CHSC_PAYMENTLINK> list = lines();
		return nRow < 0 || nRow >= list.size() ? null : list.get(nRow);
	}

	/** The row of the line paying on the invoice number, or -1. */
	public int getRow(String strInvoiceNumber) {
		List<CHSC_PAYMENTLINK> list = lines();
		for (int nRow = 0; nRow < list.size(); nRow++) {
			CHSC_INVOICE inv = list.get(nRow).getInvoice();
			if (inv != null && Objects.equals(inv.getInvoiceNumber(), strInvoiceNumber)) return nRow;
		}
		return -1;
	}

	/** The invoice with the number among this payment's lines, or null. */
	public CHSC_INVOICE getInvoice(String strInvoiceNumber) {
		CHSC_PAYMENTLINK line = getLine(getRow(strInvoiceNumber));
		return line == null ? null : line.getInvoice();
	}

	/** A change to the row (any column when nCol is -1): recalculates its close flag, closed once paid in full. */
	public void fireListeners(int nRow, int nCol) {
		CHSC_PAYMENTLINK line = getLine(nRow);
		if (line != null) line.setClosed(line.getAmountPaid().compareTo(line.getAmountDue()) >= 0);
	}

	public IAttachment newAttachment(UserContext context) {
		return new CHSC_PAYMENT_ATTACHMENTS(context, this);
	}

	/** As the host's payment chooser lists it. */
	@Override
	public String toString() {
		return "Payment " + getPaymentID() + ": invoices " + getString("InvoiceStartDate") + " to " + getString("InvoiceEndDate");
	}
}

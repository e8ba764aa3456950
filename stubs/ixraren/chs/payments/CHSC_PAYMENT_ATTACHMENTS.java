/* Stand-in for the host program's commission payment attachment record, keyed by (DBID, PaymentID, AttachmentID). */
package ixraren.chs.payments;

import ingen.oasis.swing.attachments.AttachmentRecord;
import ixraren.chs.UserContext;

public class CHSC_PAYMENT_ATTACHMENTS extends AttachmentRecord {
	public CHSC_PAYMENT_ATTACHMENTS() {
	}

	public CHSC_PAYMENT_ATTACHMENTS(UserContext context, CHSC_PAYMENT pmt) {
		super(context);
		set("DBID", pmt.getDBID());
		set("PaymentID", pmt.getPaymentID());
	}
}

/* Stand-in for the host program's invoice download folder entry: an invoice document not imported. */
package ixraren.chs.datatransfer;

import ingen.oasis.o2o.IInvoice;

import ixraren.chs.UserContext;

public class InvoiceEnvolope extends Envelope {

	public InvoiceEnvolope(UserContext context, IInvoice invoice, String strMessage) {
		super("Invoice", xml(invoice), strMessage);
	}
}

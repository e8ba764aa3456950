/* Stand-in for the host program's send-direct dialog of an RMA request. */
package ingen.oasis.orders.editor.rma;

import java.awt.Frame;

public class SendDirect_dialog extends ingen.oasis.orders.editor.SendDirect_dialog {
	public SendDirect_dialog(Frame owner) {
		super(owner, "Send RMA Request");
	}
}

/* Stand-in for the host program's send-direct dialog of a cancel request. */
package ingen.oasis.orders.editor.cancel;

import java.awt.Frame;

public class SendDirect_dialog extends ingen.oasis.orders.editor.SendDirect_dialog {
	public SendDirect_dialog(Frame owner) {
		super(owner, "Send Cancel Request");
	}
}

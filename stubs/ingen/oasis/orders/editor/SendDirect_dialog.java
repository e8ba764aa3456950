/* Stand-in for the host program's send-direct dialog of the order editor: a progress bar and a cancel button. */
package ingen.oasis.orders.editor;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JProgressBar;

public class SendDirect_dialog extends JDialog {
	private final JProgressBar pb = new JProgressBar();
	private final JButton btnCancel = new JButton("Cancel");

	public SendDirect_dialog(Frame owner, String strTitle) {
		super(owner, strTitle, false);
		pb.setStringPainted(true);
		btnCancel.addActionListener(e -> dispose());
		add(pb, BorderLayout.CENTER);
		add(btnCancel, BorderLayout.SOUTH);
		pack();
	}

	public JProgressBar getProgressBar() {
		return pb;
	}

	public JButton getCancelButton() {
		return btnCancel;
	}

	/** While sending, the bar runs without an end. */
	public void setSending(boolean bSending) {
		pb.setIndeterminate(bSending);
	}
}

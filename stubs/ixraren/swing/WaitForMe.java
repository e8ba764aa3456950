/*
 * Stand-in for the host program's wait-for-me: runs the work in a background thread under a small modal
 * progress dialog and returns when the work has ended. Without a screen the work runs in the caller's
 * thread. The work reports its own failures; one that escapes it is shown as a message.
 */
package ixraren.swing;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog.ModalityType;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import norian.swing.Locate;
import norian.swing.Position;

public class WaitForMe {

	public static void activate(Component cmp, String strTitle, WaitForMeStatus status) {
		WaitForMeMonitor mon = new WaitForMeMonitor();
		status.setMonitor(mon);
		if (GraphicsEnvironment.isHeadless()) {
			run(cmp, strTitle, status);
			return;
		}
		JDialog dlg = new JDialog(Locate.locateWindow(cmp), strTitle, ModalityType.APPLICATION_MODAL);
		dlg.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		JButton btnCancel = new JButton("Cancel");
		btnCancel.addActionListener(e -> {
			try {
				if (status.cancel()) btnCancel.setEnabled(false);
			} catch (RuntimeException ex) {
				Message.msg(dlg, strTitle, ex);
			}
		});
		JPanel pnlButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		pnlButtons.add(btnCancel);
		dlg.getContentPane().add(mon, BorderLayout.CENTER);
		dlg.getContentPane().add(pnlButtons, BorderLayout.SOUTH);
		dlg.setSize(420, 170);
		Position.centerWindowOnWindow(dlg, cmp);
		// The work may end before the dialog opens: then the dialog closes as soon as it is open.
		AtomicBoolean bDone = new AtomicBoolean();
		dlg.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
				if (bDone.get()) dlg.dispose();
			}
		});
		Thread th = new Thread(() -> {
			try {
				run(cmp, strTitle, status);
			} finally {
				bDone.set(true);
				SwingUtilities.invokeLater(dlg::dispose);
			}
		}, "WaitForMe " + strTitle);
		th.start();
		dlg.setVisible(true);
		try {
			th.join();
		} catch (InterruptedException ex) {
			Thread.currentThread().interrupt();
		}
	}

	static void run(Component cmp, String strTitle, WaitForMeStatus status) {
		try {
			status.run();
		} catch (RuntimeException ex) {
			Message.msg(cmp, strTitle, ex);
		}
	}
}

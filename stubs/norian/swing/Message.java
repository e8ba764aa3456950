/* Stand-in for the host library's message box: a plain JOptionPane (standard error without a screen); exceptions show their text. */
package norian.swing;

import java.awt.Component;
import java.awt.GraphicsEnvironment;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

public class Message {

	public static void msg(Component cmp, String strMessage) {
		msg(cmp, "Message", strMessage);
	}

	public static void msg(Component cmp, String strTitle, String strMessage) {
		show(cmp, strTitle, strMessage, JOptionPane.INFORMATION_MESSAGE);
	}

	/** Shows the exception's text; the stack trace goes to standard error. */
	public static void msg(Component cmp, String strTitle, Exception ex) {
		ex.printStackTrace();
		show(cmp, strTitle, String.valueOf(ex.getMessage() == null ? ex : ex.getMessage()), JOptionPane.ERROR_MESSAGE);
	}

	static void show(Component cmp, String strTitle, String strMessage, int nType) {
		if (GraphicsEnvironment.isHeadless()) {
			System.err.println(strTitle + ": " + strMessage);
			return;
		}
		onEDT(() -> JOptionPane.showMessageDialog(cmp, strMessage, strTitle, nType));
	}

	/** Runs the dialog code on the event thread and waits for it. */
	public static void onEDT(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
			return;
		}
		try {
			SwingUtilities.invokeAndWait(r);
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
	}
}

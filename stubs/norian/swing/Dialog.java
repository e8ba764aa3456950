/* Stand-in for the host library's dialog helper: Enter presses the default button, Escape the other. */
package norian.swing;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.RootPaneContainer;

public class Dialog {

	/** A null default button leaves the dialog's default button as it is. */
	public static void setDefaultAndESCButtons(RootPaneContainer dlg, JButton btnDefault, JButton btnESC) {
		JRootPane root = dlg.getRootPane();
		if (btnDefault != null) root.setDefaultButton(btnDefault);
		root.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC");
		root.getActionMap().put("ESC", new AbstractAction() {
			@Override
			public void actionPerformed(ActionEvent e) {
				btnESC.doClick();
			}
		});
	}
}

/* Stand-in for the host program's wait-for-me progress panel: comments, a percent bar and a status line. */
package ixraren.swing;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

public class WaitForMeMonitor extends JPanel {

	final JLabel lblComments = new JLabel(" ");
	final JProgressBar bar = new JProgressBar(0, 100);
	final JLabel lblStatus = new JLabel(" ");

	public WaitForMeMonitor() {
		super(new GridLayout(3, 1, 4, 4));
		setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		bar.setStringPainted(true);
		add(lblComments);
		add(bar);
		add(lblStatus);
	}

	public void setComments(String str) {
		SwingUtilities.invokeLater(() -> lblComments.setText(str));
	}

	/** nPercent from 0 to 100. */
	public void setStatus(int nPercent, String str) {
		SwingUtilities.invokeLater(() -> {
			bar.setValue(nPercent);
			lblStatus.setText(str);
		});
	}
}

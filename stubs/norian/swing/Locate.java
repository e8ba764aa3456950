/* Stand-in for the host library's window finder. */
package norian.swing;

import java.awt.Component;
import java.awt.Window;

import javax.swing.SwingUtilities;

public class Locate {

	/** The component itself when it is a window, else the window holding it (null when none). */
	public static Window locateWindow(Component cmp) {
		return cmp instanceof Window ? (Window) cmp : cmp == null ? null : SwingUtilities.getWindowAncestor(cmp);
	}
}

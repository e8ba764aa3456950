/* Stand-in for the host library's window placement. */
package norian.swing;

import java.awt.Component;
import java.awt.Window;

public class Position {

	/** Centres the window over the window holding cmp, or on the screen when there is none. */
	public static void centerWindowOnWindow(Window w, Component cmp) {
		w.setLocationRelativeTo(Locate.locateWindow(cmp));
	}
}

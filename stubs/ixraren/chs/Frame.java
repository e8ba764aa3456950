/* Stand-in for the host program's main window lookup: the launcher's window, or null without one. */
package ixraren.chs;

import javax.swing.JFrame;

public class Frame {
	private static JFrame frame;

	public static JFrame getAFrame() {
		return frame;
	}

	public static void setAFrame(JFrame f) {
		frame = f;
	}
}

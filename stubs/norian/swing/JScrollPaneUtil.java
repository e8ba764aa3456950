/* Stand-in for the host library's scroll pane set-up: a usable wheel and arrow step. */
package norian.swing;

import javax.swing.JScrollPane;

public class JScrollPaneUtil {

	public static void setup(JScrollPane sp) {
		sp.getVerticalScrollBar().setUnitIncrement(16);
		sp.getHorizontalScrollBar().setUnitIncrement(16);
	}
}

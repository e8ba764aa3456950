/* Stand-in for the host program's text cell editor. */
package ixraren.swing.jtable;

import javax.swing.JTextField;

public class TextEditor extends Editor {

	public TextEditor() {
		super(new JTextField());
	}
}

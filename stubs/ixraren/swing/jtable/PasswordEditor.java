/* Stand-in for the host program's password cell editor: edits in a password field, shows stars. */
package ixraren.swing.jtable;

import javax.swing.JPasswordField;

public class PasswordEditor extends Editor {

	public PasswordEditor() {
		super(new JPasswordField());
	}

	@Override
	protected String format(Object value) {
		return "*".repeat(super.format(value).length());
	}
}

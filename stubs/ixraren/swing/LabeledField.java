/* Stand-in for the host program's captioned text field. */
package ixraren.swing;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class LabeledField extends JPanel {

	final JLabel label = new JLabel();
	final JTextField tf = new JTextField(10);

	public LabeledField() {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(label);
		add(tf);
	}

	public void setCaption(String str) {
		label.setText(str);
	}

	public void setColumns(int n) {
		tf.setColumns(n);
	}

	public String getValue() {
		return tf.getText();
	}

	public void setValue(String str) {
		tf.setText(str);
	}

	@Override
	public void setEnabled(boolean b) {
		super.setEnabled(b);
		tf.setEnabled(b);
	}
}

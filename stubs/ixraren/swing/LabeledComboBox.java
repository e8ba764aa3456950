/* Stand-in for the host program's captioned combo box. */
package ixraren.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabeledComboBox extends JPanel {

	final JLabel label = new JLabel();
	final JComboBox<Object> cmb = new JComboBox<>();

	public LabeledComboBox() {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(label);
		add(cmb);
	}

	public void setCaption(String str) {
		label.setText(str);
	}

	public JLabel getLabel() {
		return label;
	}

	public JComboBox<Object> getCMB() {
		return cmb;
	}

	public void addItem(Object o) {
		cmb.addItem(o);
	}

	public int getSelectedIndex() {
		return cmb.getSelectedIndex();
	}

	public void setSelectedIndex(int n) {
		cmb.setSelectedIndex(n);
	}

	public Object getSelectedItem() {
		return cmb.getSelectedItem();
	}

	public void setValue(String str) {
		cmb.setSelectedItem(str);
	}

	public void addActionListener(ActionListener l) {
		cmb.addActionListener(l);
	}
}

/* Stand-in for the host program's captioned from-to timeframe: two timeframe combos. */
package ixraren.swing;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class LabeledFTTimeframeCombo extends JPanel {

	final JLabel label = new JLabel();
	final TimeframeCombo cmbFrom = new TimeframeCombo();
	final TimeframeCombo cmbTo = new TimeframeCombo();

	public LabeledFTTimeframeCombo() {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		add(label);
		add(cmbFrom);
		add(new JLabel("  to  "));
		add(cmbTo);
	}

	public void setCaption(String str) {
		label.setText(str);
	}

	public String getValueFrom() {
		return cmbFrom.getValue();
	}

	public String getValueTo() {
		return cmbTo.getValue();
	}

	public void setValue(String strFrom, String strTo) {
		cmbFrom.setValue(strFrom);
		cmbTo.setValue(strTo);
	}
}

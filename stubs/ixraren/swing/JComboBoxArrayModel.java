/* Stand-in for the host program's combo model over an array, optionally led by one extra (blank) choice. */
package ixraren.swing;

import javax.swing.DefaultComboBoxModel;

public class JComboBoxArrayModel extends DefaultComboBoxModel<Object> {

	public JComboBoxArrayModel(Object[] ao) {
		super(ao);
	}

	public JComboBoxArrayModel(Object oFirst, Object[] ao) {
		addElement(oFirst);
		for (Object o : ao)
			addElement(o);
	}
}

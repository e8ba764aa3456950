/* Stand-in for the host program's check box cell editor: Boolean values. */
package ixraren.swing.jtable;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class CheckEditor extends Editor {

	public CheckEditor() {
		super(new JCheckBox());
		((JCheckBox) getComponent()).setHorizontalAlignment(SwingConstants.CENTER);
	}

	@Override
	public TableCellRenderer getRenderer(JTable table) {
		return table.getDefaultRenderer(Boolean.class);
	}
}

/* Stand-in for the host program's combo cell editor: the choices come from the model for each cell. */
package ixraren.swing.jtable;

import java.awt.Component;

import javax.swing.JComboBox;
import javax.swing.JTable;

public class ComboEditor extends Editor {

	final ComboEditorListener listener;

	public ComboEditor(ComboEditorListener listener) {
		super(new JComboBox<Object>());
		this.listener = listener;
	}

	@SuppressWarnings("unchecked")
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean bSelected, int nRow, int nCol) {
		JComboBox<Object> cmb = (JComboBox<Object>) getComponent();
		cmb.setModel(listener.getModel(nRow, table.convertColumnIndexToModel(nCol), value == null ? null : value.toString()));
		return super.getTableCellEditorComponent(table, value, bSelected, nRow, nCol);
	}
}

/*
 * Part of the host program stand-in's table editors: the base of the editor classes that table models
 * name as their column classes (GUI.addEditors puts one on each such column). Its renderer draws the
 * value as text, in the colours of a ColorableEditorWarning value.
 */
package ixraren.swing.jtable;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class Editor extends DefaultCellEditor {

	public Editor(JTextField tf) {
		super(tf);
	}

	public Editor(JCheckBox cb) {
		super(cb);
	}

	public Editor(JComboBox<Object> cmb) {
		super(cmb);
	}

	public TableCellRenderer getRenderer(JTable table) {
		return new TextRenderer();
	}

	/** The text shown for a value; the default is the value's text. */
	protected String format(Object value) {
		return value == null ? "" : value.toString();
	}

	protected class TextRenderer extends DefaultTableCellRenderer {
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean bSelected, boolean bFocus, int nRow, int nCol) {
			super.getTableCellRendererComponent(table, format(value), bSelected, bFocus, nRow, nCol);
			if (value instanceof ColorableEditorWarning && !bSelected) {
				ColorableEditorWarning cew = (ColorableEditorWarning) value;
				setForeground(cew.getRendererFG() == null ? table.getForeground() : cew.getRendererFG());
				setBackground(cew.getRendererBG() == null ? table.getBackground() : cew.getRendererBG());
			} else if (!bSelected) {
				setForeground(table.getForeground());
				setBackground(table.getBackground());
			}
			return this;
		}
	}
}

/*
 * Stand-in for the host program's table component: a JTable in a scroll pane, filled with the caller's
 * TableModel. The model's column classes name the cell editors (GUI.addEditors). Clicking a header sorts
 * and typing selects the first row whose first column starts with the typed text, unless switched off.
 */
package ixraren.sql;

import ixraren.swing.GUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

public class IntegratedTable extends JPanel {

	final JTable table = new JTable();
	boolean bTypeAndFind = true;
	String strTyped = "";
	long lLastKey;

	public IntegratedTable() {
		super(new BorderLayout());
		table.setAutoCreateRowSorter(true);
		table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		table.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				if (bTypeAndFind && !Character.isISOControl(e.getKeyChar())) find(e);
			}
		});
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public JTable getTable() {
		return table;
	}

	public void setModel(TableModel model) {
		table.setModel(model);
		GUI.addEditors(table, model);
	}

	public void setTypeAndFind(boolean b) {
		bTypeAndFind = b;
	}

	public void setClickToSort(boolean b) {
		table.setAutoCreateRowSorter(b);
		if (!b) table.setRowSorter(null);
	}

	/** The model index of the selected row, or -1. */
	public int getSelectedRow() {
		int n = table.getSelectedRow();
		return n < 0 ? n : table.convertRowIndexToModel(n);
	}

	/** Makes each column as wide as its header or widest cell. */
	public void rightSize() {
		for (int nCol = 0; nCol < table.getColumnCount(); nCol++) {
			TableColumn col = table.getColumnModel().getColumn(nCol);
			Component c = table.getTableHeader().getDefaultRenderer().getTableCellRendererComponent(table, col.getHeaderValue(), false, false, -1, nCol);
			int nWidth = c.getPreferredSize().width;
			for (int nRow = 0; nRow < Math.min(table.getRowCount(), 500); nRow++)
				nWidth = Math.max(nWidth, table.prepareRenderer(table.getCellRenderer(nRow, nCol), nRow, nCol).getPreferredSize().width);
			col.setPreferredWidth(nWidth + 8);
		}
	}

	void find(KeyEvent e) {
		if (e.getWhen() - lLastKey > 1000) strTyped = "";
		lLastKey = e.getWhen();
		strTyped += Character.toLowerCase(e.getKeyChar());
		for (int nRow = 0; nRow < table.getRowCount(); nRow++) {
			Object o = table.getValueAt(nRow, 0);
			if (o != null && o.toString().toLowerCase().startsWith(strTyped)) {
				table.setRowSelectionInterval(nRow, nRow);
				table.scrollRectToVisible(table.getCellRect(nRow, 0, true));
				e.consume();
				return;
			}
		}
	}
}

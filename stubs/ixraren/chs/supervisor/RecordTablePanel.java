/*
 * Part of the host program stand-in: a panel listing records in a table, one column per named value;
 * the selected rows are the panel's selection. The host's list panels extend it.
 */
package ixraren.chs.supervisor;

import ixraren.chs.specialization.WasSelected;
import ixraren.sql.DBObject;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class RecordTablePanel extends JPanel implements WasSelected {
	protected final List<DBObject> records;
	protected final JTable table;

	public RecordTablePanel(List<? extends DBObject> records, String... astrColumns) {
		super(new BorderLayout());
		this.records = new ArrayList<>(records);
		Object[][] aRows = new Object[records.size()][astrColumns.length];
		for (int nRow = 0; nRow < aRows.length; nRow++)
			for (int nCol = 0; nCol < astrColumns.length; nCol++)
				aRows[nRow][nCol] = records.get(nRow).get(astrColumns[nCol]);
		table = new JTable(new DefaultTableModel(aRows, astrColumns) {
			@Override
			public boolean isCellEditable(int nRow, int nCol) {
				return false;
			}
		});
		table.setAutoCreateRowSorter(true);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	@Override
	public DBObject[] getSelected() {
		int[] anRows = table.getSelectedRows();
		DBObject[] a = new DBObject[anRows.length];
		for (int n = 0; n < anRows.length; n++)
			a[n] = records.get(table.convertRowIndexToModel(anRows[n]));
		return a;
	}
}

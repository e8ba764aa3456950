/* Part of the host program stand-in: a table of records, one column per named value, for the list panels and editors. */
package ingen.oasis.orders;

import ixraren.sql.DBObject;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class RecordTable extends JTable {
	private final String[] astrFields;
	private List<? extends DBObject> records = new ArrayList<>();

	public RecordTable(String... astrFields) {
		this.astrFields = astrFields;
		setModel(new AbstractTableModel() {
			public int getRowCount() { return records.size(); }
			public int getColumnCount() { return astrFields.length; }
			public String getColumnName(int nCol) { return astrFields[nCol]; }
			public Object getValueAt(int nRow, int nCol) { return records.get(nRow).get(astrFields[nCol]); }
		});
		setAutoCreateRowSorter(true);
	}

	public void setRecords(List<? extends DBObject> list) {
		records = list;
		((AbstractTableModel) getModel()).fireTableDataChanged();
	}

	public List<? extends DBObject> getRecords() {
		return records;
	}

	public DBObject[] getSelectedRecords() {
		int[] an = getSelectedRows();
		DBObject[] a = new DBObject[an.length];
		for (int n = 0; n < an.length; n++)
			a[n] = records.get(convertRowIndexToModel(an[n]));
		return a;
	}
}

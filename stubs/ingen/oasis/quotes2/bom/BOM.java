/*
 * Stand-in for the host program's bill-of-materials table: the rows of one quote being edited.
 * Code, type, quantity, manufacturer and part number are edited through the rows, so each edit
 * tells the transaction set's listeners.
 */
package ingen.oasis.quotes2.bom;

import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.data.QUOTELINE;

import java.awt.BorderLayout;
import java.math.BigDecimal;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

public class BOM extends JPanel {
	private static final String[] COLUMNS = { "Line", "Code", "Type", "Quantity", "Manufacturer", "Part Number", "Description", "Sell" };

	private final QuoteTransactionSet ts;
	private final JTable table;
	private final AbstractTableModel model = new AbstractTableModel() {
		@Override
		public int getRowCount() {
			return ts.getRows().size();
		}

		@Override
		public int getColumnCount() {
			return COLUMNS.length;
		}

		@Override
		public String getColumnName(int nCol) {
			return COLUMNS[nCol];
		}

		@Override
		public Class<?> getColumnClass(int nCol) {
			return nCol == 0 ? Integer.class : nCol == 3 || nCol == 7 ? BigDecimal.class : String.class;
		}

		@Override
		public boolean isCellEditable(int nRow, int nCol) {
			return nCol >= 1 && nCol <= 5;
		}

		@Override
		public Object getValueAt(int nRow, int nCol) {
			QUOTELINE line = (QUOTELINE) ts.getRows().get(nRow).getQuoteLine();
			switch (nCol) {
			case 0: return nRow + 1;
			case 1: return line.getCode();
			case 2: return line.getType();
			case 3: return line.getBaseQuantity();
			case 4: return line.getManufacturerID();
			case 5: return line.getPartNumber();
			case 6: return line.getDescription();
			default: return line.getSell();
			}
		}

		@Override
		public void setValueAt(Object value, int nRow, int nCol) {
			IQuoteTransactionSetRow row = ts.getRows().get(nRow);
			String str = value == null ? null : value.toString().trim();
			switch (nCol) {
			case 1: row.setCode(str); break;
			case 2: row.setType(str); break;
			case 3: row.setQuantity(value == null ? BigDecimal.ZERO : (BigDecimal) value); break;
			case 4: row.setManufacturerID(str); break;
			default: row.setPartNumber(str);
			}
			fireTableRowsUpdated(nRow, nRow);
		}
	};

	public BOM(QuoteTransactionSet ts) {
		super(new BorderLayout());
		this.ts = ts;
		table = new JTable(model);
		add(new JScrollPane(table), BorderLayout.CENTER);
	}

	public QuoteTransactionSet getTransactionSet() {
		return ts;
	}

	/** Shows the transaction set's rows again, after rows were added or changed. */
	public void rebind() {
		model.fireTableDataChanged();
	}

	public QUOTELINE[] getSelectedLines() {
		int[] anRows = table.getSelectedRows();
		QUOTELINE[] a = new QUOTELINE[anRows.length];
		for (int n = 0; n < anRows.length; n++)
			a[n] = (QUOTELINE) ts.getRows().get(anRows[n]).getQuoteLine();
		return a;
	}
}

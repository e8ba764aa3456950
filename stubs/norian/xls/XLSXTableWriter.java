/* Stand-in for the host library's XLSX table writer, over org.dhatim.fastexcel: cells are kept until save writes the workbook. */
package norian.xls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.dhatim.fastexcel.Workbook;
import org.dhatim.fastexcel.Worksheet;

public class XLSXTableWriter {
	private static final String CURRENCY_FORMAT = "$#,##0.00";

	/** Cells per sheet index: row, column, value, number format (or null). */
	private final Map<Integer, List<Object[]>> sheets = new TreeMap<>();
	private List<Object[]> cells;

	/** Selects the sheet (by index, from 0) that later values go to, creating it when new. */
	public void setCreateSheetIndex(int nIndex) {
		cells = sheets.computeIfAbsent(nIndex, n -> new ArrayList<>());
	}

	public void setValue(int nRow, int nCol, String strValue) {
		add(nRow, nCol, strValue, null);
	}

	public void setCurrencyValue(int nRow, int nCol, BigDecimal bdValue) {
		add(nRow, nCol, bdValue, CURRENCY_FORMAT);
	}

	private void add(int nRow, int nCol, Object value, String strFormat) {
		if (cells == null)
			setCreateSheetIndex(0);
		cells.add(new Object[] { nRow, nCol, value, strFormat });
	}

	/** Writes the sheets, named "Sheet1", "Sheet2", ... by index; null values leave their cell empty. */
	public void save(File file) throws IOException {
		try (OutputStream out = new FileOutputStream(file)) {
			Workbook wb = new Workbook(out, "OASIS", "1.0");
			for (Map.Entry<Integer, List<Object[]>> e : sheets.entrySet()) {
				Worksheet ws = wb.newWorksheet("Sheet" + (e.getKey() + 1));
				for (Object[] cell : e.getValue()) {
					int nRow = (Integer) cell[0], nCol = (Integer) cell[1];
					if (cell[2] instanceof BigDecimal)
						ws.value(nRow, nCol, (BigDecimal) cell[2]);
					else if (cell[2] != null)
						ws.value(nRow, nCol, (String) cell[2]);
					if (cell[3] != null)
						ws.style(nRow, nCol).format((String) cell[3]).set();
				}
			}
			wb.finish();
		}
	}
}

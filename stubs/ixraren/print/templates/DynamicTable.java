/*
 * Stand-in for the host program's printable table: column headers, rows of cells, and (as a Document)
 * named values such as totals, printed after the rows. Cells are set on the last row added.
 */
package ixraren.print.templates;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

public class DynamicTable extends Document {

	static final int MAX_WIDTH = 40;

	final String[] astrHeader;
	final List<Object[]> alRows = new ArrayList<>();

	public DynamicTable(int nCols) {
		astrHeader = new String[nCols];
	}

	public void setHeader(int nCol, String str) {
		astrHeader[nCol] = str;
	}

	public Object[] addRow() {
		return addRow("");
	}

	/** Adds a row with every cell set to strFill and returns its cells. */
	public Object[] addRow(String strFill) {
		Object[] ao = new Object[astrHeader.length];
		Arrays.fill(ao, strFill);
		alRows.add(ao);
		return ao;
	}

	public void set(int nCol, Object value) {
		alRows.get(alRows.size() - 1)[nCol] = value;
	}

	/** A stable sort by the column's text, ignoring case: sorting by b then by a orders by a, then b. */
	public void sort(int nCol) {
		alRows.sort(Comparator.comparing((Object[] ao) -> text(ao[nCol]), String.CASE_INSENSITIVE_ORDER));
	}

	@Override
	public List<String> getLines() {
		return getLines(null);
	}

	/**
	 * The title, the header, the rows and then the table's own values. strColumns (comma separated header
	 * names) picks and orders the columns; without it every column with a header is printed.
	 */
	public List<String> getLines(String strColumns) {
		List<Integer> alCols = new ArrayList<>();
		if (strColumns != null) {
			for (String str : strColumns.split(","))
				alCols.add(Arrays.asList(astrHeader).indexOf(str.trim()));
		} else {
			for (int n = 0; n < astrHeader.length; n++)
				if (astrHeader[n] != null && !astrHeader[n].isBlank()) alCols.add(n);
		}
		alCols.removeIf(n -> n < 0);
		int[] anWidth = new int[alCols.size()];
		for (int n = 0; n < anWidth.length; n++) {
			anWidth[n] = text(astrHeader[alCols.get(n)]).length();
			for (Object[] ao : alRows)
				anWidth[n] = Math.max(anWidth[n], text(ao[alCols.get(n)]).length());
			anWidth[n] = Math.min(anWidth[n], MAX_WIDTH);
		}
		List<String> al = new ArrayList<>();
		addTitle(al);
		al.add(line(astrHeader, alCols, anWidth));
		StringBuilder sb = new StringBuilder();
		for (int nWidth : anWidth)
			sb.append("-".repeat(nWidth)).append("  ");
		al.add(sb.toString().stripTrailing());
		for (Object[] ao : alRows)
			al.add(line(ao, alCols, anWidth));
		addFields(al);
		return al;
	}

	static String line(Object[] ao, List<Integer> alCols, int[] anWidth) {
		StringBuilder sb = new StringBuilder();
		for (int n = 0; n < anWidth.length; n++) {
			String str = text(ao[alCols.get(n)]).replace('\n', ' ');
			if (str.length() > anWidth[n]) str = str.substring(0, anWidth[n]);
			sb.append(str).append(" ".repeat(anWidth[n] - str.length() + 2));
		}
		return sb.toString().stripTrailing();
	}
}

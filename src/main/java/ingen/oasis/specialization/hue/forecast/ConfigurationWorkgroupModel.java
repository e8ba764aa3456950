/*
 * Presents every workgroup setup of one manufacturer as a two-column Swing table: a read-only
 * territory ID and an editable quote check box. The constructor loads the array once through the
 * factory. The table then reads and writes the shared WorkgroupSetup objects directly, so edits
 * stay in memory until save writes each one back.
 */
package ingen.oasis.specialization.hue.forecast;

import ixraren.chs.UserContext;
import ixraren.swing.jtable.CheckEditor;
import ixraren.swing.jtable.TextEditor;

import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class ConfigurationWorkgroupModel implements TableModel {
	WorkgroupSetup[] ws;

	public ConfigurationWorkgroupModel(UserContext context, String strManufacturerID) throws Exception {
		ws=WorkgroupSetup_factory.getFactory().getAllForManufacturer(context, strManufacturerID);
	}
	
	public WorkgroupSetup[] getAll() {
		return ws;
	}
	/**
	 * Returns the first setup whose quote flag is set, and falls back to the first row when none
	 * is.
	 */
	public WorkgroupSetup getSelected() {
		for(WorkgroupSetup w : ws)
			if(w.isSendQuote())
				return w;
		return ws[0];
	}
	public void setAll(boolean b) {
		for(WorkgroupSetup w : ws)
			w.setSendQuote(b);
	}
	public void save(UserContext context) throws Exception {
		for(WorkgroupSetup w : ws)
			w.save();
	}
	public final static int COL_Workgroup=0;
	public final static int COL_SELECT_QUOTE=1;
	public final static int COLS=2;
	public int getRowCount() {
		return ws.length;
	}
	public int getColumnCount() {
		return COLS;
	}
	public String getColumnName(int nCol) {
		switch(nCol) {
			case COL_Workgroup: return "Workgroup";
			case COL_SELECT_QUOTE: return "Quotes";
		}
		return "";
	}
	/**
	 * Returns the ixraren editor class for each column, while getValueAt yields the territory ID
	 * and a Boolean.
	 */
	public Class getColumnClass(int nCol) {
		switch(nCol) {
			case COL_Workgroup: return TextEditor.class;
			case COL_SELECT_QUOTE: return CheckEditor.class;
		}
		return null;
	}
	public boolean isCellEditable(int nRow,int nCol) {
		switch(nCol) {
			case COL_Workgroup: return false;
			case COL_SELECT_QUOTE: return true;
		}
		return false;
	}
	public Object getValueAt(int nRow,int nCol) {
		switch(nCol) {
			case COL_Workgroup: return ws[nRow].getTerritoryID();
			case COL_SELECT_QUOTE: return ws[nRow].isSendQuote();
		}
		return "";
	}
	/**
	 * Only the quote column is written, and its value must be a Boolean; a null value throws
	 * NullPointerException when it is unboxed.
	 */
	public void setValueAt(Object o,int nRow,int nCol) {
		switch(nCol) {
			case COL_SELECT_QUOTE:
				Boolean b=(Boolean)o;
				ws[nRow].setSendQuote(b);
				break;
		}
	}
	public void addTableModelListener(TableModelListener tableModelListener) {
	}
	public void removeTableModelListener(TableModelListener tableModelListener) {
	}
}

/*
 * Backs a Swing table in which each quote appears as a checkable project row followed by its part
 * rows, with a blank row between consecutive projects. Callers build rows in display order with
 * createProjectLine, then createPartLine for each line of that project. The blank separator is
 * added automatically whenever a project row joins a non-empty list. All rows live in one Vector,
 * and a project and its parts are tied together only by sharing the same project ID string.
 * Ticking a project row copies its state to every row with that ID, and getSelectedLines returns
 * only ticked project rows; the create methods fire no table event.
 */
package ingen.oasis.specialization.hue.quotes.lst.receive.batch.selection.add.model;

import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.specialization.hue.quotes.lst.LitecontrolSubmittalToolUtil;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;

import ixraren.chs.UserContext;
import ixraren.print.Styles;
import ixraren.swing.jtable.CheckEditor;
import ixraren.swing.jtable.TextEditor;
import ixraren.util.Debug;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import norian.json.JObject;

/**
 * Table model listing project lines, their part lines and blank separator lines for selection.
 */


public  class SelectionModelAdd implements TableModel 
{
	/*used in table model*/
	public static final int COL_SELECT 			= 0; 
	/**
	 * Column indices, starting with the checkbox at 0, used by every TableModel method here; COLS
	 * is the count reported by getColumnCount.
	 */
	public static final int COL_PROJECT_NAME	= 1; 
	public static final int COL_QTY				= 2;
	public static final int COL_TYPE			= 3;
	public static final int COL_MFG				= 4;
	public static final int COL_PART			= 5;
	public static final int COLS 				= 6;

	/**
	 * Registered table listeners, notified in the order they were added.
	 */
	Vector vListeners = new Vector();

	static final Styles styles = Styles.getInstance();

	/**
	 * Rows in display order; a table row index is used directly as an index into this list.
	 */
	Vector<ModelSelectionAddEntry> vModelSelectionEntries = new Vector<ModelSelectionAddEntry>();

	public SelectionModelAdd() throws SQLException{
	}

	public void addProject(QUOTE quote, JObject jQuote){

	}

	/**
	 * Reads the sequence ID, name and project ID from the quote JSON; the quantity column shows
	 * the literal text BOM instead of a number.
	 */
	public void createProjectLine(JObject jQuote){

		// A separator goes before every project except the first, so the list never starts with a
		// blank row.
		if (!vModelSelectionEntries.isEmpty()){
			createBlankLine();
		}


		ModelSelectionAddEntry entry = new ModelSelectionAddEntry();
		entry.setProjectLine(true);
		entry.setjQuote(jQuote);
		entry.setHUESeqID(jQuote.getIntegerForKey("HUESeqID"));
		entry.setProjectName(jQuote.getStringForKey("ProjectName"));
		entry.setLHProjectID(jQuote.getStringForKey("ProjectID"));
		entry.setBlankLine(false);
		entry.setSelected(false);
		entry.setQty("BOM");
		entry.setType("");
		entry.setMfg("");
		entry.setPart("");
		vModelSelectionEntries.add(entry);
	}

	/**
	 * A part row copies the project ID from its quote so setSelectionForOption can link it to its
	 * project row; its name is empty and its sequence ID is -1.
	 */
	public void createPartLine( UserContext context, JObject jQuote, JObject jLine){
		ModelSelectionAddEntry entry = new ModelSelectionAddEntry();
		entry.setProjectLine(false);
		entry.setBlankLine(false);
		entry.setSelected(false);
		entry.setHUESeqID(-1);
		entry.setProjectName("");
		entry.setLHProjectID(jQuote.getStringForKey("ProjectID"));
		// Whatever getIntegerForKey returns is formatted by setQty, so a value of another type
		// shows as an empty string.
		entry.setQty(jLine.getIntegerForKey("Qty"));
		entry.setType(jLine.getStringForKey("FixtureType"));
		
		String strMfg;
		
		// The manufacturer is looked up for every part row; on a database error the raw brand
		// constant is shown instead, so the row is still added.
		try {
			strMfg = BrandMapping.getInstance().getOASISManufacturer(context,LitecontrolSubmittalToolUtil.LITECONTROL_BRAND);
		}
		catch (SQLException ex) {
			strMfg = LitecontrolSubmittalToolUtil.LITECONTROL_BRAND;
		}
		
		entry.setMfg(strMfg);
		entry.setPart(jLine.getStringForKey("PartNum"));
		vModelSelectionEntries.add(entry);
	}

	/**
	 * Every text field is empty so the row draws as a gap, and it is never a project row, so it
	 * can't be ticked or returned as selected.
	 */
	public void createBlankLine(){
		ModelSelectionAddEntry entry = new ModelSelectionAddEntry();
		entry.setBlankLine(true);
		entry.setProjectLine(false);
		entry.setSelected(false);
		entry.setHUESeqID(-1);
		entry.setProjectName("");
		entry.setLHProjectID("");
		entry.setQty("");
		entry.setType("");
		entry.setMfg("");
		entry.setPart("");
		vModelSelectionEntries.add(entry);
	}

	/**
	 * Vector.get throws for an index outside 0 to getRowCount()-1.
	 */
	public ModelSelectionAddEntry getModelRow(int nRow){
		return vModelSelectionEntries.get(nRow);
	}

	/**
	 * Copies the given row's flag to every row whose project ID matches ignoring case, including
	 * the row itself and its part rows; for example, ticking the row with ID "P12" ticks each part
	 * row stored with "P12". It fires no event; setValueAt fires after calling it.
	 */
	public void setSelectionForOption(ModelSelectionAddEntry optionEntry){

		for (ModelSelectionAddEntry entry:vModelSelectionEntries){
			if (entry.getLHProjectID().equalsIgnoreCase(optionEntry.getLHProjectID())){
				entry.setSelected(optionEntry.isSelected());
			}
		}
	}

	/**
	 * Ticks project and part rows but skips blank rows, then sends one refresh.
	 */
	public void selectAll(){
		for(ModelSelectionAddEntry entry:vModelSelectionEntries){
			if (!entry.isBlankLine()){
				entry.setSelected(true);
			}
		}
		fireListeners();
	}

	public void deselectAll(){
		for(ModelSelectionAddEntry entry:vModelSelectionEntries){
			if (!entry.isBlankLine()){
				entry.setSelected(false);
			}
		}
		fireListeners();
	}

	public boolean validSelectionOnSend(){
		return true;
	}

	/**
	 * Only ticked project rows are returned, in table order; part rows share the flag but are left
	 * out, giving one entry per chosen project, or an empty list when none is ticked.
	 */
	public ArrayList<ModelSelectionAddEntry> getSelectedLines(){
		ArrayList<ModelSelectionAddEntry> alSelectedLines = new ArrayList<ModelSelectionAddEntry>();

		for (ModelSelectionAddEntry entry:vModelSelectionEntries){
			if (entry.isSelected() && entry.isProjectLine())
				alSelectedLines.add(entry);
		}
		return alSelectedLines;
	}

	// Start 	TableModel Methods and Table Model Overrides for GUI tables
	public int getRowCount() {
		return vModelSelectionEntries.size();
	}

	public int getColumnCount() {
		return COLS;
	}

	/**
	 * The checkbox column and any unknown index get an empty title.
	 */
	@Override public String getColumnName(int nCol) {
		if (nCol == COL_PROJECT_NAME) return "  Project Name                 "; 
		if (nCol == COL_QTY) return "Qty  "; 
		if (nCol == COL_TYPE) return "Type  "; 
		if (nCol == COL_MFG) return "   MFG      "; 
		if (nCol == COL_PART) return "                          Part                          "; 
		return ""; 
	}

	/**
	 * Returns the table library's editor classes rather than value types: CheckEditor for the
	 * checkbox column, TextEditor for all others.
	 */
	@Override public Class getColumnClass(int nCol) {
		if (nCol == COL_SELECT) {
			return CheckEditor.class;
		}
		return TextEditor.class;
	}

	/**
	 * Only the checkbox and name cells of project rows are editable; part and blank rows are
	 * read-only in every column.
	 */
	@Override public boolean isCellEditable(int nRow, int nCol) {

		if (nCol == COL_SELECT) {
			if (vModelSelectionEntries.get(nRow) instanceof ModelSelectionAddEntry){
				ModelSelectionAddEntry entry = vModelSelectionEntries.get(nRow);
				if (entry.isProjectLine()){
					return true;
				}	
			}
			return false;
		};
		
		if (nCol == COL_PROJECT_NAME) {
			if (vModelSelectionEntries.get(nRow) instanceof ModelSelectionAddEntry){
				ModelSelectionAddEntry entry = vModelSelectionEntries.get(nRow);
				if (entry.isProjectLine()){
					return true;
				}	
			}
			return false;

		};

		return false;
	}

	/**
	 * Part and blank rows show an empty name. An out-of-range row is logged and yields null, and
	 * an unknown column also yields null.
	 */
	@Override public Object getValueAt(int nRow, int nCol) {
		Object o = null;
		try {
			if (vModelSelectionEntries.get(nRow) instanceof ModelSelectionAddEntry){
				ModelSelectionAddEntry entry = vModelSelectionEntries.get(nRow);
				switch(nCol) {
				case COL_SELECT: o = entry.isSelected(); break;
				case COL_PROJECT_NAME: 
					if (entry.isProjectLine()){
						o = entry.getProjectName(); 
					}
					else{
						o = ""; 
					}
					break;
				case COL_QTY: o = entry.getQty(); break;
				case COL_TYPE: o = entry.getType(); break;
				case COL_MFG: o = entry.getMfg(); break;
				case COL_PART: o = entry.getPart(); break;
				}
			}
		}
		catch (Exception ex) {
			Debug.log(ex);
		}
		return o;

	}

	/**
	 * Null values are ignored. Unlike getValueAt, an out-of-range row throws here because no try
	 * block surrounds the lookup.
	 */
	@Override public void setValueAt(Object object, int nRow, int nCol) {
		if (vModelSelectionEntries.get(nRow) instanceof ModelSelectionAddEntry){
			ModelSelectionAddEntry entry = vModelSelectionEntries.get(nRow);
			if (object != null) {
				switch(nCol) {
				case COL_SELECT: 
					if (entry.isProjectLine()){
						// The value must be a Boolean or the cast throws; setSelectionForOption
						// then spreads the new state to the project's part rows.
						entry.setSelected((Boolean)object); 
						setSelectionForOption(entry);
					}
					fireListeners();
					break;
				case COL_PROJECT_NAME: 
					if (entry.isProjectLine()){
						entry.setProjectName((String)object);
					}
					// Listeners are refreshed even when the row wasn't a project row and nothing
					// changed.
					fireListeners();
					break;
				}
			}
		}
	}

	/*Methods for adding a table listener. Registered listeners are informed
	 * 	of any changes to the table model.
	*/

	public void addTableModelListener(TableModelListener l) {
		vListeners.add(l);
	}

	public void removeTableModelListener(TableModelListener l) {
		vListeners.remove(l);
	}

	/**
	 * Sends two events. The four-argument constructor reads its last argument as one column, so
	 * the first covers rows 0 to n-1 in column 5 only, or rows 0 to -1 when the table is empty;
	 * the second tells listeners all data changed.
	 */
	public void fireListeners() {	
		//Robust, but may be doing a lot of work for NOTHING if there really is no change to the view of the table model data
		TableModelEvent eC = new TableModelEvent(this, 0, getRowCount()-1, getColumnCount()-1);
		fireListeners(eC);
		TableModelEvent e = new TableModelEvent(this);
		fireListeners(e);
	}

	/**
	 * Listeners run one after another on the caller's thread.
	 */
	public void fireListeners(TableModelEvent e) {	
		if (vListeners.size() > 0) {
			for (int nIndex = 0; nIndex < vListeners.size(); nIndex++) {
				TableModelListener tml = (TableModelListener)vListeners.get(nIndex);
				tml.tableChanged(e);
			}
		}
	}

}

/*
 * Backs a Swing table for choosing existing quotes to update. Each quote is a checkable project
 * row followed by its part rows, with a blank row before every project after the first. Rows are
 * built in order with createProjectLine and then createPartLine and kept in one Vector, and a
 * project and its parts are linked only by the quote ID text each row stores. Only project-row
 * checkboxes are editable in the table, and ticking one copies the state to every row with the
 * same ID. getSelectedLines returns the ticked project rows, each carrying its QUOTE and JSON.
 */
package ingen.oasis.specialization.hue.quotes.lst.receive.batch.selection.update.model;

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


public  class SelectionModelUpdate implements TableModel 
{

	public static final int COL_SELECT 			= 0; 
	public static final int COL_PROJECT_NAME	= 1; 
	public static final int COL_PROJECT_ID		= 2;
	public static final int COL_QTY				= 3;
	public static final int COL_TYPE			= 4;
	public static final int COL_MFG				= 5;
	public static final int COL_PART			= 6;
	public static final int COLS 				= 7;

	/**
	 * Registered table listeners, notified in the order they were added.
	 */
	Vector vListeners = new Vector();

	static final Styles styles = Styles.getInstance();

	/**
	 * Rows in display order, indexed directly by table row number.
	 */
	Vector<ModelSelectionUpdateEntry> vModelSelectionEntries = new Vector<ModelSelectionUpdateEntry>();

	String strCurrentOptionName; 

	public SelectionModelUpdate() throws SQLException{
	}

	public void addProject(QUOTE quote, JObject jQuote){

	}

	public void addLine(QUOTE quote, JObject jQuote){

	}

	/**
	 * The name comes from the QUOTE object, not the JSON. The ID is the quote ID as text, so quote
	 * ID 4512 becomes "4512"; a separator is added first when rows already exist.
	 */
	public void createProjectLine(JObject jQuote, QUOTE quote){
		if (!vModelSelectionEntries.isEmpty()){
			createBlankLine();
		}

		ModelSelectionUpdateEntry entry = new ModelSelectionUpdateEntry();
		entry.setQuote(quote);
		entry.setjQuote(jQuote);
		entry.setProjectLine(true);
		entry.setProjectName(quote.getProject());

		String strProjectID = String.valueOf(quote.getQuoteID()); 
		entry.setProjectID(strProjectID);


		entry.setBlankLine(false);
		entry.setSelected(false);
		entry.setQty("BOM");
		entry.setType("");
		entry.setMfg("");
		entry.setPart("");
		vModelSelectionEntries.add(entry);
	}

	/**
	 * Stores the same quote and the same ID conversion as the project row, so both compare equal
	 * in setSelectionForOption.
	 */
	public void createPartLine(UserContext context,JObject jLine, QUOTE quote){
		ModelSelectionUpdateEntry entry = new ModelSelectionUpdateEntry();
		entry.setQuote(quote);
		entry.setProjectLine(false);
		entry.setBlankLine(false);
		entry.setSelected(false);
		entry.setProjectName("");
		String strProjectID = String.valueOf(quote.getQuoteID()); 
		entry.setProjectID(strProjectID);
		entry.setQty(jLine.getIntegerForKey("Qty"));
		entry.setType(jLine.getStringForKey("FixtureType"));
		
		String strMfg;
		
		// The manufacturer lookup runs for every part row; on a database error the raw brand
		// constant is shown, and the row is still added.
		try {
			strMfg = BrandMapping.getInstance().getOASISManufacturer(context, LitecontrolSubmittalToolUtil.LITECONTROL_BRAND);
		}
		catch (SQLException ex) {
			strMfg = LitecontrolSubmittalToolUtil.LITECONTROL_BRAND;
		}
		
		entry.setMfg(strMfg);
		entry.setPart(jLine.getStringForKey("PartNum"));
		vModelSelectionEntries.add(entry);
	}

	/**
	 * The quote is null and every text field is empty, so the row draws as a gap and never counts
	 * as a selected project.
	 */
	public void createBlankLine(){
		ModelSelectionUpdateEntry entry = new ModelSelectionUpdateEntry();
		entry.setQuote(null);
		entry.setBlankLine(true);
		entry.setProjectLine(false);
		entry.setSelected(false);
		entry.setProjectName("");
		entry.setProjectID("");
		entry.setQty("");
		entry.setType("");
		entry.setMfg("");
		entry.setPart("");
		vModelSelectionEntries.add(entry);
	}

	public ModelSelectionUpdateEntry getModelRow(int nRow){
		return vModelSelectionEntries.get(nRow);
	}

	/**
	 * Copies the given row's flag to every row whose ID matches ignoring case, the row itself
	 * included, for example the project row "4512" and all its part rows. It fires no event of its
	 * own.
	 */
	public void setSelectionForOption(ModelSelectionUpdateEntry optionEntry){

		for (ModelSelectionUpdateEntry entry:vModelSelectionEntries){
			if (entry.getProjectID().equalsIgnoreCase(optionEntry.getProjectID())){
				entry.setSelected(optionEntry.isSelected());
			}
		}
	}

	/**
	 * Ticks project and part rows, skips blank rows, then sends one refresh.
	 */
	public void selectAll(){
		for(ModelSelectionUpdateEntry entry:vModelSelectionEntries){
			if (!entry.isBlankLine()){
				entry.setSelected(true);
			}
		}
		fireListeners();
	}

	public void deselectAll(){
		for(ModelSelectionUpdateEntry entry:vModelSelectionEntries){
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
	 * Only ticked project rows are returned, in table order, so a caller gets one entry per chosen
	 * quote, or an empty list when none is ticked.
	 */
	public ArrayList<ModelSelectionUpdateEntry> getSelectedLines(){
		ArrayList<ModelSelectionUpdateEntry> alSelectedLines = new ArrayList<ModelSelectionUpdateEntry>();

		for (ModelSelectionUpdateEntry entry:vModelSelectionEntries){
			if (entry.isSelected() && entry.isProjectLine())
				alSelectedLines.add(entry);
		}
		return alSelectedLines;
	}

	// Start 	TableModel Methods and Table Model Overrides for GUI tables
	@Override public int getRowCount() {
		return vModelSelectionEntries.size();
	}

	@Override public int getColumnCount() {
		return COLS;
	}

	/**
	 * The checkbox column and any unknown index get an empty title.
	 */
	@Override public String getColumnName(int nCol) {
		if (nCol == COL_PROJECT_NAME) return "Project Name             "; 
		if (nCol == COL_PROJECT_ID) return "Project ID"; 
		if (nCol == COL_QTY) return "Qty  "; 
		if (nCol == COL_TYPE) return "Type  "; 
		if (nCol == COL_MFG) return "   MFG      "; 
		if (nCol == COL_PART) return "                          Part                          "; 
		return ""; 
	}

	@Override public Class getColumnClass(int nCol) {
		if (nCol == COL_SELECT) return CheckEditor.class;
		return TextEditor.class;
	}

	/**
	 * Unlike the add model, names aren't editable here; only the checkboxes of project rows accept
	 * edits.
	 */
	@Override public boolean isCellEditable(int nRow, int nCol) {

		if (nCol == COL_SELECT) {
			if (vModelSelectionEntries.get(nRow) instanceof ModelSelectionUpdateEntry){
				ModelSelectionUpdateEntry entry = vModelSelectionEntries.get(nRow);
				if (entry.isProjectLine()){
					return true;
				}	
			}
			return false;
		};

		return false;
	}

	/**
	 * The ID column is blanked on part rows so it appears once per project, while names need no
	 * check because part rows store an empty name. An out-of-range row is logged and returns null.
	 */
	@Override public Object getValueAt(int nRow, int nCol) {
		Object o = null;
		try {
			if (vModelSelectionEntries.get(nRow) instanceof ModelSelectionUpdateEntry){
				ModelSelectionUpdateEntry entry = vModelSelectionEntries.get(nRow);
				switch(nCol) {
				case COL_SELECT: o = entry.isSelected(); break;
				case COL_PROJECT_NAME: o = entry.getProjectName(); break;
				case COL_PROJECT_ID:
					if (entry.isProjectLine()){
						o = entry.getProjectID(); 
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
	 * Null values are ignored, and an out-of-range row throws because no try block surrounds the
	 * lookup.
	 */
	@Override public void setValueAt(Object object, int nRow, int nCol) {
		if (vModelSelectionEntries.get(nRow) instanceof ModelSelectionUpdateEntry){
			ModelSelectionUpdateEntry entry = vModelSelectionEntries.get(nRow);
			if (object != null) {
				switch(nCol) {
				case COL_SELECT: 
					if (entry.isProjectLine()){
						entry.setSelected((Boolean)object); 
						setSelectionForOption(entry);
					}
					else if (!entry.isBlankLine()){
						entry.setSelected((Boolean)object);
					}
					fireListeners();
					break;
				}
			}
		}
	}

	/*Methods for adding a table listener. Registered listeners are informed
	 * 	of any changes to the table model.
	 */

	@Override public void addTableModelListener(TableModelListener l) {
		vListeners.add(l);
	}

	@Override public void removeTableModelListener(TableModelListener l) {
		vListeners.remove(l);
	}

	/**
	 * Sends a rows 0 to n-1 event limited to column 6, the last index, followed by a whole-table
	 * change event.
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

/*
 * Builds and serves a table of quote lines grouped under option headings, each group after the
 * first preceded by a blank separator row. Rows are appended in order through addModelRow, which
 * tracks the current group name and starts a "BOM" group if a part line comes first. Every
 * checkbox change, selectAll or deselectAll reruns validateSelection, which clears and recomputes
 * each row's flags, and then notifies listeners. getValueAt wraps flagged cells in three shared
 * colouring editors. validSelectionOnSend and getSelectedLines read the resulting state.
 */
package ingen.oasis.specialization.hue.quotes.lst.send.selection.model;

import ingen.oasis.quotes2.data.QUOTELINE;

import ixraren.print.Styles;
import ixraren.swing.jtable.CheckEditor;
import ixraren.swing.jtable.ColorableEditorWarning;
import ixraren.swing.jtable.TextEditor;
import ixraren.util.Debug;

import java.awt.Color;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

public class Selection_model implements TableModel
{
	public static final int COL_SELECT = 0;
	public static final int COL_QTY = 1;
	public static final int COL_TYPE = 2;
	public static final int COL_MFG = 3;
	public static final int COL_PART = 4;
	public static final int COL_COMPLETE = 5;
	
	public static final int COLS = 6;
	
	/**
	 * Raw list of TableModelListener objects, read back by index and cast in fireListeners.
	 */
	Vector vListeners = new Vector();
	
	static final Styles styles = Styles.getInstance();
    
    Vector<Model_Selection_Entry> vModelSelectionEntries = new Vector<>();
    
	/**
	 * Name of the most recently opened group; each part row is stamped with it so
	 * setSelectionForOption can find the group's rows.
	 */
	String strCurrentOptionName;

    /**
     * One shared instance per severity: getValueAt overwrites its value on each call instead of
     * allocating a new editor per cell.
     */
    ColorableEditorWarning cemWarning = new ColorableEditorWarning();
    ColorableEditorWarning cemError = new ColorableEditorWarning();
    ColorableEditorWarning cemInfo = new ColorableEditorWarning();
	
	public Selection_model() throws SQLException
	{
        cemWarning.setRendererBG(Color.LIGHT_GRAY);
        cemWarning.setRendererFG(Color.yellow);
        cemError.setRendererBG(Color.lightGray);
        cemError.setRendererFG(Color.red);
        cemInfo.setRendererBG(Color.lightGray);
        cemInfo.setRendererFG(Color.blue);
        
	}
	
    public void addModelRow(QUOTELINE line, BigDecimal bdQty, String strConfigurationFlag)
    {
    	if (line == null)
    		return;

    	// An option line starts a new group; the name is recorded after createOptionLine so later
    	// part rows inherit it.
    	if (line.isOptionAny())
    	{
	    	createOptionLine(line.getPartNumber());
	    	
	    	strCurrentOptionName = line.getPartNumber();
	    }
	    else
	    {
	    	// Create BOM option
	    	if (vModelSelectionEntries.isEmpty())
	    	{
	    		createOptionLine("BOM");
	    		strCurrentOptionName = "BOM";
	    	}
	    	
	    	createPartLine(line, bdQty, strConfigurationFlag);
	    }
    }
    
    public void createOptionLine(String strOptionName)
    {
    	// Create blank line:
    	// If entry is not empty then we will assume that the
    	// prior entry is the last entry of a prior option line.
    	// We will create a blank line separator followed by the
    	// option name itself.
    	
    	if (!vModelSelectionEntries.isEmpty())
    	{
    		createBlankLine();
    	}
    	
    	// Create option line:
    	Model_Selection_Entry entry = new Model_Selection_Entry();
    	entry.setLine(null);
    	
    	entry.setOptionLine(true);
    	entry.setOptionName(strOptionName);
    	entry.setBlankLine(false);
    	
    	// The Qty column of an option row shows the option name; a blank name becomes "0" through
    	// setQty.
    	entry.setQty(strOptionName);
    	entry.setSelected(true);
    	
    	entry.setType("");
    	entry.setMfg("");
    	entry.setPart("");
    	entry.setComplete("");
    	
    	vModelSelectionEntries.add(entry);
    }

	public void createPartLine(QUOTELINE line, BigDecimal bdQty, String strConfigurationFlag)
	{
		Model_Selection_Entry entry = new Model_Selection_Entry();
		entry.setLine(line);

		entry.setOptionLine(false);
		entry.setBlankLine(false);
		
		entry.setOptionName(strCurrentOptionName);
		entry.setSelected(true);
		
		// A null bdQty becomes "0" and is later flagged as an error.
		entry.setQty(bdQty);
		entry.setType(line.getType());
		entry.setMfg(line.getManufacturerID());
		entry.setPart(line.getPartNumber());
		entry.setComplete(strConfigurationFlag);

		vModelSelectionEntries.add(entry);
	}

    public void createBlankLine()
    {
    	Model_Selection_Entry entry = new Model_Selection_Entry();
    	entry.setLine(null);
    	
    	entry.setBlankLine(true);
    	entry.setOptionLine(false);
    	entry.setOptionName("");
    	entry.setSelected(false);
    	
    	entry.setQty("");
    	entry.setType("");
    	entry.setMfg("");
    	entry.setPart("");
    	entry.setComplete("");
    	
    	vModelSelectionEntries.add(entry);
    }
	
	public Model_Selection_Entry getModelRow(int nRow)
	{
		return vModelSelectionEntries.get(nRow);
	}
    
    /**
     * Matches names case-insensitively, so the option row and all part rows of its group take its
     * checkbox state; groups whose names differ only in case toggle together.
     */
    public void setSelectionForOption(Model_Selection_Entry optionEntry)
    {
    	for (Model_Selection_Entry entry: vModelSelectionEntries)
    	{
    		if (entry.getOptionName().equalsIgnoreCase(optionEntry.getOptionName()))
    		{
    			entry.setSelected(optionEntry.isSelected());
    		}
    	}
    }
    
    /**
     * Clears every flag first, so flags from a previous pass never survive a selection change.
     */
    public void validateSelection()
    {
    	// First, set all properties to false:
    	for (Model_Selection_Entry entry: vModelSelectionEntries)
    	{
    		entry.setWarning(false);
    		entry.setInfo(false);
			entry.setError(false);

    		entry.setInvalidConfiguration(false);
    		entry.setInvalidQty(false);
    		entry.setInvalidType_Length(false);
    		entry.setInvalidType_Dup(false);
    	}
    	
    	for (Model_Selection_Entry entry: vModelSelectionEntries)
    	{
    		// Only selected part rows are validated; option and blank rows never carry flags.
    		if (entry.isBlankLine() || entry.isOptionLine())
    			continue;
    		
    		if (!entry.isSelected())
    			continue;
    		
			// Validate type length:
			// Warning if type is longer than 6 characters
			if (entry.getType().length() > 6)
			{
				entry.setWarning(true);
				entry.setInvalidType_Length(true);
			}
			
			// Validate quantity:
			// Error must be selected if quantity invalid
			if (entry.getQty().equals("0"))
			{
				entry.setError(true);
				entry.setInvalidQty(true);
			}
			
			// Validate configuration status
			// Caution must be selected if configuration invalid
			if (entry.getComplete().equalsIgnoreCase("N"))
			{
				entry.setWarning(true);
				entry.setInvalidConfiguration(true);
			}			
    	}
    	
    	// Validate for duplicate types:
    	int nOuterIndex = 0;
    	for (Model_Selection_Entry entry: vModelSelectionEntries)
    	{
    		if (entry.isBlankLine() || entry.isOptionLine())
    		{
    			nOuterIndex++;
    			continue;
    		}

    		if (!entry.isSelected())
    		{
    			nOuterIndex++;
    			continue;
    		}
    		
    		// The duplicate key is the first six characters of the type plus the part number,
    		// compared case-insensitively. For example, type "DOWNLIGHT" with part "P1" and type
    		// "DOWNLI" with part "p1" both give a match.
    		String strFixtureType = entry.getType();
    		if (strFixtureType.length() > 6)
    			strFixtureType = strFixtureType.substring(0, 6);
    		
    		String strKey = strFixtureType + entry.getPart();
    		
    		for (int nInnerIndex = nOuterIndex + 1; nInnerIndex < vModelSelectionEntries.size(); nInnerIndex++)
    		{
    			Model_Selection_Entry compareEntry = vModelSelectionEntries.get(nInnerIndex);
    			if (compareEntry.isBlankLine() || compareEntry.isOptionLine())
    				continue;

    			if (!compareEntry.isSelected())
    				continue;
    			
    			String strCompareEntryFixtureType = compareEntry.getType();
    			if (strCompareEntryFixtureType.length() > 6)
    				strCompareEntryFixtureType = strCompareEntryFixtureType.substring(0, 6);
    			
    			String strCompareKey = strCompareEntryFixtureType + compareEntry.getPart();
    			
        		if (strKey.equalsIgnoreCase(strCompareKey))
        		{
        			// Both rows of a matching pair are marked, so every duplicate is shown
        			// whatever its position.
        			entry.setInfo(true);
        			entry.setInvalidType_Dup(true);
        			
        			compareEntry.setInfo(true);
        			compareEntry.setInvalidType_Dup(true);
        		}
    		}
    		
    		nOuterIndex++;
    	}    	
    }
    
    public void selectAll()
    {
		for (Model_Selection_Entry entry: vModelSelectionEntries)
		{
			// Blank rows stay unselected; option rows are set directly, so their groups need no
			// setSelectionForOption call here.
			if (!entry.isBlankLine())
			{
				entry.setSelected(true);
			}
		}
    	
    	validateSelection();
    	fireListeners();
    }
    
    public void deselectAll()
    {
		for (Model_Selection_Entry entry: vModelSelectionEntries)
		{
			if (!entry.isBlankLine())
			{
				entry.setSelected(false);
			}
		}
    	
    	validateSelection();
    	fireListeners();
    }

    /**
     * Only error flags block sending; warnings and info do not. The result reflects the last
     * validateSelection run.
     */
    public boolean validSelectionOnSend()
    {
    	for (Model_Selection_Entry entry: vModelSelectionEntries)
    	{
    		if (entry.isError())
    			return false;
    	}
    	
    	return true;
    }
    
    /**
     * Returns the QUOTELINE of each selected part row in table order; option and blank rows have
     * none.
     */
    public ArrayList<QUOTELINE> getSelectedLines()
    {
    	ArrayList<QUOTELINE> alSelectedLines = new ArrayList<>();
    	
    	for (Model_Selection_Entry entry: vModelSelectionEntries)
    	{
    		// Handle selected non-option, non-blank lines:
    		if (entry.isSelected() && !entry.isOptionLine() && !entry.isBlankLine())
    		{
    			alSelectedLines.add(entry.getLine());
    		}
    	}
    	
    	return alSelectedLines;
    }

    @Override
    public int getRowCount()
    {
        return vModelSelectionEntries.size();
    }

    @Override
    public int getColumnCount()
    {
        return COLS;
    }

    @Override
    public String getColumnName(int nCol)
    {
		  if (nCol == COL_QTY)
			  return "Qty  ";
		  else if (nCol == COL_TYPE)
			  return "Type  ";
		  else if (nCol == COL_MFG)
			  return "   MFG      ";
		  else if (nCol == COL_PART)
			  return "                          Part                          ";
		  else if (nCol == COL_COMPLETE)
			  return "Complete ";
		  else
			  return "";
    }
    
    @Override
    public Class getColumnClass(int nCol)
    {
		  if (nCol == COL_SELECT)
			  return CheckEditor.class;
		  else
			  return TextEditor.class;
    }
    
    @Override
    public boolean isCellEditable(int nRow, int nCol)
    {
    	if (nCol == COL_SELECT)
    		return true;
    	else
    		return false;
    }
    
    @Override
    public Object getValueAt(int nRow, int nCol)
	{
    	// Any exception, such as a bad row index, is logged and the cell shows null.
    	Object o = null;
    	
    	try
    	{
	    	if (vModelSelectionEntries.get(nRow) instanceof Model_Selection_Entry)
	    	{
	    		Model_Selection_Entry entry = vModelSelectionEntries.get(nRow);
	    		
	    		switch (nCol)
	    		{
	    		case COL_SELECT:
	    			o = entry.isSelected();
	    			break;
	    			
	    		case COL_QTY:
	    			// The error wrapper is checked before the blank-row case.
	    			if (entry.isInvalidQty())
	    			{
	    				cemError.setValue(entry.getQty());
	    				o = cemError;
	    			}
	    			else if (entry.isBlankLine())
	    				o = "";
	    			else
	    				o = entry.getQty();
	    			break;
	    			
	    		case COL_TYPE:
	    			// When both flags are set, the duplicate marking takes precedence over the
	    			// length warning.
	    			if (entry.isInvalidType_Dup())
	    			{
	    				cemInfo.setValue(entry.getType());
	    				o = cemInfo;
	    			}
	    			else if (entry.isInvalidType_Length())
	    			{
	    				cemWarning.setValue(entry.getType());
	    				o = cemWarning;
	    			}
	    			else
	    				o = entry.getType();
	    			break;
	    			
	    		case COL_MFG:
	    			o = entry.getMfg();
	    			break;
	    					    			
	    		case COL_PART:
	    			if (entry.isInvalidType_Dup())
	    			{
	    				cemInfo.setValue(entry.getPart());
	    				o = cemInfo;
	    			}
	    			else
	    				o = entry.getPart();
	    			break;	    			
	    			
	    		case COL_COMPLETE:
	    			// isError is set only by the quantity check, so an "N" row that also has zero
	    			// quantity shows Complete in the error colour.
	    			if (entry.isInvalidConfiguration() && entry.isError())
	    			{
	    				cemError.setValue(entry.getComplete());
	    				o = cemError;
	    			}
	    			else if (entry.isInvalidConfiguration() && entry.isWarning())
	    			{
	    				cemWarning.setValue(entry.getComplete());
	    				o = cemWarning;
	    			}
	    			else
	    				o = entry.getComplete();
	    			break;
				default:
					break;
	    		}	    		
    		}    		
    	}
    	catch (Exception ex)
    	{
    		Debug.log(ex);
    	}
    	
    	return(o);
	}
    
    @Override
    public void setValueAt(Object object, int nRow, int nCol)
    {
    	if (vModelSelectionEntries.get(nRow) instanceof Model_Selection_Entry)
    	{
    		Model_Selection_Entry entry = vModelSelectionEntries.get(nRow);
    		
    		// Null values are ignored; only the select column reacts.
    		if (object != null)
    		{
        		switch (nCol)
        		{
				case COL_SELECT:
					// Ticking an option row sets the whole group, while blank rows ignore clicks;
					// validation and notification run in either case.
					if (entry.isOptionLine())
					{
						// Handle selection of option lines:
						entry.setSelected((Boolean) object);
						setSelectionForOption(entry);
					}
					else if (!entry.isBlankLine())
					{
						entry.setSelected((Boolean) object);
					}
					
					validateSelection();
					fireListeners();
					break;

				default:
					break;
				}
    		}
    	}
    }
        
    @Override
	public void addTableModelListener(TableModelListener l)
	{
    	vListeners.add(l);
    }

    @Override
	public void removeTableModelListener(TableModelListener l)
	{
    	vListeners.remove(l);
	}
    
    public void fireListeners()
    {
    	// Sends a ranged event for rows 0 to the last row (0 to -1 when empty) on the last column,
    	// then a whole-table event.
    	TableModelEvent eC = new TableModelEvent(this, 0, getRowCount() - 1, getColumnCount() - 1);
    	fireListeners(eC);
    	
        TableModelEvent e = new TableModelEvent(this);
        fireListeners(e);        
    }
    
    public void fireListeners(TableModelEvent e)
    {
        if (vListeners.size() > 0)
        {
            for (int nIndex = 0; nIndex < vListeners.size(); nIndex++)
            {
                TableModelListener tml = (TableModelListener)vListeners.get(nIndex);
                tml.tableChanged(e);
            }
        }        
    }
}

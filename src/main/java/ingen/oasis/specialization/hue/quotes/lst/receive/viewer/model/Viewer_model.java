/*
 * Backs a read-only four-column Swing table with a list of entry rows. Callers append rows with
 * createOptionLine or createPartLine, then call fireListeners so that registered table views
 * refresh. getValueAt maps a column index to the matching entry getter. No cell is editable, and
 * setValueAt ignores writes.
 */
package ingen.oasis.specialization.hue.quotes.lst.receive.viewer.model;

import ingen.oasis.specialization.hue.quotes.lst.LitecontrolSubmittalToolUtil;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;

import ixraren.chs.UserContext;
import ixraren.print.Styles;
import ixraren.swing.jtable.TextEditor;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

import norian.json.JObject;

public class Viewer_model implements TableModel
{
  
  public static final int COL_QTY  = 0;
  public static final int COL_TYPE  = 1;
  public static final int COL_MFG  = 2;
  public static final int COL_PART  = 3;
  /**
   * Must equal the number of COL_ constants, since getColumnCount reports it and getValueAt
   * switches on those indexes.
   */
  public static final int COLS = 4;
  
  Vector vListeners = new Vector();
  static final Styles styles = Styles.getInstance();
  
  Vector<Model_Viewer_Entry> vModelViewerEntries = new Vector();
 
  public Viewer_model()
      throws SQLException
  {
  }
  
  public void createOptionLine(String strOptionName)
  {
    Model_Viewer_Entry entry = new Model_Viewer_Entry();
    // An option line puts the option name in the Qty column and leaves the other three cells
    // empty. Because setQty gets a String here, a blank name shows as "0".
    entry.setQty(strOptionName);
    entry.setType("");
    entry.setMfg("");
    entry.setPart("");
    vModelViewerEntries.add(entry);
  }
  
  public void createPartLine(UserContext context, JObject jLine)
  {
    Model_Viewer_Entry entry = new Model_Viewer_Entry();
    // setQty stores an Integer as its decimal text, and shows null or any other type as "0".
    entry.setQty(jLine.getIntegerForKey("Qty"));
    entry.setType(jLine.getStringForKey("FixtureType"));
    
    String strMfg;
    try
    {
      // Mfg comes from the brand mapping, not from the JSON line. If that lookup throws
      // SQLException, the raw brand constant is shown instead.
      strMfg = BrandMapping.getInstance().getOASISManufacturer(context, LitecontrolSubmittalToolUtil.LITECONTROL_BRAND);
    }
    catch (SQLException ex)
    {
      strMfg = LitecontrolSubmittalToolUtil.LITECONTROL_BRAND;
    }
    
    entry.setMfg(strMfg);
    entry.setPart(jLine.getStringForKey("PartNum"));
    
    vModelViewerEntries.add(entry);
  }
  
  public Model_Viewer_Entry getModelRow(int nRow)
  {
    return(vModelViewerEntries.get(nRow));
  }
  
  public int getRowCount()
  {
    return(vModelViewerEntries.size());
  }
  
  public int getColumnCount()
  {
    return(COLS);
  }
  
  public String getColumnName(int nCol)
  {
    if (nCol == COL_QTY)
    {
      return("Qty  ");
    }
    else if (nCol == COL_TYPE)
    {
      return("Type  ");
    }
    else if (nCol == COL_MFG)
    {
      return("   MFG      ");
    }
    else if (nCol == COL_PART)
    {
      return("                          Part                                                                  ");
    }
    return("");
  }
  
  public Class getColumnClass(int nCol)
  {
    // Every column reports TextEditor as its class, even though getValueAt returns Strings. A
    // JTable uses this class to choose default renderers and editors.
    return(TextEditor.class);
  }
  
  public boolean isCellEditable(int nRow, int nCol)
  {
    return(false);
  }
  
  public Object getValueAt(int nRow, int nCol)
  {
    Object o = null;
    // Any exception, such as a row index out of range, is logged, and null is returned instead of
    // reaching the table.
    try
    {
      if (vModelViewerEntries.get(nRow) instanceof Model_Viewer_Entry)
      {
        Model_Viewer_Entry entry = vModelViewerEntries.get(nRow);
        
        switch (nCol)
        {
          case COL_QTY:
          {
            o = entry.getQty();
            break;
          }
          case COL_TYPE:
          {
            o = entry.getType();
            break;
          }
          case COL_MFG:
          {
            o = entry.getMfg();
            break;
          }
          case COL_PART:
          {
            o = entry.getPart();
            break;
          }
        }// switch
        
      }
    }
    catch (Exception ex)
    {
      ixraren.util.Debug.log(ex);
      // NO Action
    }
    
    return(o);
  }
  
  public void setValueAt(Object object, int nRow, int nCol)
  {
  }
  
  public void addTableModelListener(TableModelListener l)
  {
    vListeners.add(l);
  }
  
  public void removeTableModelListener(TableModelListener l)
  {
    vListeners.remove(l);
  }
  
  public void fireListeners()
  {
    // The four-argument constructor's last value is a column, so this event covers rows 0 to
    // count-1 in column 3 only. For example, 5 rows gives rows 0 to 4. The second event then
    // reports that all data changed.
    TableModelEvent eC = new TableModelEvent(this, 0, getRowCount() - 1, getColumnCount() - 1);
    fireListeners(eC);
    TableModelEvent e = new TableModelEvent(this);
    fireListeners(e);
  }
  
  public void fireListeners(TableModelEvent e)
  {
    if (vListeners.size() > 0)
    {
      // Listeners are notified in the order they were added.
      for (int nIndex = 0; nIndex < vListeners.size(); nIndex++)
      {
        TableModelListener tml = (TableModelListener) vListeners.get(nIndex);
        tml.tableChanged(e);
      }
    }
  }
}

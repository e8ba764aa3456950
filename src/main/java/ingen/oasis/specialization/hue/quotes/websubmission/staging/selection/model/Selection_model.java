/*
 * Serves a Swing table of quote lines grouped under option headers, with a checkbox column for
 * choosing which lines to send. addModelRow builds the rows in call order and inserts blank
 * separators between groups; parts that arrive before any header go under a "BOM" header. Each
 * change of selection, through setValueAt, selectAll or deselectAll, reruns validateSelection and
 * then notifies listeners. getValueAt wraps flagged cells in shared coloured editors, and
 * getSelectedLines and validSelectionOnSend read the outcome.
 */
package ingen.oasis.specialization.hue.quotes.websubmission.staging.selection.model;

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

public class Selection_model implements TableModel {
  public static final int COL_SELECT = 0;
  public static final int COL_QTY = 1;
  public static final int COL_TYPE = 2;
  public static final int COL_MFG = 3;
  public static final int COL_PART = 4;

  public static final int COLS = 5;
  /**
   * Raw list of TableModelListener objects, notified in the order they were added.
   */
  Vector vListeners = new Vector();
  final static Styles styles = Styles.getInstance();
  Vector<Model_Selection_Entry> vModelSelectionEntries = new Vector<Model_Selection_Entry>();
  /**
   * Name of the most recent header; createPartLine copies it into each part row so that
   * setSelectionForOption can find the members of a group.
   */
  String strCurrentOptionName;

  /**
   * There is one shared editor per severity. getValueAt sets its value and returns the same object
   * every time, so it always holds the value of the cell requested last.
   */
  ColorableEditorWarning cemWarning = new ColorableEditorWarning();
  ColorableEditorWarning cemError = new ColorableEditorWarning();
  ColorableEditorWarning cemInfo = new ColorableEditorWarning();

  /**
   * Warning cells are drawn yellow, error cells red and info cells blue, each on a light gray
   * background.
   */
  public Selection_model() throws SQLException {
    this.cemWarning.setRendererBG(Color.LIGHT_GRAY);
    this.cemWarning.setRendererFG(Color.yellow);
    this.cemError.setRendererBG(Color.lightGray);
    this.cemError.setRendererFG(Color.red);
    this.cemInfo.setRendererBG(Color.lightGray);
    this.cemInfo.setRendererFG(Color.blue);
  }

  /**
   * A null line is ignored. A line with isOptionAny starts a new group named by its part number;
   * any other line is added as a part row.
   */
  public void addModelRow(QUOTELINE l, BigDecimal bdQty) {
    if (l != null) {
      if (l.isOptionAny()) {
        createOptionLine(l.getPartNumber());
        strCurrentOptionName = l.getPartNumber();
      }
      else {
        // If the first line is a part, a "BOM" header is created first, giving the rows [BOM
        // header, part].
        if (vModelSelectionEntries.isEmpty()) {
          createOptionLine("BOM");
          strCurrentOptionName = "BOM";
        }
        createPartLine(l, bdQty);
      }
    }
  }

  public void createOptionLine(String strOptionName) {
    // Every header except the first is preceded by a blank row, for example BOM, part, blank,
    // OptA.
    if (!vModelSelectionEntries.isEmpty()) {
      createBlankLine();
    }
    Model_Selection_Entry entry = new Model_Selection_Entry();
    entry.setLine(null);
    entry.setOptionLine(true);
    entry.setOptionName(strOptionName);
    entry.setBlankLine(false);
    // The quantity is set to the option name, so the Qty column of a header row shows the group
    // name.
    entry.setQty(strOptionName);
    entry.setSelected(true);
    entry.setType("");
    entry.setMfg("");
    entry.setPart("");
    vModelSelectionEntries.add(entry);
  }

  public void createPartLine(QUOTELINE l, BigDecimal bdQty) {
    Model_Selection_Entry entry = new Model_Selection_Entry();
    entry.setLine(l);
    entry.setOptionLine(false);
    entry.setBlankLine(false);
    entry.setOptionName(strCurrentOptionName);
    entry.setSelected(true);

    // A null quantity is stored as "0", and validateSelection then marks that row as an error.
    entry.setQty(bdQty);
    entry.setType(l.getType());
    entry.setMfg(l.getManufacturerID());
    entry.setPart(l.getPartNumber());
    vModelSelectionEntries.add(entry);
  }

  public void createBlankLine() {
    Model_Selection_Entry entry = new Model_Selection_Entry();
    entry.setLine(null);
    entry.setBlankLine(true);
    entry.setOptionLine(false);
    entry.setOptionName("");
    // Blank rows start unselected and stay that way, because selectAll, deselectAll and setValueAt
    // all skip them.
    entry.setSelected(false);
    entry.setQty("");
    entry.setType("");
    entry.setMfg("");
    entry.setPart("");
    vModelSelectionEntries.add(entry);
  }

  public Model_Selection_Entry getModelRow(int nRow) {
    return vModelSelectionEntries.get(nRow);
  }

  /**
   * Copies the header's checkbox state to every row whose option name matches it, ignoring case,
   * including the header itself. Two headers with the same name therefore move together.
   */
  public void setSelectionForOption(Model_Selection_Entry optionEntry) {
    for (Model_Selection_Entry entry : vModelSelectionEntries) {
      if (entry.getOptionName().equalsIgnoreCase(optionEntry.getOptionName())) {
        entry.setSelected(optionEntry.isSelected());
      }
    }
  }

  /**
   * Works in three passes: clear all flags, check each selected part row on its own, then compare
   * pairs of rows for duplicates. Header rows, blank rows and unselected rows are never flagged.
   */
  public void validateSelection() {
    for (Model_Selection_Entry entry : vModelSelectionEntries) {
      entry.setWarning(false);
      entry.setInfo(false);
      entry.setError(false);
      entry.setInvalidConfiguration(false);
      entry.setInvalidQty(false);
      entry.setInvalidType_Length(false);
      entry.setInvalidType_Dup(false);
    }
    for (Model_Selection_Entry entry : vModelSelectionEntries) {
      if (!entry.isBlankLine() && !entry.isOptionLine() && entry.isSelected()) {
        String strFixtureType = entry.getType();
        // A type longer than six characters, such as "ABCDEFG", raises a warning.
        if (strFixtureType.length() > 6) {
          entry.setWarning(true);
          entry.setInvalidType_Length(true);
        }
        // Matches the exact string "0" that setQty produces for null or blank input, or for a
        // quantity below 1 such as 0.9.
        if (entry.getQty().equals("0")) {
          entry.setError(true);
          entry.setInvalidQty(true);
        }
      }
    }

    // Tracks the position of the enhanced for loop, so the inner loop compares each row only with
    // the rows after it.
    int nOuterIndex = 0;
    for (Model_Selection_Entry entry : vModelSelectionEntries) {
      if (!entry.isBlankLine() && !entry.isOptionLine() && entry.isSelected()) {
        String strFixtureType = entry.getType();
        if (strFixtureType.length() > 6) {
          strFixtureType = strFixtureType.substring(0, 6);
        }
        // The key is the type cut to six characters followed by the part number. For example,
        // "ABCDEFG" with part "P1" gives "ABCDEFP1", which matches "abcdefx" with part "p1"
        // because the comparison ignores case.
        String strKey = strFixtureType + entry.getPart();
        for (int nInnerIndex = nOuterIndex + 1; nInnerIndex < this.vModelSelectionEntries.size(); nInnerIndex++) {
          Model_Selection_Entry compareEntry = this.vModelSelectionEntries.get(nInnerIndex);
          if (!compareEntry.isBlankLine() && !compareEntry.isOptionLine() && compareEntry.isSelected()) {
            String strCompareEntryFixtureType = compareEntry.getType();
            if (strCompareEntryFixtureType.length() > 6) {
              strCompareEntryFixtureType = strCompareEntryFixtureType.substring(0, 6);
            }
            String strCompareKey = strCompareEntryFixtureType + compareEntry.getPart();
            if (strKey.equalsIgnoreCase(strCompareKey)) {
              // Both rows of a matching pair are flagged, so every member of a duplicate group
              // shows as info.
              entry.setInfo(true);
              entry.setInvalidType_Dup(true);
              compareEntry.setInfo(true);
              compareEntry.setInvalidType_Dup(true);
            }
          }
        }
      }
      // Incremented for every row, skipped ones included, so the index stays aligned with the loop
      // position.
      nOuterIndex++;
    }
  }

  /**
   * Header rows are set along with the part rows, so each group checkbox agrees with its parts.
   */
  public void selectAll() {
    for (Model_Selection_Entry entry : this.vModelSelectionEntries) {
      if (!entry.isBlankLine()) {
        entry.setSelected(true);
      }
    }
    validateSelection();
    fireListeners();
  }

  public void deselectAll() {
    for (Model_Selection_Entry entry : this.vModelSelectionEntries) {
      if (!entry.isBlankLine()) {
        entry.setSelected(false);
      }
    }
    validateSelection();
    fireListeners();
  }

  /**
   * Only error flags, which come from zero quantities, block sending; warnings and info do not.
   * The result reflects the flags left by the most recent validateSelection call.
   */
  public boolean validSelectionOnSend() {
    for (Model_Selection_Entry entry : this.vModelSelectionEntries) {
      if (entry.isError()) {
        return false;
      }
    }
    return true;
  }

  /**
   * Returns only part rows that are ticked, in table order.
   */
  public ArrayList<Model_Selection_Entry> getSelectedLines() {
    ArrayList<Model_Selection_Entry> alSelectedLines = new ArrayList<Model_Selection_Entry>();
    for (Model_Selection_Entry entry : this.vModelSelectionEntries) {
      if (entry.isSelected() && !entry.isOptionLine() && !entry.isBlankLine()) {
        alSelectedLines.add(entry);
      }
    }
    return alSelectedLines;
  }


  public int getRowCount() {
    return vModelSelectionEntries.size();
  }

  public int getColumnCount() {
    return COLS;
  }

  public String getColumnName(int nCol) {
    switch (nCol) {
      case COL_SELECT:
        return "";
      case COL_QTY:
        return "Qty  ";
      case COL_TYPE:
        return "Type  ";
      case COL_MFG:
        return "   MFG      ";
      case COL_PART:
        return "                          Part                          ";
      default:
        return "";
    }
  }

  /**
   * Returns editor classes rather than value types; JTable picks its default renderer and editor
   * by this class.
   */
  public Class getColumnClass(int nCol) {
    if (nCol == COL_SELECT) {
      return CheckEditor.class;
    }
    return TextEditor.class;
  }

  /**
   * Only the checkbox column is editable.
   */
  public boolean isCellEditable(int i, int nCol) {
    return (nCol == COL_SELECT);
  }

  /**
   * Flag checks take precedence over plain values: a duplicate type is shown as info before a long
   * type is shown as warning. Any exception, such as a row index out of range, is logged and null
   * is returned.
   */
  public Object getValueAt(int i, int nCol) {
    Object o = null;
    try {
      Model_Selection_Entry entry = null;
      if (vModelSelectionEntries.get(i) instanceof Model_Selection_Entry) {
        entry = vModelSelectionEntries.get(i);
        switch (nCol) {
          case COL_SELECT:
            o = entry.isSelected();
            break;
          case COL_QTY:
            if (entry.isInvalidQty()) {
              cemError.setValue(entry.getQty());
              o = cemError;
            }
            else if (entry.isBlankLine()) {
              o = "";
            }
            else {
              o = entry.getQty();
            }
            break;
          case COL_TYPE:
            if (entry.isInvalidType_Dup()) {
              cemInfo.setValue(entry.getType());
              o = cemInfo;
            }
            else if (entry.isInvalidType_Length()) {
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
            if (entry.isInvalidType_Dup()) {
              cemInfo.setValue(entry.getPart());
              o = cemInfo;
            }
            else
              o = entry.getPart();
            break;
          default:
            break;
        }
      }
    }
    catch (Exception ex) {
      Debug.log(ex);
    }
    return o;
  }

  /**
   * A null value is ignored, and any column other than COL_SELECT does nothing. Ticking a header
   * applies the change to its whole group. Ticking a blank row changes nothing but still triggers
   * revalidation and notification. A value that is not a Boolean throws ClassCastException.
   */
  public void setValueAt(Object object, int nRow, int nCol) {
    Model_Selection_Entry entry = null;
    if (vModelSelectionEntries.get(nRow) instanceof Model_Selection_Entry) {
      entry = vModelSelectionEntries.get(nRow);
      if (object != null) {
        switch (nCol) {
          case COL_SELECT: {
            if (entry.isOptionLine()) {
              entry.setSelected(((Boolean) object).booleanValue());
              setSelectionForOption(entry);
            }
            else {
              if (!entry.isBlankLine()) {
                entry.setSelected(((Boolean) object).booleanValue());
              }
            }
            validateSelection();
            fireListeners();
            break;
          }
          default:
            break;
        }
      }
    }
  }

  public void addTableModelListener(TableModelListener tml) {
    vListeners.add(tml);
  }

  public void removeTableModelListener(TableModelListener tml) {
    vListeners.remove(tml);
  }

  /**
   * Sends two events: one for the last column over all rows, then one marking the whole table as
   * changed. With no rows, the first event covers rows 0 to -1.
   */
  public void fireListeners() {
    //for rows 0..last in the last column
    TableModelEvent eC = new TableModelEvent(this, 0, getRowCount() - 1, getColumnCount() - 1);

    fireListeners(eC);
    //for updating all
    TableModelEvent e = new TableModelEvent(this);

    fireListeners(e);
  }

  /**
   * Delivers the event to each registered listener in turn, in the order they were added.
   */
  public void fireListeners(TableModelEvent e) {
    if (!vListeners.isEmpty()) {
      for (int nIndex = 0; nIndex < vListeners.size(); nIndex++) {
        TableModelListener tml = (TableModelListener) (vListeners.get(nIndex));
        tml.tableChanged(e);
      }
    }
  }
}

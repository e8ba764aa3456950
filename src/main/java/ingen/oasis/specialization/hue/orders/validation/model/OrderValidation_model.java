/*
 * Presents a list of order lines as a read-only ten-column Swing TableModel for checking
 * commission and overage. addModelRow turns each CommissionValidation.OASISOrderPricing entry into
 * an OrderBOM, fills it from the entry's transaction row and PO line plus two status lookups, and
 * appends it. getValueAt reads the fields back by column and wraps the two status columns in one
 * shared coloured object. Adding rows notifies no one, so callers must call fireListeners
 * afterwards for registered tables to refresh.
 */
package ingen.oasis.specialization.hue.orders.validation.model;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.specialization.hue.plu.CommissionValidation;

import ixraren.chs.orders.CHSC_POLINE;
import ixraren.print.Styles;
import ixraren.swing.jtable.ColorableEditorWarning;
import ixraren.swing.jtable.CurrencyEditor;
import ixraren.swing.jtable.TextEditor;
import ixraren.util.Debug;

import java.awt.Color;
import java.awt.Component;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.TableModel;

/**
 * Table model holding the order lines to be validated.
 */
public class OrderValidation_model implements TableModel {

    /**
     * Indexes run from 0 to 9, and COLS must match their count because getColumnCount returns it
     * and the switches below use these values.
     */
    public static final int COL_QTY    = 0;
    public static final int COL_RELEASE= 1;
    public static final int COL_TYPE   = 2;
    public static final int COL_MFG    = 3;
    public static final int COL_PART   = 4;
    public static final int COL_SELL   = 5;
    public static final int COL_COMM   = 6;
    public static final int COL_OVG    = 7;
    public static final int COL_EXPECTED_COMM = 8;
    public static final int COL_EXPECTED_OVG = 9;
    public static final int COLS = 10;

    /**
     * The same instance serves every status cell, so each getValueAt call for column 8 or 9
     * overwrites its value and colours. A caller must use the returned object before requesting
     * the next status cell.
     */
    ColorableEditorWarning cemWarning = new ColorableEditorWarning();

    /**
     * Adding the same listener twice means it receives each event twice, and removing it drops
     * only the first copy.
     */
    Vector vListeners = new Vector();
    final static Styles styles = Styles.getInstance();
    Vector<OrderBOM> v = new Vector<OrderBOM>();
    CommissionValidation commissionValidation;
    Component cmp;
    public OrderValidation_model(Component cmp,CommissionValidation commissionValidation) {
        this.cmp=cmp;
        this.commissionValidation = commissionValidation;
    }
    /**
     * Both status lookups use the PO line's UID. The current sell, current commission and match
     * fields are not set here.
     */
    public void addModelRow(CommissionValidation.OASISOrderPricing orderEntry) {
        OrderBOM bom = new OrderBOM();
        bom.setSell(orderEntry.getPrice());
        ITransactionSetRow row = orderEntry.getRow();
        CHSC_POLINE line = row.getCustomerPOLine();
        bom.setComm(orderEntry.getComm());
        bom.setOverage(orderEntry.getOverage());
        bom.setMfg(row.getManufacturerDisplayID());
        bom.setPart(line.getPartNumber());
        bom.setQty(row.getQuantity());
        bom.setReleased(row.getReleased());
        bom.setType(row.getType());
        bom.setRow(row);
        bom.setCommissionStatus(commissionValidation.getCommissionStatus(line.getLineUID()));
        bom.setOverageStatus(commissionValidation.getOverageStatus(line.getLineUID()));
        v.add(bom);
    }

    public OrderBOM getModelRow(int nRow)        { return v.get(nRow);}

    public int getRowCount()                     { return v.size(); }
    public int getColumnCount()                  { return COLS; }
    /**
     * Headers keep their trailing spaces exactly as written, and any other index gives an empty
     * name.
     */
    public String getColumnName(int nCol) {
        switch (nCol) {
            case COL_QTY :  return "Qty  ";
            case COL_RELEASE : return "Rel  ";
            case COL_TYPE :return "Type  ";
            case COL_MFG :return "MFG         " ;
            case COL_PART :return "Part                     ";
            case COL_SELL : return "Sell ";
            case COL_COMM : return "Commission ";
            case COL_OVG : return "Overage    ";
            case COL_EXPECTED_COMM: return "Expected Commission       ";
            case COL_EXPECTED_OVG: return "Expected Overage          ";
            default      : return "";
        }
    }
    /**
     * Returns editor classes, not value classes: CurrencyEditor for the three amount columns and
     * both status columns, and TextEditor for the rest.
     */
    public Class getColumnClass(int nCol) {
        switch (nCol) {
            case COL_SELL:
            case COL_COMM:
            case COL_OVG:
            case COL_EXPECTED_COMM:
            case COL_EXPECTED_OVG:
                return CurrencyEditor.class;

            default        : return TextEditor.class;
        }
    }
    public boolean isCellEditable(int nRow, int nCol) { return false; }

    /**
     * An index past the end of the list makes Vector.get throw. The catch passes the exception to
     * Debug.log and the method returns null, which is also the result for a column outside 0 to 9.
     */
    public Object getValueAt(int nRow, int nCol) {
        Object o = null;
        try {
            if (v.get(nRow) instanceof OrderBOM) {
                OrderBOM bom = v.get(nRow);
                switch (nCol) {
                    case COL_QTY: o = bom.getQty(); break;
                    case COL_RELEASE: o= bom.getReleased(); break;
                    case COL_TYPE: o = bom.getType();break;
                    case COL_MFG: o = bom.getMfg(); break;
                    case COL_PART: o = bom.getPart(); break;
                    case COL_SELL: o = bom.getSell(); break;
                    case COL_COMM: o = bom.getComm(); break;
                    case COL_OVG: o = bom.getOverage(); break;
                    case COL_EXPECTED_COMM:

                        cemWarning.setValue(bom.getCommissionStatus());
                        cemWarning.setRendererBG(java.awt.Color.LIGHT_GRAY);
                        // Switching on a null status throws NullPointerException, and the outer
                        // catch turns that into a null result. Only the exact string "Match" is
                        // shown in blue, and any other string, such as "match", is shown in red.
                        switch(bom.getCommissionStatus()) {
                            case "Match" :
                                cemWarning.setRendererFG(Color.blue);
                                break;
                            default :
                                cemWarning.setRendererFG(Color.red);
                                break;
                        }
                        o=cemWarning;
                        break;
                    case COL_EXPECTED_OVG:
                        cemWarning.setValue(bom.getOverageStatus());
                        cemWarning.setRendererBG(java.awt.Color.LIGHT_GRAY);
                        switch(bom.getOverageStatus()) {
                            case "Match" :
                                cemWarning.setRendererFG(Color.blue);
                                break;
                            default :
                                cemWarning.setRendererFG(Color.red);
                                break;
                        }
                        o=cemWarning;
                        break;
                }
            }
        } catch (Exception ex) { Debug.log(ex); }
        return o;
    }
    /**
     * Does nothing, because isCellEditable returns false for every cell.
     */
    public void setValueAt( Object object, int nRow, int nCol) {


    }




    public int getFieldLength(int nRow, int nCol) {
        return 0;
    }
    public void addTableModelListener(TableModelListener l) {
        vListeners.add(l);
    }
    public void removeTableModelListener(TableModelListener l) {
        vListeners.remove(l);
    }
    /**
     * Sends two events in order: an update covering every row of the last column only, then a full
     * data-changed event. With three rows the first event covers rows 0 to 2 of column 9, and with
     * no rows its range is 0 to -1.
     */
    public void fireListeners() {
        TableModelEvent eC = new TableModelEvent(this, 0, getRowCount()-1, getColumnCount()-1);
        fireListeners(eC);
        TableModelEvent e = new TableModelEvent(this);
        fireListeners(e);
    }
    /**
     * Listeners are called in registration order on the caller's thread. If one throws, the
     * listeners after it are not called.
     */
    public void fireListeners(TableModelEvent e) {
        if (vListeners.size() > 0) {
            for (int nIndex=0; nIndex < vListeners.size(); nIndex++) {
                TableModelListener tml = (TableModelListener) vListeners.get(nIndex);
                tml.tableChanged(e);
            }
        }
    }
}

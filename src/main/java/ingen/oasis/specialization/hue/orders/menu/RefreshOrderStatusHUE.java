/*
 * Refreshes order status for the selected orders from a menu item. A click first saves and closes
 * the order editor the item was built from, if any. It then runs WFMS under a wait dialog: WFMS
 * maps order lines to their parent PO, updates each PO through Specialization.update1Order, and
 * reacts to the returned status only when exactly one item is selected. Status 1 opens the PO in a
 * new editor kept in editorTemp, which actionPerformed then hands to bringToTheFront to show
 * status downloads and the BOM.
 */
package ingen.oasis.specialization.hue.orders.menu;

import ingen.oasis.orders.editor.OrderEditor;
import ingen.oasis.orders.editor.feature.ViewOrderStatusDownloads;
import ingen.oasis.specialization.hue.orders.Specialization;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.datatransfer.EnvelopeViewer;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.specialization.WasSelected;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.sql.DBObject;
import ixraren.swing.GUI;
import ixraren.swing.Message;
import ixraren.swing.WaitForMe;
import ixraren.swing.WaitForMeMonitor;

import java.awt.event.ActionEvent;

public class RefreshOrderStatusHUE extends javax.swing.JMenuItem implements java.awt.event.ActionListener {
      
    /**
     * Set only when the selection source is itself an OrderEditor; otherwise null and the
     * save/close step is skipped.
     */
    OrderEditor editorNew;
    /**
     * Written by WFMS.run when a single-order update returns status 1, and read back by
     * actionPerformed after the wait dialog.
     */
    OrderEditor editorTemp;
    WasSelected ws = null;
    
    public RefreshOrderStatusHUE(WasSelected ws) {
        super();
        this.ws = ws;
        setText("Refresh Order Status");
        addActionListener(this);
        if (ws instanceof OrderEditor) {
            editorNew = (OrderEditor) ws;
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        if (editorNew != null) {
            //save and close the order being edited
            boolean saved = editorNew.save();
            // If the save fails the editor stays open, but the status refresh below still runs.
            if (saved){ editorNew.closeWindow(); }
        }

        //update the HLI order status
        WaitForMe.activate(
                ixraren.chs.Frame.getAFrame(),
                "Loading order status",
                new WFMS());
        // Non-null only after a single-item run returned status 1.
        if (editorTemp != null) {
            bringToTheFront(editorTemp);
        }
    }




    public class WFMS implements ixraren.swing.WaitForMeStatus {

        /**
         * Supplied through setMonitor; run uses it with no null check, so setMonitor must be
         * called before run.
         */
        WaitForMeMonitor mon;

        public void run() {
            try {
                mon.setComments("Downloading update from HLI ...");
                mon.setStatus(0, "Initializing");

                //get context of current user
                UserContext context = UserLogin.getContext(ixraren.chs.Frame.getAFrame(), 32768, 4);

                //get poid, id links
                DBObject[] dbos = ws.getSelected();
                if (dbos != null) {

                    for (DBObject dbo : dbos) {
                        // A line is replaced by its parent PO, so two lines of the same order
                        // update that order twice.
                        if (dbo instanceof CHSC_POLINE)
                        {
                            CHSC_POLINE line = (CHSC_POLINE)dbo;
                            dbo = line.getPO();
                        }
                        
                        if (dbo instanceof CHSC_PO)
                        {
                            CHSC_PO po = (CHSC_PO)dbo;

                            //update the p/o
                            mon.setStatus(0, "Looking up " + po.getPONumber());
                            Specialization spec = new Specialization();
                            CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, po.getManufacturerID());
                            int status = spec.update1Order(context, mfg, -1, po);
                            // Feedback is given only when exactly one item is selected; with
                            // several selected, every order is updated silently. Status values
                            // other than -1, 1 and 2 get no reaction.
                            if (dbos.length == 1) {
                                switch (status)
                                {
                                    case -1: //not found

                                        Message.msg(
                                        ixraren.chs.Frame.getAFrame(),
                                                "Order Status Not Found PO# " + po.getPONumber(),
                                                "Could not find Order Status to download");
                                    break;
                                    
                                    case 1:
                                        // editPO's result is cast to the OrderEditor type imported
                                        // here, so the later bringToTheFront call can use it.
                                        editorTemp = (OrderEditor) ingen.oasis.orders.OrderEditor.getInstance().editPO(ixraren.chs.Frame.getAFrame(), context, po.getDBID(), po.getPOID());
                                    break;
                                    
                                    case 2:
                                        //bring up the envelope viewer
                                        MasterEnvelope env = new MasterEnvelope(context, "OrderStatus");
                                        EnvelopeViewer.activate(ixraren.chs.Frame.getAFrame(), context, false, env, "Order Status Download");
                                    break;
                                }
                            }

                        }
                    }
                }
            } catch (Exception ex) {
                // Errors are reported against editorNew, which is null when the item wasn't built
                // from an editor; the first exception ends the loop over the remaining orders.
                Message.msg(editorNew, "Error updating order status", ex);
            }
        }

        public boolean cancel() {
            return false;
        }

        public void setMonitor(WaitForMeMonitor mon) {
            this.mon = mon;
        }

        
    }

    /**
     * Runs the status-downloads view for the editor with a null event, then raises the editor
     * window with its BOM in front and switches the BOM to viewTS_BOM.
     */
    public void bringToTheFront(OrderEditor ed) {
        //Get Order Status

        ViewOrderStatusDownloads view = new ViewOrderStatusDownloads(ed);
        view.action(null);

        //bring this window to the front and show the BOM
        GUI.bringToFront(ed, ed.getControls().getBOM());
        ed.getControls().getBOM().viewTS_BOM();
    }
}

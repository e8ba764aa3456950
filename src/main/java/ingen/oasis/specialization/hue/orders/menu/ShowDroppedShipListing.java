/*
 * Replaces the contents of a PO list panel with orders that have dropped-ship lines.
 * getPreShipment scans every shipment the factory returns. A line qualifies when its pro number is
 * present but blank and it has either a delivered-from warehouse or a SCAC. Each qualifying
 * shipment's PO is collected once. When built with a component that isn't a POListPanel, the item
 * gets no text and no listener, so clicking it does nothing.
 */
package ingen.oasis.specialization.hue.orders.menu;

import ingen.oasis.orders.POListPanel;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.shipments.CHSC_SHIPMENT;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE;
import ixraren.chs.shipments.CHSC_SHIPMENT_Factory;
import ixraren.swing.Message;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.ArrayList;

public class ShowDroppedShipListing extends javax.swing.JMenuItem implements java.awt.event.ActionListener {

    POListPanel polp;
    
    public ShowDroppedShipListing(Component cmp) {
        super();
       // Text and listener are attached only here, so a non-POListPanel host gets an inert, blank
       // item.
       if (cmp instanceof POListPanel)
       {
           polp = (POListPanel)cmp;
           setText("Show Dropped Ship Listing");
           addActionListener(this);
       }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            //get context of current user
            UserContext context = UserLogin.getContext(this, 8192, 4);
            if (polp != null)
            {
                polp.setData(getPreShipment(context), "Orders with Dropped Shipping Lines");
            }

        }
        catch (Exception ex)
        {
            Message.msg(this, "Error marking orders", ex);
        }

    }
    //check shipment table for unshipped orders
    public CHSC_PO[] getPreShipment(UserContext context) throws SQLException
    {
        ArrayList<CHSC_PO> alpos = new ArrayList<>();
        for (CHSC_SHIPMENT shipment:CHSC_SHIPMENT_Factory.getInstance().getForDays(context, 100000000, false))
        {
            for (CHSC_SHIPMENTLINE shipline:shipment.getLinesALL())
            {
                // Only a non-null pro number that trims to empty qualifies; a null pro number
                // skips the line.
                if (shipline.getProNumber() != null && shipline.getProNumber().trim().isEmpty())
                {
                    //if it is a drop ship, then add it to the list
                    if (shipline.getDeliveredFromWarehouse() != null && !shipline.getDeliveredFromWarehouse().trim().isEmpty())
                    {
                        // Both branches add the same PO, so either field being non-blank is
                        // enough.
                        addIfMissing(shipment.getPO(context), alpos);
                    }
                    else if (shipline.getSCAC() != null && !shipline.getSCAC().trim().isEmpty())
                    {
                        addIfMissing(shipment.getPO(context), alpos);
                    }
                }
            }
        }
        
        // No qualifying lines yields a zero-length array, which the panel shows as an empty list.
        CHSC_PO[] rtn = new CHSC_PO[alpos.size()];
        rtn = alpos.toArray(rtn);
        return rtn;        
    }
    
    private void addIfMissing(CHSC_PO po, ArrayList<CHSC_PO> alpos)
    {
        // The list keeps first-seen order, and contains relies on CHSC_PO equality, so repeats
        // collapse only when equals treats the objects as the same.
        if (!alpos.contains(po))
        {
            alpos.add(po);
        }
    }    
}

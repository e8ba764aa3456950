/*
 * Marks the order-status attachments of each selected purchase order as applied by putting
 * "Applied " in front of their description, then saves and commits each change. The selection
 * comes from the WasSelected source on every click, and anything that is not a CHSC_PO is skipped.
 * Any exception shows one error message and stops the remaining orders, while changes already
 * committed stay in place.
 */
package ingen.oasis.specialization.hue.orders.menu;

import ingen.oasis.swing.attachments.IAttachment;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.specialization.WasSelected;
import ixraren.sql.DBObject;
import ixraren.swing.Message;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

public class MarkHLIStatusApplied extends javax.swing.JMenuItem implements java.awt.event.ActionListener {
    
    /**
     * Selection source, queried fresh on each click rather than captured when the item is built.
     */
    WasSelected ws = null;
    
    public MarkHLIStatusApplied(WasSelected ws) {
        super();
        this.ws = ws;
        setText("Mark Current status as applied");
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            //get context of current user
            UserContext context = UserLogin.getContext(this, 8192, 4);
            
           //get poid, id links
            DBObject[] db = ws.getSelected();
            // A null selection does nothing and shows no message.
            if (db != null)
            {
                for (DBObject i:db)
                {
                    if (i instanceof CHSC_PO)
                    {
                        CHSC_PO po = (CHSC_PO) i;
                        ArrayList<IAttachment> v = CHSC_PO_ATTACHMENTS.getPOAttachments(context, po.getDBID(), po.getPOID());
                        for (int nAtt=0; nAtt<v.size(); nAtt++)
                        {
                            CHSC_PO_ATTACHMENTS att = (CHSC_PO_ATTACHMENTS) v.get(nAtt);
                            // Only these four exact, case-sensitive file names count as status
                            // attachments; all other attachments are left alone.
                            if (att.getFileName().equals("HLI.OSCA") || att.getFileName().equals("OrderStatus.omta") ||
                                att.getFileName().equals("OrderStatus.oata") || att.getFileName().equals("OrderStatus.o2o"))
                            {
                                //mark the attachment as applied
                                if (!att.getDescription().startsWith("Applied "))
                                {
                                    // The startsWith check stops a second prefix, so "Order
                                    // update" becomes "Applied Order update" once and a repeat
                                    // click leaves it unchanged.
                                    att.setDescription("Applied " + att.getDescription());
                                    att.save(context.getAnyConnection());
                                    // Committing after each attachment means a later failure
                                    // doesn't undo marks already written.
                                    context.getAnyConnection().commit();
                                }
                            }
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Message.msg(this, "Error marking orders", ex);
        }
    }
}

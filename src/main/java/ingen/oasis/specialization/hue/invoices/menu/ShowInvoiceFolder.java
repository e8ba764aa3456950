/*
 * Menu item labelled "Show Invoice Folder" that handles its own clicks. It obtains a user context,
 * builds an "Invoice" MasterEnvelope and opens the envelope viewer on its "Downloads" folder. Any
 * exception is shown to the user in a message dialog instead of propagating.
 */
package ingen.oasis.specialization.hue.invoices.menu;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.datatransfer.EnvelopeViewer;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.swing.Message;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class ShowInvoiceFolder extends JMenuItem implements ActionListener {

    public ShowInvoiceFolder() {
        super();
        setText("Show Invoice Folder");

        // Registering itself as listener is what routes each click to actionPerformed.
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            UserContext context = UserLogin.getContext(Frame.getAFrame(), 1048576, 4);
            
            MasterEnvelope env = new MasterEnvelope(context, "Invoice");

            if (null != env) {
                EnvelopeViewer.activate(Frame.getAFrame(), context, false, env, "Downloads");

            }
        } catch(Exception ex) {
            Message.msg(Frame.getAFrame(), "Error opening invoice folder", ex);
        }
    }
}

/*
 * Menu item that, when chosen, obtains a user context through UserLogin and opens the price book
 * dialog over a shared frame. Any exception from login or dialog setup is shown to the user in a
 * message and logged instead of being propagated.
 */
package ingen.oasis.specialization.hue.plu.menu;

import ingen.oasis.specialization.hue.plu.setup.PriceBookDialog;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.specialization.WasSelected;
import ixraren.swing.Message;
import ixraren.util.Debug;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class PriceBookPrint_menu extends JMenuItem implements ActionListener {

    WasSelected ws = null;

    public PriceBookPrint_menu(WasSelected ws) {
        this.ws = ws;
        setText("Price Book Print");
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try {
            UserContext context = UserLogin.getContext(this, 2048, 32);
            PriceBookDialog.activate(Frame.getAFrame(), context);
        } catch (Exception ex) {
            Message.msg(Frame.getAFrame(), "Error creating new price lists", ex);
            Debug.log(ex);
        }
    }
}

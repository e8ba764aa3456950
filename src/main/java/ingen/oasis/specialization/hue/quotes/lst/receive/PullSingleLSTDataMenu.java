/*
 * Menu item for receiving one project's data, labelled as no longer supported; it stores the
 * selection, context and component and registers itself as its own listener, but its click handler
 * is empty, so choosing it does nothing.
 */
package ingen.oasis.specialization.hue.quotes.lst.receive;

import ixraren.chs.UserContext;
import ixraren.chs.specialization.WasSelected;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class PullSingleLSTDataMenu extends JMenuItem implements ActionListener{
    WasSelected ws = null;
    Component cmp;
    UserContext context;
    //
    //Download
    //
    public PullSingleLSTDataMenu(WasSelected ws, UserContext context, Component cmp){
        setText("Receive from Litecontrol Layout Tool - no longer supported");
        this.ws = ws;
        this.context = context;
        this.cmp = cmp;
        addActionListener(this);
    }

    /**
     * Empty body, so selecting the item changes nothing.
     */
    public void actionPerformed(ActionEvent e) {
    }


}

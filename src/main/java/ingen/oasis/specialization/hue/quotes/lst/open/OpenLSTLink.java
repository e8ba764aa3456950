/*
 * Menu item labelled as no longer supported that keeps the selection, user context and component
 * it is given and listens to its own clicks, but whose handler has an empty body, so choosing it
 * has no effect.
 */
package ingen.oasis.specialization.hue.quotes.lst.open;

import ixraren.chs.UserContext;
import ixraren.chs.specialization.WasSelected;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class OpenLSTLink extends JMenuItem implements ActionListener{
    WasSelected ws = null;
    Component cmp = null;
    UserContext context = null;
    
    public OpenLSTLink(WasSelected ws, UserContext context, Component cmp){
        setText("Open Litecontrol Layout Tool - no longer supported");
        this.ws = ws;
        this.context = context;
        this.cmp = cmp;
        addActionListener(this);
    }
    
    /**
     * Empty body: clicks reach this listener and are ignored.
     */
    public void actionPerformed(ActionEvent e) {
    }
    
}

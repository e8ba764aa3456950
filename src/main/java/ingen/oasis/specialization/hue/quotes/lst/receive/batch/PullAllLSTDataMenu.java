/*
 * Menu item for the bulk receive, labelled as no longer supported; unlike the single-project item
 * it takes no selection, and its empty click handler means choosing it does nothing.
 */
package ingen.oasis.specialization.hue.quotes.lst.receive.batch;

import ixraren.chs.UserContext;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class PullAllLSTDataMenu extends JMenuItem implements ActionListener {
    Component cmp;
    UserContext context;
    
    //
    //Bulk Download
    //
    
    public PullAllLSTDataMenu(UserContext context, Component cmp){
        setText("Receive from Litecontrol Layout Tool - no longer supported");
        this.context = context;
        this.cmp = cmp;
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
    }
}

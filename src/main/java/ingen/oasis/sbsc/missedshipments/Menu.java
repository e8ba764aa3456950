/*
 * Menu item that registers itself as its own action listener, so choosing it opens the report via
 * MissedShipments.activate on a frame from Frame.getAFrame.
 */
package ingen.oasis.sbsc.missedshipments;

import ixraren.chs.Frame;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

public class Menu extends JMenuItem implements ActionListener {

    public Menu() {
        setText("Missed Shipments Report");
        addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
        MissedShipments.activate(Frame.getAFrame());
    }

}

/*
 * Menu item that, when chosen, gets a user context from UserLogin and opens the dynamic price list
 * dialog over a frame from Frame.getAFrame().
 */
package ingen.oasis.specialization.hue.plu.setup;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.specialization.WasSelected;
import ixraren.swing.Message;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

//======================================================================
//CLASS SPECIFICALLY: Menu item that opens the dynamic price list setup
//======================================================================
public class SetupPriceLists extends JMenuItem implements ActionListener {
  WasSelected ws = null;

  public SetupPriceLists( WasSelected ws) {

    this.ws = ws;
    this.setText("Setup Dynamic Pricing");
    this.addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {

    try {

      UserContext context = UserLogin.getContext( this, 2048, 32);
      PriceListDialog.activate( Frame.getAFrame(), context);

    } catch( Exception ex) {
      // Any failure while getting the context or opening the dialog is shown to the user here.
      Message.msg( this, "Could not start HLI dynamic pricing setup.", ex);
    }
  }
}

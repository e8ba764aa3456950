/*
 * Menu item that, when chosen, reads the records selected through the WasSelected source and opens
 * a GetCustomers popup for each manufacturer record that BrandMapping.isHLI accepts. Other record
 * types and non-matching manufacturers are skipped.
 */
package ingen.oasis.specialization.hue.supervisor.menu;

import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.GetCustomers;

import ixraren.chs.Frame;
import ixraren.chs.UserLogin;
import ixraren.chs.specialization.WasSelected;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.DBObject;
import ixraren.swing.Message;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Menu item for the Supervisors toolbar which pops up a panel
 * of Customers using the {@link GetCustomers } panel.
 */

public class GetCustomers_menu
        extends JMenuItem
        implements ActionListener
{
    /**
     * The menu item
     */
    public GetCustomers_menu(WasSelected ws)
    {
        // The field initializer below runs before this constructor body, so its null default does
        // not overwrite this assignment.
        this.ws = ws;

        this.setText("Get Customers");

        this.addActionListener(this);
    }

    WasSelected ws = null;

    @Override
    public void actionPerformed(ActionEvent e)
    {
        // A null source or a null selection means there is nothing to do.
        if (ws != null)
        {
            DBObject[] db = ws.getSelected();

            if (db != null)
            {
                for (DBObject db1 : db)
                {
                    if (db1 instanceof CHSC_MANUFACTURERS)
                    {
                        CHSC_MANUFACTURERS mfg = (CHSC_MANUFACTURERS) db1;

                        if (BrandMapping.isHLI(mfg))
                        {
                            try
                            {
                                // One popup per qualifying manufacturer, in selection order, each
                                // built on the frame from Frame.getAFrame.
                                GetCustomers customerPopup =
                                        new GetCustomers(Frame.getAFrame(),
                                                true, mfg,
                                                UserLogin.getContext(null, -1, -1));

                                customerPopup.setVisible(true);
                            }
                            catch (Exception ex)
                            {
                                // The catch sits inside the loop, so a failure for one
                                // manufacturer is reported and later manufacturers still get their
                                // popups.
                                Message.msg(Frame.getAFrame(), "Error accessing Customer List", ex);
                            }

                        }

                    }

                }

            }

        }

    }

}

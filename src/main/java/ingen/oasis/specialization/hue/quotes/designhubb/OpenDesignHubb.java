/*
 * Provides the quote menu item for sending to DesignSuite, which now does nothing. Its label says
 * the feature is unsupported, and its click handler is empty. The constructor stores the
 * selection, context, component and identity, and registers the item as its own listener.
 * getZeroQuantityLines is a helper that uses DesignHubbUtil's brand check to find quote lines that
 * would carry no quantity.
 */
package ingen.oasis.specialization.hue.quotes.designhubb;

import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.specialization.hue.supervisor.client.Identity;

import ixraren.chs.UserContext;
import ixraren.chs.specialization.WasSelected;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.util.ArrayList;

import javax.swing.JMenuItem;

import norian.util.Debug;

public class OpenDesignHubb extends JMenuItem implements ActionListener {
    WasSelected ws = null;
    Identity identity = null;
    Component cmp = null;
    UserContext context= null;

    public OpenDesignHubb(WasSelected ws, UserContext context, Component cmp, Identity identity) {
        setText("Send to DesignSuite - no longer supported");
        this.ws = ws;
        this.context = context;
        this.cmp = cmp;
        this.identity = identity;
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // Sending to DesignSuite is no longer supported; the menu item does nothing
    }



    /**
     * Lists HCS or NXLC part, kit-component-or-lamp and accessory lines whose base quantity is
     * null or zero. compareTo is used so that 0.00 counts as zero, which BigDecimal.equals would
     * not do. An exception stops the scan and is logged, and the lines found so far are returned.
     */
    public ArrayList<QUOTELINE> getZeroQuantityLines(DesignHubbUtil designHubbUtil, QUOTE quote){
        ArrayList<QUOTELINE> zeroLines = new ArrayList<>();
        try {
            for(QUOTELINE qL : quote.getLines()){
                if(designHubbUtil.isHCSBrand(qL.getManufacturerID())){
                    if(qL.isPart() || qL.isKitComponentOrLamp(true) || qL.isAcc()){
                        if(qL.getBaseQuantity() == null || qL.getBaseQuantity().compareTo(BigDecimal.ZERO) == 0){
                            zeroLines.add(qL);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Debug.getInstance().log(ex);
        }

        return zeroLines;
    }
}

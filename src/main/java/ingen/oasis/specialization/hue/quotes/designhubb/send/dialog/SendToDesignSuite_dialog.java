/*
 * Shows a dialog where the user picks which lines of a quote to send to DesignSuite, reusing the
 * selection dialog it extends and changing only its title, banner, product name and which lines
 * qualify. Callers use the static activate method, which builds the dialog against the nearest
 * enclosing frame or dialog, loads the quote, then either shows the window or discards it, and
 * hands back the chosen lines.
 */
package ingen.oasis.specialization.hue.quotes.designhubb.send.dialog;

import ingen.oasis.core.MainFontAdjust;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.specialization.hue.quotes.designhubb.DesignHubbUtil;
import ingen.oasis.specialization.hue.quotes.websubmission.staging.selection.dialog.SendToSite_dialog;
import ingen.oasis.specialization.hue.quotes.websubmission.staging.selection.model.Model_Selection_Entry;

import ixraren.chs.UserContext;
import ixraren.swing.GUI;
import ixraren.swing.Message;

import java.awt.Component;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class SendToDesignSuite_dialog extends SendToSite_dialog {

    /**
     * Returns null only when cmp sits in neither a frame nor a dialog. Otherwise it returns
     * getSelectedLines in every case: after the window closes, when setValues declines to show it,
     * and when an exception was caught and reported.
     */
    public static ArrayList<Model_Selection_Entry> activate(Component cmp, UserContext context, QUOTE quote, boolean bNewProject) {
        SendToDesignSuite_dialog dlg = null;
        // A frame owner is preferred; a dialog owner is tried only when no frame encloses the
        // component.
        if (GUI.locateJFrame(cmp) != null) {
            dlg = new SendToDesignSuite_dialog(GUI.locateJFrame(cmp));
        } else if (GUI.locateJDialog(cmp) != null) {
            dlg = new SendToDesignSuite_dialog(GUI.locateJDialog(cmp));
        }
        if (dlg != null) {
            try {
                dlg.addESCListener(dlg);
                boolean bShowDialog = dlg.setValues(context, quote, bNewProject);
                if (bShowDialog) {
                    MainFontAdjust.setSize(dlg, 895, 680);
                    GUI.centerWindowOnWindow(dlg, cmp);
                    dlg.setVisible(true);
                } else {
                    dlg.dispose();
                }
            } catch (Exception ex) {
                Message.msg(cmp, "Error activating form", ex);
            }
            return dlg.getSelectedLines();
        }
        return null;
    }

    public SendToDesignSuite_dialog(JFrame parent) {
        super(parent);
    }

    public SendToDesignSuite_dialog(JDialog parent) {
        super(parent);
    }

    @Override
    public void setDialogTitle() {
        setTitle("Create Submittal");
    }

    @Override
    public void setDialogBanner(JLabel lblBanner) {
        lblBanner.setText("Select lines to send to DesignSuite for " + quote.getProject());
    }

    @Override
    public void setDialogProduct() {
        strDialogProduct = "DesignSuite";
    }

    @Override
    public boolean isBrandToProcess(UserContext context, QUOTELINE line) {
        return DesignHubbUtil.isDesignSuiteBrand(context, line.getManufacturerID());
    }

}

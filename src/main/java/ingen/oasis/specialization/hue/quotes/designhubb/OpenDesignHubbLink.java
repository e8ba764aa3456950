/*
 * Provides a menu item that opens the DesignSuite web page in the system browser, using the URL
 * that the web-service layer supplies for the user's context.
 */
package ingen.oasis.specialization.hue.quotes.designhubb;

import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.supervisor.client.Identity;

import ixraren.chs.UserContext;
import ixraren.chs.specialization.WasSelected;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URI;
import java.net.URISyntaxException;

import javax.swing.JMenuItem;

import norian.util.Debug;

public class OpenDesignHubbLink extends JMenuItem implements ActionListener {
    WasSelected ws = null;
    Identity identity = null;
    Component cmp = null;
    UserContext context= null;

    public OpenDesignHubbLink(UserContext context, Component cmp, Identity identity) {
        setText("Open DesignSuite");
        this.context = context;
        this.cmp = cmp;
        this.identity = identity;
        addActionListener(this);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        try{
            Service svc = new Service();
            String strURL = svc.getDesignSuiteURL(context);
            // Without desktop browse support a URISyntaxException is thrown so that the same catch
            // as every other failure handles it; the user sees nothing, and only a log entry with
            // the stack trace is written.
            if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                throw new URISyntaxException(strURL, "Desktop not supported");
            }

            // A malformed URL fails here with URISyntaxException and is logged the same way.
            Desktop.getDesktop().browse(new URI(strURL));
        } catch (Exception ex){
            Debug.getInstance().log("DesignSuite: " + Debug.getInstance().getStackTrace(ex));
        }
    }
}

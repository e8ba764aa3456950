/*
 * Runs as a stand-alone program that logs in, takes a database connection, builds the caller's
 * identity and then reads one project from the LiteHubb service. The fields context and identity
 * are filled by main, and each operation method reads at least one of them, so those methods only
 * work after that setup. The other methods each drive one operation against fixed quotes or a
 * fixed manufacturer: pushing a quote as JSON, polling for updated data and downloading order
 * status. Both HTTP calls build their address through getLiteHubbHUEAPI.
 */
package ingen.oasis.specialization.hue.quotes.lst;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTE_Factory;
import ingen.oasis.specialization.hue.orders.Specialization;
import ingen.oasis.specialization.hue.quotes.lst.send.PollForUpdatedData;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.client.Identity;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.oasis.OASISTray;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;

import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;

import norian.json.JObject;
import norian.json.JSONGet;
import norian.json.JSONPost;
import norian.util.Debug;

public class OASISLiteHubbMain {

    UserContext context;
    Connection conn;
    Identity identity;

    IQuoteTransactionSet qts;
    QuoteTransactionSet quoteTset;

    /**
     * @param args the command line arguments
     */
    public static void main(String[] args) throws Exception {
        OASISLiteHubbMain main = new OASISLiteHubbMain();
        main.context = UserLogin.getContext();
        main.conn = main.context.getAnyConnection();

        // Security is built with a null second argument and used only to obtain the Identity that
        // later requests carry.
        Security security = new Security(main.context, null);
        main.identity = security.getIdentity();

        main.getLHProjects();
    }

    public void postLHProject() {
        try {
            QUOTE quote = QUOTE_Factory.getInstance().getQuote(context, "HLI Test", 332);
            // The quote is converted to JSON by LitecontrolSubmittalToolUtil, which is given a
            // fresh JFrame as owner.
            LitecontrolSubmittalToolUtil q2Json = new LitecontrolSubmittalToolUtil(new JFrame(), quote);
            JObject jQuote = q2Json.getJSONForQuote();
            String strQuoteData = jQuote.getJSON();
            JObject jRequest = new JObject();
            JObject jIdentity = ingen.oasis.specialization.hue.quotes.lst.identity.Identity.getIdentity(identity);

            // The quote travels as a JSON string under Quote, not as a nested object, while the
            // identity goes in the Identity request property rather than the request object.
            jRequest.set("Quote", strQuoteData);

            String strApi = "PushProject";
            URL url = getLiteHubbHUEAPI(strApi);

            JSONPost jPost = new JSONPost(url);
            jPost.addRequestProperty("Identity", jIdentity.getJSON());

            JObject jResponse = jPost.postWithJsonConentType(jRequest);
            String strRest = jResponse.getJSON();
            int xxx = 0;
        } catch (Exception ex) {
            int x = 0;
        }
    }

    public void getLHProjects() {
        try {
            JObject jIdentity = ingen.oasis.specialization.hue.quotes.lst.identity.Identity.getIdentity(identity);
            String strApi = "GetProjectByID";
            URL url = getLiteHubbHUEAPI(strApi);
            JSONGet jGet = new JSONGet(url);
            // The project, the identity JSON and the agency number from identity.getOSNumber() are
            // all sent as request properties.
            jGet.addRequestProperty("ProjectID", "HLI TEST:399");
            jGet.addRequestProperty("Identity", jIdentity.getJSON());
            jGet.addRequestProperty("AgencyID", identity.getOSNumber());

            JObject jResponse = jGet.get();
            if (jResponse != null) {
                int xxx = 0;
            } else {
                int yyy = 1;
            }
        } catch (Exception ex) {
            int x = 0;
        }
    }

    private URL getLiteHubbHUEAPI(String strAPIEndpoint) {
        URL url = null;
        // Example: PushProject gives the base address followed by
        // /API?ajax=OasisLiteHubbService&api=PushProject; the endpoint is appended without
        // encoding, so it must be query-safe.
        String strApi = "/API?ajax=OasisLiteHubbService&api=" + strAPIEndpoint;

        String strHUE = "http://localhost:8080/HUE_QA";

        // A malformed address is logged and null is returned, so callers receive a null URL
        // instead of an exception.
        try {
            url = new URL(strHUE + strApi);
        } catch (Exception ex) {
            Debug.getInstance().log("IPC: " + Debug.getInstance().getStackTrace(ex));
        }

        return url;
    }

    public void attach() {
        try {
            QUOTE quote = QUOTE_Factory.getInstance().getQuote(context, "HLI TEST", 346);
            // The poller gets the same quote number twice: as the string 346 and as the loaded
            // quote.
            PollForUpdatedData poll = new PollForUpdatedData(identity, context, Frame.getAFrame(), "346", quote);
            poll.poll(false);
        } catch (SQLException ex) {
            Logger.getLogger(OASISLiteHubbMain.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public void runOrderStatus() {
        // The transaction context closes when the block exits. Commit is reached only when nothing
        // before it throws, and it still runs when canReceive is false.
        try (UserContext contextT = this.context.startTransaction()) {
            // The manufacturer is looked up through the transaction context, but the envelope and
            // receive use the outer context.
            CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(contextT, "HLI");
            Specialization spec = new Specialization();
            if (spec.canReceive()) {
                OASISTray.showInformation("Order Status Download", "Downloading order status for " + mfg.getManufacturerName());
                MasterEnvelope env = new MasterEnvelope(this.context, "OrderStatus");
                spec.receive(this.context, mfg, env, System.currentTimeMillis());
                OASISTray.showInformation("Order Status Download", "Download complete for " + mfg.getManufacturerName());
            }
            contextT.commit();
        } catch (Exception ex) {
            ixraren.util.Debug.log(ex);
        }
    }
}

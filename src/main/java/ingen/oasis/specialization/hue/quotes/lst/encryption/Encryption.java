/*
 * Requests a public key from the remote service with a JSON GET, sending the caller's identity as
 * JSON in an "Identity" request header. It returns the key text, or null when the reply carries an
 * error or no key. A reply error is logged and shown to the user in a message box rather than
 * thrown. Any exception, including a missing reply, is logged with its stack trace and rethrown as
 * one generic exception.
 */
package ingen.oasis.specialization.hue.quotes.lst.encryption;

import ingen.oasis.specialization.hue.supervisor.Service;
import ingen.oasis.specialization.hue.supervisor.client.Identity;

import ixraren.chs.UserContext;
import ixraren.swing.Message;

import java.awt.Component;
import java.net.URL;

import norian.json.JObject;
import norian.json.JSONGet;
import norian.util.Debug;
import norian.util.NString;

public class Encryption {

    public static String getPublicKey(Component cmp, UserContext context, Identity identity) throws Exception {

        String strPublicKey = null;
        try {
            String strApi = "/API?ajax=OasisLiteHubbService&api=GetPublicKey";
            URL url = Service.getURL(context, strApi);

            JSONGet jGet = new JSONGet(url);

            // The fully qualified Identity is the helper that copies the supervisor identity's
            // fields into a JSON object.
            JObject jIdentity = ingen.oasis.specialization.hue.quotes.lst.identity.Identity.getIdentity(identity);
            jGet.addRequestProperty("Identity", jIdentity.getJSON());

            JObject jResponse = jGet.get();
            // This exception is thrown inside the try, so the catch below logs it and replaces it
            // with the generic message.
            if (jResponse == null) {
                throw new Exception("LiteHUBB: getPublicKey - No response found");
            } else {
                if (!NString.blank(jResponse.getStringForKey("Error"))) {
                    String errorMessage = jResponse.getStringForKey("Error");
                    Debug.getInstance().log("LiteHUBB: getPublicKey - " + errorMessage);
                    Message.msg(cmp, "LiteHUBB Connnection failed", "Exception Returned From Service: \n\n" + errorMessage);
                } else {
                    if (!NString.blank(jResponse.getStringForKey("PublicKey"))) {
                        strPublicKey = jResponse.getStringForKey("PublicKey");
                    }
                }
                // Still null here when Error was non-blank or PublicKey was blank.
                return strPublicKey;
            }
        } catch (Exception ex) {
            Debug.getInstance().log("LiteHUBB: getPublicKey - " + Debug.getInstance().getStackTrace(ex));
            throw new Exception("LiteHUBB: Error attempting to get public key.  Check log for more information.");
        }
    }
}

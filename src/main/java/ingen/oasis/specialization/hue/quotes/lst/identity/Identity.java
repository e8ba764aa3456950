/*
 * Copies six fields of the supervisor client identity into a new JSON object under fixed keys;
 * Encryption.getPublicKey sends this object's JSON text as its Identity request header.
 */
package ingen.oasis.specialization.hue.quotes.lst.identity;

import norian.json.JObject;

public class Identity {
    public static JObject getIdentity(ingen.oasis.specialization.hue.supervisor.client.Identity identity) {
        JObject jIdentity = new JObject();
        jIdentity.set("DBCode",identity.getDBCode());
        jIdentity.set("DBID",identity.getDBID());
        jIdentity.set("FullName",identity.getFullName());
        jIdentity.set("OSNumber",identity.getOSNumber());
        jIdentity.set("Security",identity.getSecurity());
        jIdentity.set("UserID",identity.getUserID());
        return jIdentity;
    }
}

/* Stand-in for the host program's lookup of the record a URICreator address names. */
package ingen.oasis.interapp.objects;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class URIToObject {
	private final String strTable;
	private final String[] astrKeys;

	public URIToObject(String strURI) {
		String[] parts = strURI.replaceFirst("^oasis://", "").split("/");
		strTable = parts[0];
		astrKeys = java.util.Arrays.copyOfRange(parts, 1, parts.length);
	}

	/** The first record of the table whose values match every Name=value of the address. */
	public DBObject getFirstTransactionDBO(UserContext context) {
		for (DBObject o : RecordStore.table(strTable)) {
			boolean bMatch = true;
			for (String strKey : astrKeys) {
				int n = strKey.indexOf('=');
				String strValue = URLDecoder.decode(strKey.substring(n + 1), StandardCharsets.UTF_8);
				bMatch &= strValue.equals(o.getString(strKey.substring(0, n)));
			}
			if (bMatch) return o;
		}
		return null;
	}
}

/*
 * Stand-in for the host program's record addresses: oasis://TABLE/Name=value/... made of the
 * record's ID values (the named values ending in "ID").
 */
package ingen.oasis.interapp.objects;

import ixraren.sql.DBObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class URICreator {
	private final DBObject dbo;

	public URICreator(Object dbo) {
		this.dbo = (DBObject) dbo;
	}

	public String getURI() {
		StringBuilder sb = new StringBuilder("oasis://").append(dbo.getTableName());
		for (Map.Entry<String, Object> e : dbo.getValues().entrySet())
			if (e.getKey().endsWith("ID") && e.getValue() != null)
				sb.append('/').append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue().toString(), StandardCharsets.UTF_8));
		return sb.toString();
	}
}

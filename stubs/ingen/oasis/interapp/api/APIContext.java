/* Stand-in for the host program's web-request context: the user and the request's query string. */
package ingen.oasis.interapp.api;

import ixraren.chs.UserContext;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class APIContext {
	private final UserContext context;
	private final Map<String, String> query = new LinkedHashMap<>();

	public APIContext(UserContext context, String strQuery) {
		this.context = context;
		for (String strPair : strQuery == null ? new String[0] : strQuery.split("&")) {
			int n = strPair.indexOf('=');
			if (n > 0)
				query.put(URLDecoder.decode(strPair.substring(0, n), StandardCharsets.UTF_8),
						URLDecoder.decode(strPair.substring(n + 1), StandardCharsets.UTF_8));
		}
	}

	public UserContext getUserContext() {
		return context;
	}

	public String getQueryParam(String strName) {
		return query.get(strName);
	}
}

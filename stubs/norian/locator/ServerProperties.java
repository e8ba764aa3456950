/* Stand-in for the host library's located-server properties. */
package norian.locator;

import org.json.JSONObject;

public class ServerProperties {
	private final JSONObject jo;

	public ServerProperties(JSONObject jo) {
		this.jo = jo;
	}

	public String get(String strName) {
		return jo.has(strName) ? jo.getString(strName) : null;
	}

	public String getURL() {
		return get("URL");
	}
}

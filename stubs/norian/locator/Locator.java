/*
 * Stand-in for the host library's server locator: server name -> properties, from the "locator"
 * object of the data file (which points every server at this machine).
 */
package norian.locator;

import ixraren.sql.RecordStore;

import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class Locator {
	private static final Locator instance = new Locator();
	private String strApplication;
	private final Map<String, String> parameters = new LinkedHashMap<>();

	public static Locator getInstance() {
		return instance;
	}

	public void setApplication(String strApplication) {
		this.strApplication = strApplication;
	}

	public String getApplication() {
		return strApplication;
	}

	public void setApplicationRelease(String strRelease) {
		parameters.put("Release", strRelease);
	}

	public void setApplicationVersion(String strVersion) {
		parameters.put("Version", strVersion);
	}

	public void addParameter(String strName, String strValue) {
		parameters.put(strName, strValue);
	}

	/** The named server's properties, or null when the data file has none. */
	public ServerProperties locateServer(String strServer) {
		JSONObject jo = RecordStore.settings("locator").optJSONObject(strServer);
		return jo == null ? null : new ServerProperties(jo);
	}
}

/*
 * Part of the host library stand-in: a preference area kept in one object of the data file
 * (written back with the records on commit).
 */
package norian.pref;

import org.json.JSONObject;

public class JSONArea implements IArea {
	private final JSONObject jo;

	public JSONArea(JSONObject jo) {
		this.jo = jo;
	}

	public String get(String strName, String strDefault) {
		return jo.has(strName) ? String.valueOf(jo.get(strName)) : strDefault;
	}

	public int get(String strName, int nDefault) {
		return jo.has(strName) ? Integer.parseInt(String.valueOf(jo.get(strName)).trim()) : nDefault;
	}

	public boolean get(String strName, boolean bDefault) {
		return jo.has(strName) ? "Y".equalsIgnoreCase(get(strName, "")) || "true".equalsIgnoreCase(get(strName, "")) : bDefault;
	}

	public void set(String strName, String strValue) {
		jo.put(strName, strValue);
	}

	public void set(String strName, int nValue) {
		jo.put(strName, String.valueOf(nValue));
	}

	public void set(String strName, boolean bValue) {
		jo.put(strName, bValue ? "Y" : "N");
	}
}

/* Stand-in for the host library's JSON object, over org.json; members keep the order they were added or read in. */
package norian.json;

import java.math.BigDecimal;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;

public class JObject extends JValue {
	private static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd", "yyyyMMdd" };

	final Map<String, Object> map = new LinkedHashMap<>();

	public JObject() {
	}

	/** Parses JSON object text; anything else throws org.json.JSONException. */
	public JObject(String strJSON) {
		Object o = parse(strJSON);
		if (!(o instanceof JObject))
			throw notA("object", strJSON);
		map.putAll(((JObject) o).map);
	}

	/** Stores a String, Number, Boolean, JObject, JArray or null (written as JSON null). Objects and arrays are kept, not copied. */
	public void set(String strKey, Object value) {
		map.put(strKey, value);
	}

	public Set<String> getKeys() {
		return map.keySet();
	}

	/** The value as a JValue (JObject, JArray or a plain value); null when missing or JSON null. */
	public JValue getForKey(String strKey) {
		return of(map.get(strKey));
	}

	/** Null unless the value is an object. */
	public JObject getObjectForKey(String strKey) {
		Object o = map.get(strKey);
		return o instanceof JObject ? (JObject) o : null;
	}

	/** Null unless the value is an array. */
	public JArray getArrayForKey(String strKey) {
		Object o = map.get(strKey);
		return o instanceof JArray ? (JArray) o : null;
	}

	/** The objects under the key: an array's objects, or a single object; none when missing. */
	public Iterable<JObject> getJObjectIteratorForKey(String strKey) {
		List<JObject> al = new ArrayList<>();
		Object o = map.get(strKey);
		if (o instanceof JObject)
			al.add((JObject) o);
		else if (o instanceof JArray)
			for (Object item : ((JArray) o).list)
				if (item instanceof JObject)
					al.add((JObject) item);
		return al;
	}

	/** Null when missing or JSON null; numbers and booleans as their text, objects and arrays as JSON. */
	public String getStringForKey(String strKey) {
		return text(map.get(strKey));
	}

	/** Null when missing, null or blank; a numeric string is converted, other text throws NumberFormatException. */
	public BigDecimal getBigDecimalForKey(String strKey) {
		Object o = map.get(strKey);
		if (o instanceof BigDecimal)
			return (BigDecimal) o;
		String str = text(o);
		return str == null || str.isBlank() ? null : new BigDecimal(str.trim());
	}

	/** -1 when missing, null or blank; a fraction is truncated, non-numeric text throws NumberFormatException. */
	public int getIntegerForKey(String strKey) {
		BigDecimal bd = getBigDecimalForKey(strKey);
		return bd == null ? -1 : bd.intValue();
	}

	/** True for JSON true, a non-zero number or the text "true", "Y", "yes" or "1" (any case); otherwise false. */
	public boolean getBooleanForKey(String strKey) {
		Object o = map.get(strKey);
		if (o instanceof Boolean)
			return (Boolean) o;
		if (o instanceof Number)
			return ((Number) o).doubleValue() != 0;
		String str = o == null ? "" : o.toString().trim();
		return str.equalsIgnoreCase("true") || str.equalsIgnoreCase("Y") || str.equalsIgnoreCase("yes") || str.equals("1");
	}

	/**
	 * Reads "yyyy-MM-dd HH:mm:ss", "yyyy-MM-ddTHH:mm:ss", "yyyy-MM-dd" or "yyyyMMdd" (local time).
	 * Null when missing, blank or not a valid date, e.g. "0000-00-00".
	 */
	public Date getDateForKey(String strKey) {
		String str = getStringForKey(strKey);
		if (str == null)
			return null;
		str = str.trim();
		for (String strFormat : DATE_FORMATS) {
			SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
			sdf.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date date = sdf.parse(str, pos);
			if (date != null && pos.getIndex() == str.length())
				return date;
		}
		return null;
	}

	/** Follows a dot-separated path of object keys (empty parts are skipped, so ".result" is "result"); null if any step is missing. */
	public JObject getObjectAtPath(String strPath) {
		JObject jo = this;
		for (StringTokenizer st = new StringTokenizer(strPath, "."); jo != null && st.hasMoreTokens();)
			jo = jo.getObjectForKey(st.nextToken());
		return jo;
	}

	/** The string at a dot-separated path, as getStringForKey reads it; null if any step is missing. */
	public String getStringAtPath(String strPath) {
		int n = strPath.lastIndexOf('.');
		JObject jo = n < 0 ? this : getObjectAtPath(strPath.substring(0, n));
		return jo == null ? null : jo.getStringForKey(strPath.substring(n + 1));
	}
}

/* Stand-in for the host library's JSON value (object, array or plain value), read and written with org.json's tokenizer and quoting. */
package norian.json;

import java.math.BigDecimal;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class JValue {
	/** Compact JSON text. */
	public String getJSON() {
		StringBuilder sb = new StringBuilder();
		write(this, sb, 0, 0);
		return sb.toString();
	}

	@Override
	public String toString() {
		return getJSON();
	}

	/** A stored value as a JValue: objects and arrays as they are, any other value wrapped; null for a missing or null value. */
	static JValue of(Object o) {
		if (o == null || o instanceof JValue)
			return (JValue) o;
		return new JValue() {
			@Override
			public String getJSON() {
				StringBuilder sb = new StringBuilder();
				write(o, sb, 0, 0);
				return sb.toString();
			}
		};
	}

	/** Reads the next value: JObject, JArray, String, Number, Boolean or null; key order is kept. */
	static Object read(JSONTokener t) {
		char c = t.nextClean();
		if (c == 0)
			throw t.syntaxError("Missing JSON value");
		if (c != '{' && c != '[') {
			t.back();
			Object o = t.nextValue();
			return o == JSONObject.NULL ? null : o;
		}
		JObject jo = c == '{' ? new JObject() : null;
		JArray ja = c == '[' ? new JArray() : null;
		char cEnd = c == '{' ? '}' : ']';
		if (t.nextClean() == cEnd)
			return jo != null ? jo : ja;
		t.back();
		do {
			if (jo != null) {
				String strKey = t.nextValue().toString();
				if (t.nextClean() != ':')
					throw t.syntaxError("Expected ':' after key " + strKey);
				jo.map.put(strKey, read(t));
			} else
				ja.list.add(read(t));
		} while ((c = t.nextClean()) == ',');
		if (c != cEnd)
			throw t.syntaxError("Expected '" + cEnd + "'");
		return jo != null ? jo : ja;
	}

	static Object parse(String str) {
		JSONTokener t = new JSONTokener(str);
		Object o = read(t);
		if (t.nextClean() != 0)
			throw t.syntaxError("Text after the JSON value");
		return o;
	}

	static JSONException notA(String strWhat, String str) {
		return new JSONException("Not a JSON " + strWhat + ": " + (str.length() > 80 ? str.substring(0, 80) + "..." : str));
	}

	/** Writes o as JSON; nIndent > 0 puts each member on its own line, indented by nIndent spaces a level. */
	static void write(Object o, StringBuilder sb, int nIndent, int nLevel) {
		if (o instanceof JObject || o instanceof JArray) {
			boolean bObject = o instanceof JObject;
			Iterable<?> items = bObject ? ((JObject) o).map.entrySet() : ((JArray) o).list;
			sb.append(bObject ? '{' : '[');
			int n = 0;
			for (Object item : items) {
				if (n++ > 0)
					sb.append(',');
				newLine(sb, nIndent, nLevel + 1);
				if (bObject) {
					Map.Entry<?, ?> e = (Map.Entry<?, ?>) item;
					sb.append(JSONObject.quote((String) e.getKey())).append(nIndent > 0 ? ": " : ":");
					item = e.getValue();
				}
				write(item, sb, nIndent, nLevel + 1);
			}
			if (n > 0)
				newLine(sb, nIndent, nLevel);
			sb.append(bObject ? '}' : ']');
		} else if (o == null)
			sb.append("null");
		else if (o instanceof BigDecimal)
			sb.append(((BigDecimal) o).toPlainString());
		else if (o instanceof Number)
			sb.append(JSONObject.numberToString((Number) o));
		else if (o instanceof Boolean)
			sb.append(o);
		else
			sb.append(JSONObject.quote(o.toString()));
	}

	private static void newLine(StringBuilder sb, int nIndent, int nLevel) {
		if (nIndent > 0)
			sb.append('\n').append(" ".repeat(nIndent * nLevel));
	}

	/** Text of a plain value (numbers without exponent); objects and arrays as JSON; null stays null. */
	static String text(Object o) {
		if (o == null || o instanceof String)
			return (String) o;
		if (o instanceof BigDecimal)
			return ((BigDecimal) o).toPlainString();
		if (o instanceof JValue)
			return ((JValue) o).getJSON();
		return o instanceof Number ? JSONObject.numberToString((Number) o) : o.toString();
	}
}

/* Stand-in for the host library's JSON array, over org.json. */
package norian.json;

import java.util.ArrayList;
import java.util.List;

public class JArray extends JValue {
	final List<Object> list = new ArrayList<>();

	/** Appends a JObject, JArray, String, Number, Boolean or null; objects are kept, not copied. */
	public void add(Object value) {
		list.add(value);
	}

	public int getSize() {
		return list.size();
	}

	/** Null unless the element is an object. */
	public JObject getObject(int nIndex) {
		Object o = list.get(nIndex);
		return o instanceof JObject ? (JObject) o : null;
	}

	/** Null unless the element is an array. */
	public JArray getArray(int nIndex) {
		Object o = list.get(nIndex);
		return o instanceof JArray ? (JArray) o : null;
	}
}

/* Stand-in for the host program's table helpers: a table of strings kept as XML (the JDK's properties XML form). */
package ixraren.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;

public class Hashtable {

	/** The entries as XML text; keys and values are written as strings. */
	public static String getXML(Map<?, ?> map) {
		Properties props = new Properties();
		map.forEach((k, v) -> props.setProperty(String.valueOf(k), String.valueOf(v)));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			props.storeToXML(out, null, StandardCharsets.UTF_8);
		} catch (IOException ex) {
			throw new IllegalStateException(ex);
		}
		return out.toString(StandardCharsets.UTF_8);
	}

	/** Adds the entries of XML written by getXML to the map; blank text adds nothing. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public static void getXML(Map map, String strXML) {
		if (strXML == null || strXML.isBlank()) return;
		Properties props = new Properties();
		try {
			props.loadFromXML(new ByteArrayInputStream(strXML.getBytes(StandardCharsets.UTF_8)));
		} catch (IOException ex) {
			throw new IllegalArgumentException("Not a table in XML: " + ex.getMessage(), ex);
		}
		map.putAll(props);
	}
}

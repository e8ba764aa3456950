/*
 * Part of the host program stand-in for o2o documents: a part of a document (document, line,
 * shipment, party, contact) holding named values; child parts and lists of them are values too.
 * toXML writes the values in the order they were set.
 */
package ingen.oasis.o2o.data;

import ixraren.sql.DBObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Element {
	protected final Map<String, Object> values = new LinkedHashMap<>();

	protected Object get(String strName) {
		return values.get(strName);
	}

	protected void set(String strName, Object value) {
		values.put(strName, value);
	}

	protected String str(String strName) {
		return (String) values.get(strName);
	}

	protected BigDecimal bd(String strName) {
		return (BigDecimal) values.get(strName);
	}

	protected Date date(String strName) {
		return (Date) values.get(strName);
	}

	/** The named list of parts; empty (and not kept) while none was added. */
	@SuppressWarnings("unchecked")
	protected <T> List<T> list(String strName) {
		List<T> list = (List<T>) values.get(strName);
		return list != null ? list : new ArrayList<>();
	}

	/** Adds the part to the named list and returns it. */
	@SuppressWarnings("unchecked")
	protected <T> T add(String strName, T part) {
		((List<T>) values.computeIfAbsent(strName, k -> new ArrayList<>())).add(part);
		return part;
	}

	public void toXML(StringBuilder sb, String strTag) {
		sb.append('<').append(strTag).append('>');
		for (Map.Entry<String, Object> e : values.entrySet()) {
			Object v = e.getValue();
			if (v instanceof Element) {
				((Element) v).toXML(sb, e.getKey());
			} else if (v instanceof List) {
				sb.append('<').append(e.getKey()).append('>');
				for (Object o : (List<?>) v)
					((Element) o).toXML(sb, o.getClass().getSimpleName());
				sb.append("</").append(e.getKey()).append('>');
			} else if (v != null) {
				String str = v instanceof Date ? DBObject.formatDate((Date) v) : v.toString();
				sb.append('<').append(e.getKey()).append('>').append(escape(str)).append("</").append(e.getKey()).append('>');
			}
		}
		sb.append("</").append(strTag).append('>');
	}

	static String escape(String str) {
		return str.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}

/*
 * Stand-in for the host program's printable document: named values set by the code, and the template
 * (XMLDocument) that gives the title and the order and labels of the values. getLines renders it as
 * plain text: the title, then each template field as "label: value" (a table value as its rows, a list
 * value as each of its items), then the values the template does not name, in the order they were set.
 */
package ixraren.print.templates;

import ixraren.print.Styles;
import ixraren.sql.DBObject;

import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Document {

	String strTitle;
	/** Template fields: name, label, property (or null), table columns (or null). */
	final List<String[]> alTemplate = new ArrayList<>();
	final Map<String, Object> data = new LinkedHashMap<>();

	public void setTitle(String str) {
		strTitle = str;
	}

	public String getTitle() {
		return strTitle;
	}

	/** A null value removes the value. */
	public void setData(String strName, Object value) {
		if (value == null) data.remove(strName);
		else data.put(strName, value);
	}

	public Object getData(String strName) {
		return data.get(strName);
	}

	void addTemplateField(String strName, String strLabel, String strProperty, String strColumns) {
		alTemplate.add(new String[] { strName, strLabel, strProperty, strColumns });
	}

	public List<String> getLines() {
		List<String> al = new ArrayList<>();
		addTitle(al);
		addFields(al);
		return al;
	}

	void addTitle(List<String> al) {
		if (strTitle == null) return;
		al.add(strTitle);
		al.add("=".repeat(strTitle.length()));
	}

	void addFields(List<String> al) {
		Set<String> hsDone = new HashSet<>();
		for (String[] astr : alTemplate) {
			hsDone.add(astr[0]);
			addValue(al, astr[1], property(data.get(astr[0]), astr[2]), astr[3]);
		}
		for (Map.Entry<String, Object> e : data.entrySet())
			if (!hsDone.contains(e.getKey())) addValue(al, e.getKey(), e.getValue(), null);
	}

	static void addValue(List<String> al, String strLabel, Object value, String strColumns) {
		if (value == null) return;
		if (value instanceof DynamicTable) {
			al.add("");
			al.addAll(((DynamicTable) value).getLines(strColumns));
			al.add("");
		} else if (value instanceof Document) {
			al.addAll(((Document) value).getLines());
		} else if (value instanceof Collection) {
			for (Object o : (Collection<?>) value)
				addValue(al, strLabel, o, strColumns);
		} else {
			String[] astr = text(value).split("\r?\n");
			al.add(strLabel + ": " + astr[0]);
			for (int n = 1; n < astr.length; n++)
				al.add(" ".repeat(strLabel.length() + 2) + astr[n]);
		}
	}

	/** The text printed for a value: dates in the print style, numbers plainly. */
	public static String text(Object value) {
		if (value == null) return "";
		if (value instanceof Date) return Styles.getInstance().DFormat((Date) value);
		if (value instanceof BigDecimal) return ((BigDecimal) value).toPlainString();
		return value.toString();
	}

	/**
	 * The named property of a value: its public getX()/isX() method, else a record's named value. A null
	 * property is the value itself; a dotted one (CustomerPOLine.PO.PONumber) reads through each step.
	 */
	public static Object property(Object o, String strProperty) {
		if (o == null || strProperty == null) return o;
		int nDot = strProperty.indexOf('.');
		if (nDot > 0) return property(property(o, strProperty.substring(0, nDot)), strProperty.substring(nDot + 1));
		for (String strPrefix : new String[] { "get", "is" }) {
			try {
				Method m = o.getClass().getMethod(strPrefix + strProperty);
				m.trySetAccessible();
				return m.invoke(o);
			} catch (NoSuchMethodException ex) {
				// try the next form
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException("Cannot read " + strProperty, ex);
			}
		}
		if (o instanceof DBObject) return ((DBObject) o).get(strProperty);
		throw new IllegalArgumentException(o.getClass().getName() + " has no property " + strProperty);
	}
}

/*
 * Stand-in for the host program's record base class. A record holds its named values in a map; the
 * typed getters and setters of the record classes read and write them. save and delete go to the
 * in-memory RecordStore, which the data file fills at start and which commit writes back.
 */
package ixraren.sql;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class DBObject {

	private static final String[] DATE_FORMATS = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd" };

	protected final Map<String, Object> values = new LinkedHashMap<>();

	/** The table the store keeps this record in: the class's simple name. */
	public String getTableName() {
		return getClass().getSimpleName();
	}

	public Map<String, Object> getValues() {
		return values;
	}

	public Object get(String strName) {
		return values.get(strName);
	}

	public void set(String strName, Object value) {
		values.put(strName, value);
	}

	public String getString(String strName) {
		Object o = values.get(strName);
		return o == null ? null : o.toString();
	}

	public long getLong(String strName) {
		Object o = values.get(strName);
		if (o == null || o.toString().isBlank()) return 0;
		return o instanceof Number ? ((Number) o).longValue() : new BigDecimal(o.toString().trim()).longValue();
	}

	public int getInt(String strName) {
		return (int) getLong(strName);
	}

	public BigDecimal getBigDecimal(String strName) {
		Object o = values.get(strName);
		if (o == null || o.toString().isBlank()) return BigDecimal.ZERO;
		return o instanceof BigDecimal ? (BigDecimal) o : new BigDecimal(o.toString().trim());
	}

	/** "Y", "true" and 1 are true. */
	public boolean getBoolean(String strName) {
		Object o = values.get(strName);
		if (o instanceof Boolean) return (Boolean) o;
		if (o instanceof Number) return ((Number) o).intValue() != 0;
		return o != null && (o.toString().equalsIgnoreCase("Y") || o.toString().equalsIgnoreCase("true"));
	}

	public Date getDate(String strName) {
		Object o = values.get(strName);
		if (o == null || o instanceof Date) return (Date) o;
		return parseDate(o.toString());
	}

	public static Date parseDate(String str) {
		if (str == null || str.isBlank()) return null;
		for (String strFormat : DATE_FORMATS) {
			try {
				SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
				sdf.setLenient(false);
				return sdf.parse(str.trim());
			} catch (ParseException ex) {
				// next format
			}
		}
		throw new IllegalArgumentException("Not a date: " + str);
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat(DATE_FORMATS[0]).format(date);
	}

	/** Records all belong to the one logged-in user's context. */
	public UserContext getContext() {
		return UserLogin.getContext();
	}

	public Connection getConnection() {
		return getContext().getAnyConnection();
	}

	public void save(Connection conn) throws SQLException {
		RecordStore.save(this);
	}

	public void delete(Connection conn) throws SQLException {
		RecordStore.delete(this);
	}

	public static Date getDBTime(Connection conn) {
		return new Date();
	}
}

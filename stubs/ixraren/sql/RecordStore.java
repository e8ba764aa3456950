/*
 * Part of the host program stand-in: the in-memory database. The JSON data file named on the
 * command line (or by the system property oasis.data, for the plug-in's own main programs) holds the settings (user, DBID, preferences, Locator servers) and, under "records",
 * one array of named values per table (the record class's simple name). Tables are read when first
 * asked for; commit writes everything back to the file.
 */
package ixraren.sql;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RecordStore {

	/** Packages searched, in order, for the record class of a table. */
	private static final String[] RECORD_PACKAGES = { "ixraren.chs.orders.", "ixraren.chs.quotes.",
			"ixraren.chs.supervisor.", "ixraren.chs.shipments.", "ixraren.chs.payments.", "ixraren.chs.contacts.",
			"ixraren.chs.projects.", "ixraren.chs.plu.", "ingen.oasis.quotes2.data." };

	private static File file;
	private static JSONObject root;
	private static final Map<String, List<DBObject>> tables = new LinkedHashMap<>();

	private RecordStore() {
	}

	/** Reads the data file; nothing is kept from an earlier one. */
	public static synchronized void open(String strPath) throws IOException {
		file = new File(strPath);
		root = new JSONObject(Files.readString(file.toPath(), StandardCharsets.UTF_8));
		tables.clear();
	}

	public static synchronized File getFile() {
		settings();
		return file;
	}

	/** The top-level settings object of the data file (user, dbid, preferences, locator). */
	public static synchronized JSONObject settings() {
		if (root == null) {
			String strPath = System.getProperty("oasis.data");
			if (strPath == null) throw new IllegalStateException("No data file: give its path, or -Doasis.data=<path>");
			try {
				open(strPath);
			} catch (IOException ex) {
				throw new IllegalStateException("Cannot read " + strPath, ex);
			}
		}
		return root;
	}

	/** The named settings object, created empty when the file has none. */
	public static synchronized JSONObject settings(String... path) {
		JSONObject o = settings();
		for (String strKey : path) {
			if (!o.has(strKey)) o.put(strKey, new JSONObject());
			o = o.getJSONObject(strKey);
		}
		return o;
	}

	@SuppressWarnings("unchecked")
	public static synchronized <T extends DBObject> List<T> rows(Class<T> type) {
		return (List<T>) table(type.getSimpleName());
	}

	public static synchronized List<DBObject> table(String strTable) {
		List<DBObject> list = tables.get(strTable);
		if (list == null) {
			list = new ArrayList<>();
			JSONArray ja = settings("records").optJSONArray(strTable);
			for (int n = 0; ja != null && n < ja.length(); n++) {
				DBObject o = newRecord(strTable);
				JSONObject jo = ja.getJSONObject(n);
				for (String strKey : jo.keySet()) {
					Object v = jo.get(strKey);
					o.values.put(strKey, v == JSONObject.NULL ? null : v);
				}
				list.add(o);
			}
			tables.put(strTable, list);
		}
		return list;
	}

	private static DBObject newRecord(String strTable) {
		for (String strPackage : RECORD_PACKAGES) {
			try {
				return (DBObject) Class.forName(strPackage + strTable).getDeclaredConstructor().newInstance();
			} catch (ClassNotFoundException ex) {
				// try the next package
			} catch (ReflectiveOperationException ex) {
				throw new IllegalStateException(ex);
			}
		}
		return new DBObject();
	}

	public static synchronized <T extends DBObject> List<T> find(Class<T> type, Predicate<T> test) {
		List<T> list = new ArrayList<>();
		for (T o : rows(type))
			if (test.test(o)) list.add(o);
		return list;
	}

	/** The first matching record, or null. */
	public static synchronized <T extends DBObject> T first(Class<T> type, Predicate<T> test) {
		for (T o : rows(type))
			if (test.test(o)) return o;
		return null;
	}

	/** One more than the largest value of the numeric field in the table. */
	public static synchronized long nextID(Class<? extends DBObject> type, String strField) {
		long lMax = 0;
		for (DBObject o : rows(type))
			lMax = Math.max(lMax, o.getLong(strField));
		return lMax + 1;
	}

	public static synchronized void save(DBObject o) {
		List<DBObject> list = table(o.getTableName());
		for (DBObject x : list)
			if (x == o) return;
		list.add(o);
	}

	public static synchronized void delete(DBObject o) {
		table(o.getTableName()).removeIf(x -> x == o);
	}

	/** Writes the settings and every table back to the data file. */
	public static synchronized void commit() throws SQLException {
		JSONObject records = settings("records");
		for (Map.Entry<String, List<DBObject>> e : tables.entrySet()) {
			JSONArray ja = new JSONArray();
			for (DBObject o : e.getValue()) {
				JSONObject jo = new JSONObject();
				for (Map.Entry<String, Object> v : o.values.entrySet())
					jo.put(v.getKey(), toJSON(v.getValue()));
				ja.put(jo);
			}
			records.put(e.getKey(), ja);
		}
		if (file == null) return;
		try {
			Files.writeString(file.toPath(), root.toString(2), StandardCharsets.UTF_8);
		} catch (IOException ex) {
			throw new SQLException("Cannot write " + file, ex);
		}
	}

	private static Object toJSON(Object v) {
		if (v == null) return JSONObject.NULL;
		if (v instanceof Date) return DBObject.formatDate((Date) v);
		if (v instanceof Number || v instanceof Boolean || v instanceof String) return v;
		if (v instanceof BigDecimal) return v;
		return v.toString();
	}

	/** A JDBC connection onto this store: commit writes the file, the rest does nothing. */
	public static Connection connection() {
		return (Connection) Proxy.newProxyInstance(RecordStore.class.getClassLoader(), new Class<?>[] { Connection.class },
				(proxy, method, args) -> {
					switch (method.getName()) {
					case "commit":
						commit();
						return null;
					case "isClosed":
					case "getAutoCommit":
						return false;
					case "hashCode":
						return System.identityHashCode(proxy);
					case "equals":
						return proxy == args[0];
					case "toString":
						return "RecordStore connection";
					default:
						if (method.getReturnType() == void.class) return null;
						throw new SQLException("Not supported by the in-memory store: " + method.getName());
					}
				});
	}
}

/*
 * Stand-in for the host program's database connection details. The stand-in's database is the JSON
 * data file: its kind is "json", its server the file's path; user and password are the data file's
 * "user" and "dbPassword" settings, and there is no port.
 */
package ixraren.sql;

public class RawConnect {

	public static String getLastServerKind() {
		return "json";
	}

	public static String getLastServer() {
		return RecordStore.getFile() == null ? "" : RecordStore.getFile().getAbsolutePath();
	}

	public static int getLastPort() {
		return 0;
	}

	public static String getLastUser() {
		return RecordStore.settings().optString("user", "");
	}

	public static String getLastPassword() {
		return RecordStore.settings().optString("dbPassword", "");
	}
}

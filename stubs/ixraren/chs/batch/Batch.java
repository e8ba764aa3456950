/*
 * Stand-in for the host program's batch runner: the program arguments and the batch preferences
 * (the data file's "batch" object).
 */
package ixraren.chs.batch;

import ixraren.sql.RecordStore;

import java.util.Hashtable;

public class Batch {
	private static String[] args = new String[0];

	public static void setArgs(String[] a) {
		args = a;
	}

	public static String[] getArgs() {
		return args;
	}

	public static Hashtable getPreferences() {
		Hashtable<String, String> hash = new Hashtable<>();
		org.json.JSONObject jo = RecordStore.settings("batch");
		for (String strKey : jo.keySet())
			hash.put(strKey, String.valueOf(jo.get(strKey)));
		return hash;
	}

	public static String getUser(Hashtable hash) {
		return (String) hash.get("User");
	}

	public static String getPassword(Hashtable hash) {
		return (String) hash.get("Password");
	}
}

/* Stand-in for the host program's database login: the connection is the in-memory record store. */
package ixraren.chs;

import ixraren.sql.RecordStore;

import java.awt.GraphicsEnvironment;
import java.sql.Connection;

public class DBLogin {
	private static boolean bBatch;

	public static Connection getAnyConnection() {
		RecordStore.settings();
		return RecordStore.connection();
	}

	public static void setBatch() {
		bBatch = true;
	}

	public static boolean isBatch() {
		return bBatch;
	}

	public static boolean isGUI() {
		return !bBatch && !GraphicsEnvironment.isHeadless();
	}

	public static String getRelease() {
		return "host stand-in 1.0";
	}
}

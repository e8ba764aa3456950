/* Stand-in for the host program's start-up steps: the data file is read before the connection. */
package ingen.oasis.core;

import ixraren.sql.RecordStore;

import java.sql.Connection;

public class SystemIntalizer {
	public static void beforeDatabaseConnect() {
		RecordStore.settings();
	}

	public static void prepareCaches(Connection conn) {
	}
}

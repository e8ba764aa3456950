/* Stand-in for the host program's manufacturer warehouse finder, over the in-memory record store. */
package ixraren.chs.supervisor;

import ixraren.sql.RecordStore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Objects;

public class CHSC_MANUFACTURER_WAREHOUSE_Factory {
	private static final CHSC_MANUFACTURER_WAREHOUSE_Factory one = new CHSC_MANUFACTURER_WAREHOUSE_Factory();

	public static CHSC_MANUFACTURER_WAREHOUSE_Factory getInstance() {
		return one;
	}

	public CHSC_MANUFACTURER_WAREHOUSE[] getManufacturerWarehouses(Connection conn, String strManufacturerID) throws SQLException {
		return RecordStore.find(CHSC_MANUFACTURER_WAREHOUSE.class, w -> Objects.equals(w.getManufacturerID(), strManufacturerID))
				.toArray(new CHSC_MANUFACTURER_WAREHOUSE[0]);
	}
}

/* Stand-in for the host program's purchase-order type (table CHSC_PO_TYPE, keyed by Code). */
package ixraren.chs.orders;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.Connection;
import java.sql.SQLException;

public class CHSC_PO_TYPE extends DBObject {
	public int getCode() { return getInt("Code"); }
	public String getDescription() { return getString("Description"); }

	/** The type with the code, or null. */
	public static CHSC_PO_TYPE getByCode(Connection conn, int nCode) throws SQLException {
		return RecordStore.first(CHSC_PO_TYPE.class, t -> t.getCode() == nCode);
	}
}

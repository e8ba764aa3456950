/*
 * Stand-in for the host program's shipment line history (table CHSC_SHIPMENTLINE_HISTORY, keyed by
 * DBID, ShipmentID, LineUID and HistoryID): earlier dates of a shipment line.
 */
package ixraren.chs.shipments;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;
import java.util.Objects;
import java.util.Vector;

public class CHSC_SHIPMENTLINE_HISTORY extends DBObject {
	public String getDBID() { return getString("DBID"); }
	public int getShipmentID() { return getInt("ShipmentID"); }
	public int getLineUID() { return getInt("LineUID"); }
	public int getDateType() { return getInt("DateType"); }
	public Date getScheduleDate() { return getDate("ScheduleDate"); }

	/** The history of the shipment's line for the PO line UID. */
	public static Vector<CHSC_SHIPMENTLINE_HISTORY> getHistoryUID(Connection conn, String strDBID, int nShipmentID, int nLineUID) throws SQLException {
		return new Vector<>(RecordStore.find(CHSC_SHIPMENTLINE_HISTORY.class,
				h -> Objects.equals(h.getDBID(), strDBID) && h.getShipmentID() == nShipmentID && h.getLineUID() == nLineUID));
	}
}

/*
 * Stand-in for the host program's shipment line (table CHSC_SHIPMENTLINE, keyed by DBID,
 * ShipmentID and LineID): the quantity of one PO line (LineUID) on a shipment. DateType 0 is
 * acknowledged, 1 scheduled, 2 shipped; DateShipped holds the line's date whatever its type,
 * ScheduleDate the scheduled date.
 */
package ixraren.chs.shipments;

import ixraren.sql.DBObject;

import java.util.Date;

public class CHSC_SHIPMENTLINE extends DBObject {
	public String getDBID() { return getString("DBID"); }
	public int getShipmentID() { return getInt("ShipmentID"); }
	public int getLineID() { return getInt("LineID"); }
	public int getLineUID() { return getInt("LineUID"); }
	public String getMFGOrder() { return getString("MFGOrder"); }
	public int getQuantityShipped() { return getInt("QuantityShipped"); }
	public int getDateType() { return getInt("DateType"); }
	public Date getScheduleDate() { return getDate("ScheduleDate"); }
	public Date getDateShipped() { return getDate("DateShipped"); }
	public String getSCAC() { return getString("SCAC"); }
	public String getProNumber() { return getString("ProNumber"); }
	public String getMFGWHSEID() { return getString("MFGWHSEID"); }
	public String getDeliveredFromWarehouse() { return getString("DeliveredFromWarehouse"); }
}

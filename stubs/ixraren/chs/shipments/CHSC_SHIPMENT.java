/*
 * Stand-in for the host program's shipment (table CHSC_SHIPMENT, keyed by DBID and ShipmentID):
 * one manufacturer sales order (MFGOrder) of a PO, named by ParentDBID and ParentID.
 */
package ixraren.chs.shipments;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_Factory;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class CHSC_SHIPMENT extends DBObject {
	public String getDBID() { return getString("DBID"); }
	public int getShipmentID() { return getInt("ShipmentID"); }
	public String getParentDBID() { return getString("ParentDBID"); }
	public int getParentID() { return getInt("ParentID"); }
	public String getMFGOrder() { return getString("MFGOrder"); }
	public String getManufacturerID() { return getString("ManufacturerID"); }
	public Date getEntryDate() { return getDate("EntryDate"); }

	public List<CHSC_SHIPMENTLINE> getLinesALL() {
		return RecordStore.find(CHSC_SHIPMENTLINE.class, l -> Objects.equals(l.getDBID(), getDBID()) && l.getShipmentID() == getShipmentID());
	}

	public CHSC_PO getPO(UserContext context) throws SQLException {
		return CHSC_PO_Factory.getInstance().getPO(context, getParentDBID(), getParentID());
	}

	/** The PO's shipments. */
	public static List<CHSC_SHIPMENT> getForPO(String strDBID, int nPOID) {
		return RecordStore.find(CHSC_SHIPMENT.class, s -> Objects.equals(s.getParentDBID(), strDBID) && s.getParentID() == nPOID);
	}
}

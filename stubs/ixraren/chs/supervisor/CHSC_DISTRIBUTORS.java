/* Stand-in for the host program's distributor (customer) record, keyed by DistributorID, with its sold-to, bill-to and ship-to addresses. */
package ixraren.chs.supervisor;

import ixraren.sql.DBObject;

public class CHSC_DISTRIBUTORS extends DBObject {
	public String getDistributorID() { return getString("DistributorID"); }
	public void setDistributorID(String str) { set("DistributorID", str); }
	public String getDisplayID() { return getString("DisplayID"); }
	public void setDisplayID(String str) { set("DisplayID", str); }
	public String getDistributorName() { return getString("DistributorName"); }
	public void setDistributorName(String str) { set("DistributorName", str); }
	public void setSoldName(String str) { set("SoldName", str); }
	public void setSoldLine1(String str) { set("SoldLine1", str); }
	public void setSoldLine2(String str) { set("SoldLine2", str); }
	public void setSoldCity(String str) { set("SoldCity", str); }
	public void setSoldState(String str) { set("SoldState", str); }
	public void setSoldCountry(String str) { set("SoldCountry", str); }
	public void setSoldZip(String str) { set("SoldZip", str); }
	public void setBillName(String str) { set("BillName", str); }
	public void setBillLine1(String str) { set("BillLine1", str); }
	public void setBillLine2(String str) { set("BillLine2", str); }
	public void setBillCity(String str) { set("BillCity", str); }
	public void setBillState(String str) { set("BillState", str); }
	public void setBillCountry(String str) { set("BillCountry", str); }
	public void setBillZip(String str) { set("BillZip", str); }
	public String getShipName() { return getString("ShipName"); }
	public void setShipName(String str) { set("ShipName", str); }
	public String getShipLine1() { return getString("ShipLine1"); }
	public void setShipLine1(String str) { set("ShipLine1", str); }
	public String getShipLine2() { return getString("ShipLine2"); }
	public void setShipLine2(String str) { set("ShipLine2", str); }
	public String getShipCity() { return getString("ShipCity"); }
	public void setShipCity(String str) { set("ShipCity", str); }
	public String getShipState() { return getString("ShipState"); }
	public void setShipState(String str) { set("ShipState", str); }
	public void setShipCountry(String str) { set("ShipCountry", str); }
	public String getShipZip() { return getString("ShipZip"); }
	public void setShipZip(String str) { set("ShipZip", str); }

	@Override
	public String toString() {
		return getDistributorName();
	}
}

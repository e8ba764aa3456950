/* Stand-in for the host program's manufacturer warehouse record, keyed by (ManufacturerID, MFGWHSEID). */
package ixraren.chs.supervisor;

import ixraren.sql.DBObject;

public class CHSC_MANUFACTURER_WAREHOUSE extends DBObject {
	public String getManufacturerID() { return getString("ManufacturerID"); }
	public String getMFGWHSEID() { return getString("MFGWHSEID"); }
	public String getCode() { return getString("Code"); }
	public String getName() { return getString("Name"); }
	public String getShipCounty() { return getString("ShipCounty"); }

	@Override
	public String toString() {
		return getCode() + " " + (getName() == null ? "" : getName());
	}
}

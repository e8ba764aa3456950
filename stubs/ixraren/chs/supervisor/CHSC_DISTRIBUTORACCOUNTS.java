/* Stand-in for the host program's distributor account with a manufacturer, keyed by (DistributorID, ManufacturerID). */
package ixraren.chs.supervisor;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.Objects;

public class CHSC_DISTRIBUTORACCOUNTS extends DBObject {
	public CHSC_DISTRIBUTORACCOUNTS() {
	}

	public CHSC_DISTRIBUTORACCOUNTS(UserContext context, CHSC_MANUFACTURERS mfg, CHSC_DISTRIBUTORS dist) {
		set("DistributorID", dist.getDistributorID());
		set("ManufacturerID", mfg.getManufacturerID());
	}

	/** The account, or null. */
	public static CHSC_DISTRIBUTORACCOUNTS getAccount(UserContext context, String strDistributorID, String strManufacturerID)
			throws SQLException {
		return RecordStore.first(CHSC_DISTRIBUTORACCOUNTS.class, a -> Objects.equals(a.getDistributorID(), strDistributorID)
				&& Objects.equals(a.getManufacturerID(), strManufacturerID));
	}

	public static CHSC_DISTRIBUTORACCOUNTS[] getManufacturerAccounts(UserContext context, String strManufacturerID) throws SQLException {
		return RecordStore.find(CHSC_DISTRIBUTORACCOUNTS.class, a -> Objects.equals(a.getManufacturerID(), strManufacturerID))
				.toArray(new CHSC_DISTRIBUTORACCOUNTS[0]);
	}

	public String getDistributorID() { return getString("DistributorID"); }
	public String getManufacturerID() { return getString("ManufacturerID"); }
	public String getAccountNumber() { return getString("AccountNumber"); }
	public void setAccountNumber(String str) { set("AccountNumber", str); }
}

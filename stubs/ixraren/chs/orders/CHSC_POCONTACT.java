/*
 * Stand-in for the host program's purchase-order contact: a customer in a role on the PO (table
 * CHSC_POCONTACT, keyed by DBID, POID and ContactLineID), naming the distributor and the contact.
 */
package ixraren.chs.orders;

import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.List;
import java.util.Objects;

public class CHSC_POCONTACT extends DBObject implements ICustomerWithRole {
	public String getDBID() { return getString("DBID"); }
	public int getPOID() { return getInt("POID"); }
	public String getRole() { return getString("Role"); }
	public String getDistributorID() { return getString("DistributorID"); }
	public String getCustomerName() { return getString("CustomerName"); }
	public String getFreeFormDescription() { return getString("FreeFormDescription"); }
	public String getContactDBID() { return getString("ContactDBID"); }
	public long getContactID() { return getLong("ContactID"); }

	public static List<CHSC_POCONTACT> getPOContacts(String strDBID, int nPOID) {
		return RecordStore.find(CHSC_POCONTACT.class, c -> Objects.equals(c.getDBID(), strDBID) && c.getPOID() == nPOID);
	}

	/** The PO's first contact in the role, or null. */
	public static CHSC_POCONTACT getPORole(Connection conn, String strDBID, int nPOID, String strRole) throws SQLException {
		for (CHSC_POCONTACT cnt : getPOContacts(strDBID, nPOID))
			if (Objects.equals(cnt.getRole(), strRole)) return cnt;
		return null;
	}
}

/* Stand-in for the host program's distributor finder, over the in-memory record store. */
package ixraren.chs.supervisor;

import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.Objects;

public class CHSC_DISTRIBUTORS_Factory {
	private static final CHSC_DISTRIBUTORS_Factory one = new CHSC_DISTRIBUTORS_Factory();

	public static CHSC_DISTRIBUTORS_Factory getInstance() {
		return one;
	}

	/** A new, unsaved distributor. */
	public CHSC_DISTRIBUTORS newCHSC_DISTRIBUTORS(UserContext context) {
		return new CHSC_DISTRIBUTORS();
	}

	/** The distributor, or null. */
	public CHSC_DISTRIBUTORS getDistributor(UserContext context, String strDistributorID) throws SQLException {
		return RecordStore.first(CHSC_DISTRIBUTORS.class, d -> Objects.equals(d.getDistributorID(), strDistributorID));
	}

	/** The display ID, or null when the distributor is not found. */
	public String getDistributorDisplayID(UserContext context, String strDistributorID) throws SQLException {
		CHSC_DISTRIBUTORS dist = getDistributor(context, strDistributorID);
		return dist == null ? null : dist.getDisplayID();
	}

	/** Distributors that have an account with the manufacturer. */
	public CHSC_DISTRIBUTORS[] getDistributorsWithAccounts(UserContext context, CHSC_MANUFACTURERS mfg) throws SQLException {
		CHSC_DISTRIBUTORACCOUNTS[] accts = CHSC_DISTRIBUTORACCOUNTS.getManufacturerAccounts(context, mfg.getManufacturerID());
		return RecordStore.find(CHSC_DISTRIBUTORS.class, d -> {
			for (CHSC_DISTRIBUTORACCOUNTS acct : accts)
				if (Objects.equals(acct.getDistributorID(), d.getDistributorID())) return true;
			return false;
		}).toArray(new CHSC_DISTRIBUTORS[0]);
	}
}

/*
 * Stand-in for the host program's customer price of a parts list entry, keyed by the entry's
 * (DBID, IDN, PartNumber) and DistributorID.
 */
package ixraren.chs.supervisor;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Date;
import java.util.Objects;

public class CHSC_MANUFACTURERPARTSLISTEX extends DBObject {
	/** The distributor's price for the part, or null. */
	public static CHSC_MANUFACTURERPARTSLISTEX get(CHSC_MANUFACTURERPARTSLISTDATA part, String strDistributorID) {
		return RecordStore.first(CHSC_MANUFACTURERPARTSLISTEX.class, x -> Objects.equals(x.getString("DBID"), part.getString("DBID"))
				&& x.getLong("IDN") == part.getLong("IDN") && Objects.equals(x.getString("PartNumber"), part.getPartNumber())
				&& Objects.equals(x.getString("DistributorID"), strDistributorID));
	}

	/** Sets the distributor's price for the part, adding the row when there is none. */
	public static void updateInsert(UserContext context, CHSC_DISTRIBUTORS dist, CHSC_MANUFACTURERPARTSLISTDATA part, Date dateStart,
			BigDecimal bdPrice, BigDecimal bdCommission, Date dateEnd) throws SQLException {
		CHSC_MANUFACTURERPARTSLISTEX x = get(part, dist.getDistributorID());
		if (x == null) {
			x = new CHSC_MANUFACTURERPARTSLISTEX();
			x.set("DBID", part.getString("DBID"));
			x.set("IDN", part.getLong("IDN"));
			x.set("PartNumber", part.getPartNumber());
			x.set("DistributorID", dist.getDistributorID());
		}
		x.set("Price", bdPrice);
		x.set("Commission", bdCommission);
		x.set("EffectiveStart", dateStart);
		x.set("EffectiveEnd", dateEnd);
		x.save(context.getAnyConnection());
	}

	public BigDecimal getPrice() { return getBigDecimal("Price"); }
}

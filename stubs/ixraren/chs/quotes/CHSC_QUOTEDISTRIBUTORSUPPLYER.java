/*
 * Stand-in for the host program's record of a distributor and supplier pair bidding on a quote:
 * store table CHSC_QUOTEDISTRIBUTORSUPPLYER, keyed (DBID, QuoteID, DistributorID1, DistributorID2);
 * Selected marks the chosen pair.
 */
package ixraren.chs.quotes;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.Connection;

public class CHSC_QUOTEDISTRIBUTORSUPPLYER extends DBObject {

	/** The quote's selected pair, or null. */
	public static CHSC_QUOTEDISTRIBUTORSUPPLYER getSelectedQuoteDistributor(Connection conn, String strDBID, int nQuoteID) {
		return RecordStore.first(CHSC_QUOTEDISTRIBUTORSUPPLYER.class, d -> strDBID.equals(d.getString("DBID"))
				&& d.getInt("QuoteID") == nQuoteID && d.getBoolean("Selected"));
	}

	public String getDistributorID1() {
		return getString("DistributorID1");
	}

	public String getDistributorID2() {
		return getString("DistributorID2");
	}
}

/*
 * Stand-in for the host program's record of a distributor bidding on a quote: store table
 * CHSC_QUOTEDISTRIBUTOR, keyed (DBID, QuoteID, DistributorID); Selected marks the chosen one.
 */
package ixraren.chs.quotes;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

public class CHSC_QUOTEDISTRIBUTOR extends DBObject {

	/** The quote's selected distributor, or null. */
	public static CHSC_QUOTEDISTRIBUTOR getSelectedQuoteDistributor(UserContext context, CHSC_QUOTE quote) {
		return RecordStore.first(CHSC_QUOTEDISTRIBUTOR.class, d -> quote.getDBID().equals(d.getString("DBID"))
				&& d.getInt("QuoteID") == quote.getQuoteID() && d.getBoolean("Selected"));
	}

	public String getDistributorID() {
		return getString("DistributorID");
	}
}

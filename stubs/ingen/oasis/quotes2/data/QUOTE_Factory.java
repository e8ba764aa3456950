/* Stand-in for the host program's quote finder and creator, over the in-memory record store. */
package ingen.oasis.quotes2.data;

import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.Date;

public class QUOTE_Factory {
	private static final QUOTE_Factory instance = new QUOTE_Factory();

	public static QUOTE_Factory getInstance() {
		return instance;
	}

	/** The quote, or null. */
	public QUOTE getQuote(UserContext context, String strDBID, int nQuoteID) throws SQLException {
		return RecordStore.first(QUOTE.class, q -> q.getDBID().equals(strDBID) && q.getQuoteID() == nQuoteID);
	}

	/**
	 * A new quote of the user's database, territory and quoter, numbered by its new ID. It is
	 * added to the store at once so that its ID stays taken; commit writes it.
	 */
	public synchronized QUOTE newCHSC_QUOTE(UserContext context) {
		QUOTE quote = new QUOTE();
		int nID = (int) RecordStore.nextID(QUOTE.class, "QuoteID");
		quote.set("DBID", context.getDBID());
		quote.set("QuoteID", nID);
		quote.set("QuoteNumber", String.valueOf(nID));
		quote.set("Status", 0);
		quote.set("CreateTerritoryID", context.getAssignedTerritoryID());
		quote.set("QuoterUserID", context.getUserID());
		quote.set("EntryDate", new Date());
		RecordStore.save(quote);
		return quote;
	}
}

/* Stand-in for the host program's quote finder, over the in-memory record store. */
package ixraren.chs.quotes;

import ingen.oasis.quotes2.data.QUOTE_Factory;

import ixraren.chs.UserContext;

import java.sql.SQLException;

public class CHSC_QUOTE_Factory {
	private static final CHSC_QUOTE_Factory instance = new CHSC_QUOTE_Factory();

	public static CHSC_QUOTE_Factory getInstance() {
		return instance;
	}

	/** The quote, or null. */
	public CHSC_QUOTE getQuote(UserContext context, String strDBID, int nQuoteID) throws SQLException {
		return QUOTE_Factory.getInstance().getQuote(context, strDBID, nQuoteID);
	}
}

/* Stand-in for the host program's loader of quotes for editing. */
package ingen.oasis.quotes2;

import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTE_Factory;

import ixraren.chs.UserContext;

import java.awt.Component;
import java.sql.SQLException;

public class QuoteTransactionSet_Factory {
	private static final QuoteTransactionSet_Factory instance = new QuoteTransactionSet_Factory();

	public static QuoteTransactionSet_Factory getInstance() {
		return instance;
	}

	/** The quote loaded for editing, or null when there is no such quote. */
	public QuoteTransactionSet getTransactionSetForQuote(Component cmp, UserContext context, String strDBID, int nQuoteID) throws SQLException {
		QUOTE quote = QUOTE_Factory.getInstance().getQuote(context, strDBID, nQuoteID);
		return quote == null ? null : new QuoteTransactionSet(context, quote);
	}
}

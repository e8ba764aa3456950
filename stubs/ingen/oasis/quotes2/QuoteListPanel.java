/* Stand-in for the host program's quote list: every quote of the store in a table. */
package ingen.oasis.quotes2;

import ingen.oasis.quotes2.data.QUOTE;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.RecordTablePanel;
import ixraren.sql.RecordStore;

public class QuoteListPanel extends RecordTablePanel {

	public QuoteListPanel(UserContext context) {
		super(RecordStore.rows(QUOTE.class), "DBID", "QuoteID", "QuoteNumber", "Project", "BidName", "Location", "LocationState",
				"BidDate", "Status");
	}
}

/*
 * Stand-in for the host program's quote record of the newer quote editor: a row of the store's
 * "QUOTE" table (see CHSC_QUOTE), whose lines are the QUOTELINE rows of the same DBID and QuoteID.
 */
package ingen.oasis.quotes2.data;

import ixraren.chs.quotes.CHSC_QUOTE;
import ixraren.sql.RecordStore;

import java.util.ArrayList;
import java.util.Comparator;

public class QUOTE extends CHSC_QUOTE {

	/** The quote's lines ordered by line number. */
	public ArrayList<QUOTELINE> getLines() {
		ArrayList<QUOTELINE> al = new ArrayList<>(RecordStore.find(QUOTELINE.class,
				l -> getDBID().equals(l.getDBID()) && l.getQuoteID() == getQuoteID()));
		al.sort(Comparator.comparingInt(QUOTELINE::getLineNumber));
		return al;
	}

	public int getRowCount() {
		return getLines().size();
	}

	public QUOTELINE getLine(int nIndex) {
		return getLines().get(nIndex);
	}

	public void setBidName(String str) {
		set("BidName", str);
	}

	/** The host holds back quote totals while set; here totals are only made by QuoteTransactionSet.recalculate. */
	public void setRecalculating(boolean b) {
	}
}

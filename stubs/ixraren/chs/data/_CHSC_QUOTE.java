/* Stand-in for the host program's generated quote row (keyed by DBID and QuoteID): the base of the quote records. */
package ixraren.chs.data;

import ixraren.sql.DBObject;

public class _CHSC_QUOTE extends DBObject {
	public String getDBID() { return getString("DBID"); }
	public int getQuoteID() { return getInt("QuoteID"); }
}

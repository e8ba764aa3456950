/*
 * Stand-in for the host program's record of a line quantity that one distributor (or distributor
 * and supplier pair) takes: store table CHSC_QUOTELINEQUANTITY, keyed (DBID, QuoteID,
 * DistributorID1, DistributorID2, LineNumber), where LineNumber holds the quote line's LineUID.
 */
package ixraren.chs.quotes;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;
import java.util.Objects;

public class CHSC_QUOTELINEQUANTITY extends DBObject {

	/** The quantities of the distributor (pair), or null when it has none. A null or blank ID matches a blank one. */
	public static CHSC_QUOTELINEQUANTITY[] getQuoteQuantities(Connection conn, String strDBID, int nQuoteID, String strDistributorID1,
			String strDistributorID2) {
		List<CHSC_QUOTELINEQUANTITY> list = RecordStore.find(CHSC_QUOTELINEQUANTITY.class, q -> strDBID.equals(q.getString("DBID"))
				&& q.getInt("QuoteID") == nQuoteID && same(strDistributorID1, q.getString("DistributorID1"))
				&& same(strDistributorID2, q.getString("DistributorID2")));
		return list.isEmpty() ? null : list.toArray(new CHSC_QUOTELINEQUANTITY[0]);
	}

	private static boolean same(String str1, String str2) {
		return Objects.equals(str1 == null ? "" : str1.trim(), str2 == null ? "" : str2.trim());
	}

	public int getLineNumber() {
		return getInt("LineNumber");
	}

	public BigDecimal getQuantity() {
		return getBigDecimal("Quantity");
	}
}

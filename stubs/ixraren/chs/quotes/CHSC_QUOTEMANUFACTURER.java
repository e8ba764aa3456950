/*
 * Stand-in for the host program's record of one manufacturer on a quote (its remarks for that
 * manufacturer): store table CHSC_QUOTEMANUFACTURER, keyed (DBID, QuoteID, ManufacturerID).
 */
package ixraren.chs.quotes;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.Connection;

public class CHSC_QUOTEMANUFACTURER extends DBObject {

	/** The quote's record for the manufacturer, or null. */
	public static CHSC_QUOTEMANUFACTURER getQuoteManufacturer(Connection conn, String strDBID, int nQuoteID, String strManufacturerID) {
		return RecordStore.first(CHSC_QUOTEMANUFACTURER.class, m -> strDBID.equals(m.getDBID()) && m.getQuoteID() == nQuoteID
				&& strManufacturerID.equalsIgnoreCase(m.getManufacturerID()));
	}

	public String getDBID() {
		return getString("DBID");
	}

	public int getQuoteID() {
		return getInt("QuoteID");
	}

	public String getManufacturerID() {
		return getString("ManufacturerID");
	}

	public String getRemarks() {
		return getString("Remarks");
	}
}

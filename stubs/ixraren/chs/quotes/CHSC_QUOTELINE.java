/*
 * Stand-in for the host program's quote line record. Lines are kept in the store's "QUOTELINE"
 * table, keyed (DBID, QuoteID, LineUID) and ordered by LineNumber, as the newer
 * ingen.oasis.quotes2.data.QUOTELINE rows that extend this class (so it is abstract).
 */
package ixraren.chs.quotes;

import ixraren.sql.DBObject;

public abstract class CHSC_QUOTELINE extends DBObject {

	@Override
	public String getTableName() {
		return "QUOTELINE";
	}

	public String getDBID() {
		return getString("DBID");
	}

	public int getQuoteID() {
		return getInt("QuoteID");
	}

	public int getLineUID() {
		return getInt("LineUID");
	}

	/** The line's position in its quote, counting from 0. */
	public int getLineNumber() {
		return getInt("LineNumber");
	}

	public String getManufacturerID() {
		return getString("ManufacturerID");
	}

	public String getPartNumber() {
		return getString("PartNumber");
	}
}

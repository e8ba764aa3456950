/*
 * Stand-in for the host program's manufacturer parts (price) list, keyed by (DBID, IDN). Levels 1 to
 * 15 each have a label ("Level<n>Label"), a kind code and positions in the order and quote price
 * paths ("Level<n>OPath", "Level<n>QPath"); the book price has BookCode, BookOPath and BookQPath.
 */
package ixraren.chs.supervisor;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.Objects;

public class CHSC_MANUFACTURER_PARTS_LIST extends DBObject {
	public static final int LEVELS = 15;

	/** The list, or null. */
	public static CHSC_MANUFACTURER_PARTS_LIST getList(UserContext context, String strDBID, long lIDN) throws SQLException {
		return RecordStore.first(CHSC_MANUFACTURER_PARTS_LIST.class,
				l -> Objects.equals(l.getDBID(), strDBID) && l.getIDN() == lIDN);
	}

	/** The manufacturer's current orders list, or null. The territory does not change the choice. */
	public static CHSC_MANUFACTURER_PARTS_LIST getOrdersPartsList(UserContext context, CHSC_MANUFACTURERS mfg, String strTerritoryID)
			throws SQLException {
		return getList(context, mfg.getOrdersPartsListDBID(context), mfg.getOrdersPartsListIDN(context));
	}

	/** The manufacturer's current quotes list, or null. The territory does not change the choice. */
	public static CHSC_MANUFACTURER_PARTS_LIST getQuotesPartsList(UserContext context, CHSC_MANUFACTURERS mfg, String strTerritoryID)
			throws SQLException {
		return getList(context, mfg.getQuotesPartsListDBID(context), mfg.getQuotesPartsListIDN(context));
	}

	public String getDBID() { return getString("DBID"); }
	public long getIDN() { return getLong("IDN"); }
	public String getManufacturerID() { return getString("ManufacturerID"); }
	public String getLevelName(int nLevel) { return getString("Level" + nLevel + "Label"); }
	public void setLevelName(int nLevel, String str) { set("Level" + nLevel + "Label", str); }
	public void setLevelCode(int nLevel, Integer nCode) { set("Level" + nLevel + "Code", nCode); }
	public String getLevel4Label() { return getLevelName(4); }
	public void setLevel4Label(String str) { setLevelName(4, str); }
	public void setLevel4Code(int nCode) { setLevelCode(4, nCode); }

	/** The first level (1 to 15) labelled with the name, ignoring case; 0 when none or the name is blank. */
	public int getLevelWithName(String strName) {
		for (int nLevel = 1; strName != null && !strName.isBlank() && nLevel <= LEVELS; nLevel++)
			if (strName.equalsIgnoreCase(getLevelName(nLevel))) return nLevel;
		return 0;
	}
}

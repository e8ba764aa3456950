/*
 * Stand-in for the host program's parts list node: a new parts list for a manufacturer, set up level
 * by level; activate makes it the manufacturer's current orders and quotes list. It is kept in the
 * CHSC_MANUFACTURER_PARTS_LIST table.
 */
package ixraren.chs.plu;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.Date;

public class CHSC_MANUFACTURER_PARTS_LIST_Node extends CHSC_MANUFACTURER_PARTS_LIST {
	private final CHSC_MANUFACTURERS mfg;

	public CHSC_MANUFACTURER_PARTS_LIST_Node(UserContext context, CHSC_MANUFACTURERS mfg) {
		this.mfg = mfg;
		set("DBID", context.getDBID());
		set("IDN", RecordStore.nextID(CHSC_MANUFACTURER_PARTS_LIST.class, "IDN"));
		set("ManufacturerID", mfg.getManufacturerID());
	}

	@Override
	public String getTableName() {
		return "CHSC_MANUFACTURER_PARTS_LIST";
	}

	public void setName(String str) { set("Name", str); }
	public void setDescription(String str) { set("Description", str); }
	public void setEffectiveStart(Date date) { set("EffectiveStart", date); }
	public void setEffectiveEnd(Date date) { set("EffectiveEnd", date); }
	public void setBookCode(Integer nCode) { set("BookCode", nCode); }
	public void setBookOPath(int nPath) { set("BookOPath", nPath); }
	public void setBookQPath(int nPath) { set("BookQPath", nPath); }
	public void setLevel1Label(String str) { setLevelName(1, str); }
	public void setLevel1Code(Integer nCode) { setLevelCode(1, nCode); }
	public void setLevel1OPath(int nPath) { set("Level1OPath", nPath); }
	public void setLevel1QPath(int nPath) { set("Level1QPath", nPath); }
	public void setLevel2Label(String str) { setLevelName(2, str); }
	public void setLevel2Code(Integer nCode) { setLevelCode(2, nCode); }
	public void setLevel2OPath(int nPath) { set("Level2OPath", nPath); }
	public void setLevel2QPath(int nPath) { set("Level2QPath", nPath); }

	/** Makes this list the manufacturer's current orders and quotes parts list. */
	public void activate(UserContext context) throws SQLException {
		mfg.set("OrdersPartsListDBID", getDBID());
		mfg.set("OrdersPartsListIDN", getIDN());
		mfg.set("QuotesPartsListDBID", getDBID());
		mfg.set("QuotesPartsListIDN", getIDN());
		mfg.save(context.getAnyConnection());
	}
}

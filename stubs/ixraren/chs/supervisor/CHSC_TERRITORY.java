/* Stand-in for the host program's territory (workgroup) record, keyed by TerritoryID. */
package ixraren.chs.supervisor;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.Objects;

public class CHSC_TERRITORY extends DBObject {
	public static CHSC_TERRITORY[] getAllRows(UserContext context) throws SQLException {
		return RecordStore.rows(CHSC_TERRITORY.class).toArray(new CHSC_TERRITORY[0]);
	}

	/** The territory, or null. */
	public static CHSC_TERRITORY getTerritory(UserContext context, String strTerritoryID) throws SQLException {
		return RecordStore.first(CHSC_TERRITORY.class, t -> Objects.equals(t.getTerritoryID(), strTerritoryID));
	}

	public String getTerritoryID() { return getString("TerritoryID"); }
	public String getOrderTerms() { return getString("OrderTerms"); }
	public String getMailName() { return getString("MailName"); }
	public String getMailLine1() { return getString("MailLine1"); }
	public String getMailLine2() { return getString("MailLine2"); }
	public String getMailCity() { return getString("MailCity"); }
	public String getMailState() { return getString("MailState"); }
	public String getMailZip() { return getString("MailZip"); }
	public String getMailCountry() { return getString("MailCountry"); }
	public String getMailCounty() { return getString("MailCounty"); }

	@Override
	public String toString() {
		return getTerritoryID();
	}
}

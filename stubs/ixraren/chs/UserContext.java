/*
 * Stand-in for the host program's user context: the logged-in user of the data file, the in-memory
 * record store as its connection, and the data file's global and session preferences.
 */
package ixraren.chs;

import ixraren.chs.supervisor.CHSC_TERRITORY;
import ixraren.chs.supervisor.CHSC_USERS;
import ixraren.sql.RecordStore;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import norian.pref.IArea;
import norian.pref.JSONArea;

public class UserContext implements AutoCloseable {

	public String getDBID() {
		return RecordStore.settings().optString("dbid", "");
	}

	public String getUserID() {
		return RecordStore.settings().optString("user", "");
	}

	public CHSC_USERS getUser() {
		return RecordStore.first(CHSC_USERS.class, u -> getUserID().equals(u.getUserID()));
	}

	public String getFullName() {
		CHSC_USERS user = getUser();
		return user == null ? getUserID() : user.getFullName();
	}

	public String getAssignedTerritoryID() {
		CHSC_USERS user = getUser();
		return user == null ? null : user.getString("TerritoryID");
	}

	public CHSC_TERRITORY getAssignedTerritory() {
		String strID = getAssignedTerritoryID();
		return RecordStore.first(CHSC_TERRITORY.class, t -> t.getTerritoryID().equals(strID));
	}

	public Connection getAnyConnection() {
		return RecordStore.connection();
	}

	public Date getDBTime() {
		return new Date();
	}

	/** The area name is ignored: there is one global area. */
	public IArea getGlobalPreferences(String strArea) {
		return new JSONArea(RecordStore.settings("preferences", "global"));
	}

	public IArea getSessionPreferences(String strArea) {
		return new JSONArea(RecordStore.settings("preferences", "session", strArea));
	}

	/** All work shares the one store; the transaction is this same user's context. */
	public UserContext startTransaction() {
		return new UserContext();
	}

	public void commit() throws SQLException {
		RecordStore.commit();
	}

	@Override
	public void close() {
	}
}

/* Stand-in for the host program's user record. */
package ixraren.chs.supervisor;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.Objects;

public class CHSC_USERS extends DBObject {
	/** The user, or null. */
	public static CHSC_USERS getUser(UserContext context, String strUserID) throws SQLException {
		return RecordStore.first(CHSC_USERS.class, u -> Objects.equals(u.getUserID(), strUserID));
	}

	public String getUserID() {
		return getString("UserID");
	}

	public String getFullName() {
		return getString("FullName");
	}

	public String getEMail() {
		return getString("EMail");
	}

	public String getPhoneNumber() {
		return getString("PhoneNumber");
	}

	public String getPassword() {
		return getString("Password");
	}
}

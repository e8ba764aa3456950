/* Stand-in for the host program's contact finder, over the in-memory record store. */
package ixraren.chs.contacts;

import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.Objects;

public class CHSC_CONTACTS_Factory {
	private static final CHSC_CONTACTS_Factory one = new CHSC_CONTACTS_Factory();

	public static CHSC_CONTACTS_Factory getInstance() {
		return one;
	}

	/** The contact, or null. */
	public CHSC_CONTACTS getContact(UserContext context, String strDBID, long lContactID) throws SQLException {
		return RecordStore.first(CHSC_CONTACTS.class, c -> Objects.equals(c.getDBID(), strDBID) && c.getContactID() == lContactID);
	}
}

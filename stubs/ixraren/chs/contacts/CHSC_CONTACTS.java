/* Stand-in for the host program's contact record (table CHSC_CONTACTS, keyed by DBID and ContactID). */
package ixraren.chs.contacts;

import ixraren.sql.DBObject;

public class CHSC_CONTACTS extends DBObject {
	public String getDBID() { return getString("DBID"); }
	public long getContactID() { return getLong("ContactID"); }
	public String getDistributorID() { return getString("DistributorID"); }
	public String getFullName() { return getString("FullName"); }
	public String getPhoneNumber() { return getString("PhoneNumber"); }
	public String getEMail() { return getString("EMail"); }

	public String getEMailAddress() {
		return getEMail();
	}
}

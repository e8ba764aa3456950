/*
 * Stand-in for the host program's manufacturer record, keyed by ManufacturerID. Specialization holds
 * the plug-in's brand codes (';'-separated); SpecializationModule names the manufacturer
 * specialization the host uses for it ("HLI-SAP", ...). The Orders/QuotesPartsList fields name the
 * current parts lists (DBID, IDN).
 */
package ixraren.chs.supervisor;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;

public class CHSC_MANUFACTURERS extends DBObject {
	public String getManufacturerID() { return getString("ManufacturerID"); }
	public String getDisplayID() { return getString("DisplayID"); }
	public String getManufacturerName() { return getString("ManufacturerName"); }
	public String getParentCompany() { return getString("ParentCompany"); }
	public boolean isParent() { return getBoolean("Parent"); }
	public boolean isParentShown() { return getBoolean("ParentShown"); }
	public String getSpecialization() { return getString("Specialization"); }
	public void setSpecialization(String str) { set("Specialization", str); }
	public String getSpecializationModule() { return getString("SpecializationModule"); }
	public String getMailLine1() { return getString("MailLine1"); }
	public String getMailLine2() { return getString("MailLine2"); }
	public String getMailCity() { return getString("MailCity"); }
	public String getMailState() { return getString("MailState"); }
	public String getMailZip() { return getString("MailZip"); }
	public String getMailCountry() { return getString("MailCountry"); }
	public String getMailCounty() { return getString("MailCounty"); }
	public String getOrdersPartsListDBID(UserContext context) { return getString("OrdersPartsListDBID"); }
	public long getOrdersPartsListIDN(UserContext context) { return getLong("OrdersPartsListIDN"); }
	public String getQuotesPartsListDBID(UserContext context) { return getString("QuotesPartsListDBID"); }
	public long getQuotesPartsListIDN(UserContext context) { return getLong("QuotesPartsListIDN"); }

	@Override
	public String toString() {
		String str = getDisplayID();
		return str == null || str.isBlank() ? getManufacturerID() : str;
	}
}

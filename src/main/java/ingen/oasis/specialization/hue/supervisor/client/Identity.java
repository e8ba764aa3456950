/*
 * Caller identity bean: DB code and ID, full name, OS number, security string and user ID, all
 * plain strings. The plu, quotes and scorecards packages each subclass it without adding fields,
 * and each stub registers its own subclass under its namespace.
 */
package ingen.oasis.specialization.hue.supervisor.client;

/** Who calls Current's web services: the login that every service call carries. */
public class Identity implements java.io.Serializable {
	private String strDBCode;
	private String strDBID;
	private String strFullName;
	private String strOSNumber;
	/**
	 * Held and sent like every other field, as an xsd:string property.
	 */
	private String strSecurity;
	private String strUserID;

	public String getDBCode() { return strDBCode; }
	public void setDBCode(String v) { strDBCode = v; }
	public String getDBID() { return strDBID; }
	public void setDBID(String v) { strDBID = v; }
	public String getFullName() { return strFullName; }
	public void setFullName(String v) { strFullName = v; }
	public String getOSNumber() { return strOSNumber; }
	public void setOSNumber(String v) { strOSNumber = v; }
	public String getSecurity() { return strSecurity; }
	public void setSecurity(String v) { strSecurity = v; }
	public String getUserID() { return strUserID; }
	public void setUserID(String v) { strUserID = v; }
}

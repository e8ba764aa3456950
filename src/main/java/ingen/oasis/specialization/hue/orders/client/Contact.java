/*
 * Serializable bean of five String fields for one contact, each read and written with no checks,
 * so unset fields stay null.
 */
package ingen.oasis.specialization.hue.orders.client;

/** A contact person of a party on an order. */
public class Contact implements java.io.Serializable {
	/**
	 * Role is free text. Because parties hold contacts in arrays, duplicate roles or IDs are not
	 * prevented here.
	 */
	private String strRole;
	private String strID;
	private String strFullName;
	/**
	 * The forecast Contact subclass adds nothing, so these are also its fields on the wire.
	 */
	private String strEMail;
	private String strPhoneNumber;

	public String getRole() { return strRole; }
	public void setRole(String v) { strRole = v; }
	public String getID() { return strID; }
	public void setID(String v) { strID = v; }
	public String getFullName() { return strFullName; }
	public void setFullName(String v) { strFullName = v; }
	public String getEMail() { return strEMail; }
	public void setEMail(String v) { strEMail = v; }
	public String getPhoneNumber() { return strPhoneNumber; }
	public void setPhoneNumber(String v) { strPhoneNumber = v; }
}

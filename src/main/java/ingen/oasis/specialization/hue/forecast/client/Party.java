package ingen.oasis.specialization.hue.forecast.client;

/** A party on a forecast RFQ: address, account and contacts. */
public class Party implements java.io.Serializable {
	private String strRole;
	private String strName;
	private String strAccount;
	private String strManufacturerID;
	private String strWarehouseID;
	private String strLine1;
	private String strLine2;
	private String strLineCO;
	private String strCity;
	private String strState;
	private String strZip;
	private String strCounty;
	private String strCountry;
	private Contact[] arrContacts;

	public String getRole() { return strRole; }
	public void setRole(String v) { strRole = v; }
	public String getName() { return strName; }
	public void setName(String v) { strName = v; }
	public String getAccount() { return strAccount; }
	public void setAccount(String v) { strAccount = v; }
	public String getManufacturerID() { return strManufacturerID; }
	public void setManufacturerID(String v) { strManufacturerID = v; }
	public String getWarehouseID() { return strWarehouseID; }
	public void setWarehouseID(String v) { strWarehouseID = v; }
	public String getLine1() { return strLine1; }
	public void setLine1(String v) { strLine1 = v; }
	public String getLine2() { return strLine2; }
	public void setLine2(String v) { strLine2 = v; }
	public String getLineCO() { return strLineCO; }
	public void setLineCO(String v) { strLineCO = v; }
	public String getCity() { return strCity; }
	public void setCity(String v) { strCity = v; }
	public String getState() { return strState; }
	public void setState(String v) { strState = v; }
	public String getZip() { return strZip; }
	public void setZip(String v) { strZip = v; }
	public String getCounty() { return strCounty; }
	public void setCounty(String v) { strCounty = v; }
	public String getCountry() { return strCountry; }
	public void setCountry(String v) { strCountry = v; }
	public Contact[] getContacts() { return arrContacts; }
	public void setContacts(Contact[] v) { arrContacts = v; }
}

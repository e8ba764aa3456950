/*
 * Serializable bean describing a customer: a SAPCode and name, then two parallel address blocks,
 * one for ship-from and one for street location. Each block has name, two lines, city, state, zip
 * and country. Every property is a plain string with a get/set pair. Nothing here checks, formats
 * or fills one block from the other, so a block the source leaves out simply reads null. Code
 * using it must choose which block it needs.
 */
package ingen.oasis.specialization.hue.supervisor.client;

/** A customer of the agency as Current knows it: account, ship-from and street addresses. */
public class CustomerInformation implements java.io.Serializable {
	private String strSAPCode;
	private String strName;
	/**
	 * The ship-from address block. Its seven fields are set and read independently.
	 */
	private String strShipFromName;
	private String strShipFromLine1;
	private String strShipFromLine2;
	private String strShipFromCity;
	private String strShipFromState;
	private String strShipFromZip;
	private String strShipFromCountry;
	/**
	 * The street-location address block. It has the same seven-field shape as ship-from but is
	 * stored separately.
	 */
	private String strStreetLocationName;
	private String strStreetLocationLine1;
	private String strStreetLocationLine2;
	private String strStreetLocationCity;
	private String strStreetLocationState;
	private String strStreetLocationZip;
	private String strStreetLocationCountry;

	public String getSAPCode() { return strSAPCode; }
	public void setSAPCode(String v) { strSAPCode = v; }
	public String getName() { return strName; }
	public void setName(String v) { strName = v; }
	public String getShipFromName() { return strShipFromName; }
	public void setShipFromName(String v) { strShipFromName = v; }
	public String getShipFromLine1() { return strShipFromLine1; }
	public void setShipFromLine1(String v) { strShipFromLine1 = v; }
	public String getShipFromLine2() { return strShipFromLine2; }
	public void setShipFromLine2(String v) { strShipFromLine2 = v; }
	public String getShipFromCity() { return strShipFromCity; }
	public void setShipFromCity(String v) { strShipFromCity = v; }
	public String getShipFromState() { return strShipFromState; }
	public void setShipFromState(String v) { strShipFromState = v; }
	public String getShipFromZip() { return strShipFromZip; }
	public void setShipFromZip(String v) { strShipFromZip = v; }
	public String getShipFromCountry() { return strShipFromCountry; }
	public void setShipFromCountry(String v) { strShipFromCountry = v; }
	public String getStreetLocationName() { return strStreetLocationName; }
	public void setStreetLocationName(String v) { strStreetLocationName = v; }
	public String getStreetLocationLine1() { return strStreetLocationLine1; }
	public void setStreetLocationLine1(String v) { strStreetLocationLine1 = v; }
	public String getStreetLocationLine2() { return strStreetLocationLine2; }
	public void setStreetLocationLine2(String v) { strStreetLocationLine2 = v; }
	public String getStreetLocationCity() { return strStreetLocationCity; }
	public void setStreetLocationCity(String v) { strStreetLocationCity = v; }
	public String getStreetLocationState() { return strStreetLocationState; }
	public void setStreetLocationState(String v) { strStreetLocationState = v; }
	public String getStreetLocationZip() { return strStreetLocationZip; }
	public void setStreetLocationZip(String v) { strStreetLocationZip = v; }
	public String getStreetLocationCountry() { return strStreetLocationCountry; }
	public void setStreetLocationCountry(String v) { strStreetLocationCountry = v; }
}

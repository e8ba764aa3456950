/*
 * Serializable bean pairing a brand's SAPCode with its display name.
 */
package ingen.oasis.specialization.hue.supervisor.client;

/** One of Current's brands: its SAP code and display name. */
public class BrandInformation implements java.io.Serializable {
	private String strSAPCode;
	private String strName;

	public BrandInformation() {
	}

	/**
	 * Convenience constructor. The no-argument one stays for bean deserialization.
	 */
	public BrandInformation(String strSAPCode, String strName) {
		this.strSAPCode = strSAPCode;
		this.strName = strName;
	}

	public String getSAPCode() { return strSAPCode; }
	public void setSAPCode(String v) { strSAPCode = v; }
	public String getName() { return strName; }
	public void setName(String v) { strName = v; }
}

/*
 * Plain serializable bean for one commission line: ten String fields and one BigDecimal amount,
 * each read and written through a getter and setter pair with no checks. Every field therefore
 * starts null, and any value, null included, is kept exactly as set.
 */
package ingen.oasis.specialization.hue.commissions.client;

import java.math.BigDecimal;

/** One commission payment line: invoice, order and amount paid. */
public class CommissionLine implements java.io.Serializable {
	/**
	 * OSNumber and PONumber are also fields of the order Document header, so a commission line can
	 * be compared with an order by those values. No link to an order object is held here.
	 */
	private String strOSNumber;
	private String strInvoiceNumber;
	private String strInvoiceType;
	private String strInvoiceDescription;
	private String strPONumber;
	private String strSAPOrderDocument;
	private String strItemNumber;
	private String strCatalogNumber;
	private String strFixtureType;
	/**
	 * The field has a doubled str prefix, which gives the accessors getStrMonth and setStrMonth.
	 * Callers must use that exact property name.
	 */
	private String strStrMonth;
	/**
	 * Nothing here rounds, scales or defaults the amount to zero, so the value keeps whatever
	 * precision the caller set.
	 */
	private BigDecimal bdAmount;

	public String getOSNumber() { return strOSNumber; }
	public void setOSNumber(String v) { strOSNumber = v; }
	public String getInvoiceNumber() { return strInvoiceNumber; }
	public void setInvoiceNumber(String v) { strInvoiceNumber = v; }
	public String getInvoiceType() { return strInvoiceType; }
	public void setInvoiceType(String v) { strInvoiceType = v; }
	public String getInvoiceDescription() { return strInvoiceDescription; }
	public void setInvoiceDescription(String v) { strInvoiceDescription = v; }
	public String getPONumber() { return strPONumber; }
	public void setPONumber(String v) { strPONumber = v; }
	public String getSAPOrderDocument() { return strSAPOrderDocument; }
	public void setSAPOrderDocument(String v) { strSAPOrderDocument = v; }
	public String getItemNumber() { return strItemNumber; }
	public void setItemNumber(String v) { strItemNumber = v; }
	public String getCatalogNumber() { return strCatalogNumber; }
	public void setCatalogNumber(String v) { strCatalogNumber = v; }
	public String getFixtureType() { return strFixtureType; }
	public void setFixtureType(String v) { strFixtureType = v; }
	public String getStrMonth() { return strStrMonth; }
	public void setStrMonth(String v) { strStrMonth = v; }
	public BigDecimal getAmount() { return bdAmount; }
	public void setAmount(BigDecimal v) { bdAmount = v; }
}

/*
 * Serializable bean for one forecast line, using the same unchecked accessor pattern. It shares
 * OrderLine's catalog, fixture-type, manufacturer and quantity fields but has no prices.
 */
package ingen.oasis.specialization.hue.forecast.client;

import java.math.BigDecimal;

/** One bill-of-material line of a forecast RFQ. */
public class RFQLine implements java.io.Serializable {
	/**
	 * QuoteLineCode is a String and MyLineUID a BigDecimal. Neither is checked for uniqueness
	 * within an RFQ.
	 */
	private String strQuoteLineCode;
	private String strFixtureType;
	private String strMyManufacturerID;
	private String strCatalogNumber;
	/**
	 * PartQuantity is text, while Quantity and UnitQuantityCount are BigDecimal. Nothing here
	 * converts between them or keeps them consistent.
	 */
	private String strPartQuantity;
	private BigDecimal bdMyLineUID;
	private BigDecimal bdQuantity;
	private BigDecimal bdUnitQuantityCount;

	public String getQuoteLineCode() { return strQuoteLineCode; }
	public void setQuoteLineCode(String v) { strQuoteLineCode = v; }
	public String getFixtureType() { return strFixtureType; }
	public void setFixtureType(String v) { strFixtureType = v; }
	public String getMyManufacturerID() { return strMyManufacturerID; }
	public void setMyManufacturerID(String v) { strMyManufacturerID = v; }
	public String getCatalogNumber() { return strCatalogNumber; }
	public void setCatalogNumber(String v) { strCatalogNumber = v; }
	public String getPartQuantity() { return strPartQuantity; }
	public void setPartQuantity(String v) { strPartQuantity = v; }
	public BigDecimal getMyLineUID() { return bdMyLineUID; }
	public void setMyLineUID(BigDecimal v) { bdMyLineUID = v; }
	public BigDecimal getQuantity() { return bdQuantity; }
	public void setQuantity(BigDecimal v) { bdQuantity = v; }
	public BigDecimal getUnitQuantityCount() { return bdUnitQuantityCount; }
	public void setUnitQuantityCount(BigDecimal v) { bdUnitQuantityCount = v; }
}

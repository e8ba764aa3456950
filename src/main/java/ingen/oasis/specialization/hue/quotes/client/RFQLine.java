/*
 * Serializable bean for one line of an RFQ. It holds a line code, fixture type, manufacturer ID,
 * catalog number, description and notes as strings, and a line UID, quantity and target price as
 * BigDecimal. It travels inside RFQ's lines array through the quotes stub's ArrayOfRFQLine
 * mapping.
 */
package ingen.oasis.specialization.hue.quotes.client;

import java.math.BigDecimal;

/** One line of an RFQ sent to Current. */
public class RFQLine implements java.io.Serializable {
	private String strQuoteLineCode;
	private String strFixtureType;
	private String strMyManufacturerID;
	private String strCatalogNumber;
	private String strDescription;
	private String strNotes;
	/**
	 * Stored as BigDecimal, so an unset value stays null and is serialized as such.
	 */
	private BigDecimal bdMyLineUID;
	private BigDecimal bdQuantity;
	/**
	 * Stored exactly as set, with no scale or sign check in this bean.
	 */
	private BigDecimal bdTargetPrice;

	public String getQuoteLineCode() { return strQuoteLineCode; }
	public void setQuoteLineCode(String v) { strQuoteLineCode = v; }
	public String getFixtureType() { return strFixtureType; }
	public void setFixtureType(String v) { strFixtureType = v; }
	public String getMyManufacturerID() { return strMyManufacturerID; }
	public void setMyManufacturerID(String v) { strMyManufacturerID = v; }
	public String getCatalogNumber() { return strCatalogNumber; }
	public void setCatalogNumber(String v) { strCatalogNumber = v; }
	public String getDescription() { return strDescription; }
	public void setDescription(String v) { strDescription = v; }
	public String getNotes() { return strNotes; }
	public void setNotes(String v) { strNotes = v; }
	public BigDecimal getMyLineUID() { return bdMyLineUID; }
	public void setMyLineUID(BigDecimal v) { bdMyLineUID = v; }
	public BigDecimal getQuantity() { return bdQuantity; }
	public void setQuantity(BigDecimal v) { bdQuantity = v; }
	public BigDecimal getTargetPrice() { return bdTargetPrice; }
	public void setTargetPrice(BigDecimal v) { bdTargetPrice = v; }
}

/*
 * Serializable bean for one line of a received quote. It carries fixture type, manufacturer ID,
 * catalog number, description, notes, and BigDecimal quantity, price, commission and overageable
 * figures. It reaches the code inside Quote's lines array, through the ArrayOfQuoteLine mapping of
 * the quotes stub. Every field is an object, so anything the message omits reads as null, not
 * zero.
 */
package ingen.oasis.specialization.hue.quotes.client;

import java.math.BigDecimal;

/** One line of a quote from Current. */
public class QuoteLine implements java.io.Serializable {
	private String strFixtureType;
	private String strMyManufacturerID;
	private String strCatalogNumber;
	private String strDescription;
	private String strNotes;
	/**
	 * BigDecimal keeps decimal quantities and prices exact. Callers must handle null before doing
	 * arithmetic on them.
	 */
	private BigDecimal bdQuantity;
	private BigDecimal bdSellPrice;
	private BigDecimal bdSellCommissionRate;
	private BigDecimal bdOverageablePrice;
	private BigDecimal bdOverageableCommissionRate;
	/**
	 * Stored exactly as received. This bean does no scaling or range checks on rates or split.
	 */
	private BigDecimal bdOverageableSplit;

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
	public BigDecimal getQuantity() { return bdQuantity; }
	public void setQuantity(BigDecimal v) { bdQuantity = v; }
	public BigDecimal getSellPrice() { return bdSellPrice; }
	public void setSellPrice(BigDecimal v) { bdSellPrice = v; }
	public BigDecimal getSellCommissionRate() { return bdSellCommissionRate; }
	public void setSellCommissionRate(BigDecimal v) { bdSellCommissionRate = v; }
	public BigDecimal getOverageablePrice() { return bdOverageablePrice; }
	public void setOverageablePrice(BigDecimal v) { bdOverageablePrice = v; }
	public BigDecimal getOverageableCommissionRate() { return bdOverageableCommissionRate; }
	public void setOverageableCommissionRate(BigDecimal v) { bdOverageableCommissionRate = v; }
	public BigDecimal getOverageableSplit() { return bdOverageableSplit; }
	public void setOverageableSplit(BigDecimal v) { bdOverageableSplit = v; }
}

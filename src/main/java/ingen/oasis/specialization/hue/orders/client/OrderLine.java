/*
 * Serializable bean for one line of a new order, also used for each side of a ChangeOrderLine. It
 * covers catalog and fixture text, quantities, prices, and commission and overage figures, all
 * through accessors that store values unchanged.
 */
package ingen.oasis.specialization.hue.orders.client;

import java.math.BigDecimal;

/** One line of an order sent to Current. */
public class OrderLine implements java.io.Serializable {
	/**
	 * OrderLineCode is a String key that sits beside two numeric keys, MyLineUID and YourLineUID.
	 * Nothing here enforces uniqueness across the lines of a document.
	 */
	private String strOrderLineCode;
	private String strCatalogNumber;
	private String strDescription;
	private String strFixtureType;
	private String strMyManufacturerID;
	private String strNotes;
	/**
	 * PartQuantity is text, while Quantity and ReleaseQuantity are BigDecimal. No conversion or
	 * check ties them together, so this class accepts a ReleaseQuantity larger than Quantity.
	 */
	private String strPartQuantity;
	/**
	 * This per-line MFGQuoteNumber is independent of the header's Document MFGQuoteNumber.
	 */
	private String strMFGQuoteNumber;
	private String strShipFromWarehouseID;
	private BigDecimal bdMyLineUID;
	private BigDecimal bdYourLineUID;
	/**
	 * BigDecimal keeps the exact value and scale set. No rounding is applied, so 2.50 and 2.5 stay
	 * distinct under equals.
	 */
	private BigDecimal bdQuantity;
	private BigDecimal bdReleaseQuantity;
	/**
	 * NetPrice and SellPrice are stored separately. No margin or relation between them is computed
	 * here.
	 */
	private BigDecimal bdNetPrice;
	private BigDecimal bdSellPrice;
	/**
	 * CommissionRate, Overage and OverageSplit are stored as given. The class computes no
	 * commission from them and fixes no unit or range for them.
	 */
	private BigDecimal bdCommissionRate;
	private BigDecimal bdOverage;
	private BigDecimal bdOverageSplit;

	public String getOrderLineCode() { return strOrderLineCode; }
	public void setOrderLineCode(String v) { strOrderLineCode = v; }
	public String getCatalogNumber() { return strCatalogNumber; }
	public void setCatalogNumber(String v) { strCatalogNumber = v; }
	public String getDescription() { return strDescription; }
	public void setDescription(String v) { strDescription = v; }
	public String getFixtureType() { return strFixtureType; }
	public void setFixtureType(String v) { strFixtureType = v; }
	public String getMyManufacturerID() { return strMyManufacturerID; }
	public void setMyManufacturerID(String v) { strMyManufacturerID = v; }
	public String getNotes() { return strNotes; }
	public void setNotes(String v) { strNotes = v; }
	public String getPartQuantity() { return strPartQuantity; }
	public void setPartQuantity(String v) { strPartQuantity = v; }
	public String getMFGQuoteNumber() { return strMFGQuoteNumber; }
	public void setMFGQuoteNumber(String v) { strMFGQuoteNumber = v; }
	public String getShipFromWarehouseID() { return strShipFromWarehouseID; }
	public void setShipFromWarehouseID(String v) { strShipFromWarehouseID = v; }
	public BigDecimal getMyLineUID() { return bdMyLineUID; }
	public void setMyLineUID(BigDecimal v) { bdMyLineUID = v; }
	public BigDecimal getYourLineUID() { return bdYourLineUID; }
	public void setYourLineUID(BigDecimal v) { bdYourLineUID = v; }
	public BigDecimal getQuantity() { return bdQuantity; }
	public void setQuantity(BigDecimal v) { bdQuantity = v; }
	public BigDecimal getReleaseQuantity() { return bdReleaseQuantity; }
	public void setReleaseQuantity(BigDecimal v) { bdReleaseQuantity = v; }
	public BigDecimal getNetPrice() { return bdNetPrice; }
	public void setNetPrice(BigDecimal v) { bdNetPrice = v; }
	public BigDecimal getSellPrice() { return bdSellPrice; }
	public void setSellPrice(BigDecimal v) { bdSellPrice = v; }
	public BigDecimal getCommissionRate() { return bdCommissionRate; }
	public void setCommissionRate(BigDecimal v) { bdCommissionRate = v; }
	public BigDecimal getOverage() { return bdOverage; }
	public void setOverage(BigDecimal v) { bdOverage = v; }
	public BigDecimal getOverageSplit() { return bdOverageSplit; }
	public void setOverageSplit(BigDecimal v) { bdOverageSplit = v; }
}

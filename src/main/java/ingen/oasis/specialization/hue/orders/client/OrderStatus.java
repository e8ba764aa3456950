/*
 * Serializable bean for one order's status, as returned by the Orders stub's status queries and
 * its update feed. It repeats several Document keys under the same names, three parties under
 * Party-prefixed names, and a tree of status lines. All accessors store references unchanged and
 * check nothing.
 */
package ingen.oasis.specialization.hue.orders.client;

import java.math.BigDecimal;
import java.util.Calendar;

/** The status of one order as Current reports it. */
public class OrderStatus implements java.io.Serializable {
	/**
	 * The keys share names with Document's keys, so a caller can compare a status with a sent
	 * document field by field. No reference to a Document object is held.
	 */
	private String strMyPODBID;
	private String strMyQuoteDBID;
	private String strMyQuoteNumber;
	private String strYourPODBID;
	private String strProjectName;
	private String strPONumber;
	private String strNotes;
	private BigDecimal bdMyPOID;
	private BigDecimal bdYourPOID;
	/**
	 * The field and its accessors are named DateEntryDate, unlike Document's EntryDate, so a
	 * mapping between the two must name both forms.
	 */
	private Calendar calDateEntryDate;
	/**
	 * These role fields correspond by name to Document's BillTo, SoldTo and ShipTo. Only these
	 * three roles appear here.
	 */
	private Party oPartyBillTo;
	private Party oPartySoldTo;
	private Party oPartyShipTo;
	/**
	 * Each status line may itself hold nested factory items and shipments, and the array may be
	 * null.
	 */
	private OrderStatusLine[] arrLines;

	public String getMyPODBID() { return strMyPODBID; }
	public void setMyPODBID(String v) { strMyPODBID = v; }
	public String getMyQuoteDBID() { return strMyQuoteDBID; }
	public void setMyQuoteDBID(String v) { strMyQuoteDBID = v; }
	public String getMyQuoteNumber() { return strMyQuoteNumber; }
	public void setMyQuoteNumber(String v) { strMyQuoteNumber = v; }
	public String getYourPODBID() { return strYourPODBID; }
	public void setYourPODBID(String v) { strYourPODBID = v; }
	public String getProjectName() { return strProjectName; }
	public void setProjectName(String v) { strProjectName = v; }
	public String getPONumber() { return strPONumber; }
	public void setPONumber(String v) { strPONumber = v; }
	public String getNotes() { return strNotes; }
	public void setNotes(String v) { strNotes = v; }
	public BigDecimal getMyPOID() { return bdMyPOID; }
	public void setMyPOID(BigDecimal v) { bdMyPOID = v; }
	public BigDecimal getYourPOID() { return bdYourPOID; }
	public void setYourPOID(BigDecimal v) { bdYourPOID = v; }
	public Calendar getDateEntryDate() { return calDateEntryDate; }
	public void setDateEntryDate(Calendar v) { calDateEntryDate = v; }
	public Party getPartyBillTo() { return oPartyBillTo; }
	public void setPartyBillTo(Party v) { oPartyBillTo = v; }
	public Party getPartySoldTo() { return oPartySoldTo; }
	public void setPartySoldTo(Party v) { oPartySoldTo = v; }
	public Party getPartyShipTo() { return oPartyShipTo; }
	public void setPartyShipTo(Party v) { oPartyShipTo = v; }
	public OrderStatusLine[] getLines() { return arrLines; }
	public void setLines(OrderStatusLine[] v) { arrLines = v; }
}

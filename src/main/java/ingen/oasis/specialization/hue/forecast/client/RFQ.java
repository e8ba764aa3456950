/*
 * Serializable bean for a quote update: header strings, a numeric quote id, a bid date, and arrays
 * of specifier parties and forecast lines. All of it is set and read through accessors that store
 * references unchanged and validate nothing.
 */
package ingen.oasis.specialization.hue.forecast.client;

import java.math.BigDecimal;
import java.util.Calendar;

/** A quote update sent to the forecast service. */
public class RFQ implements java.io.Serializable {
	/**
	 * The quote is keyed twice, as a String DBID and as a BigDecimal ID, the same pairing Document
	 * uses for MyQuoteDBID and MyQuoteID. Nothing keeps the two consistent.
	 */
	private String strMyQuoteDBID;
	private String strMyQuoteNumber;
	private String strProjectName;
	private String strLocationCity;
	private String strLocationState;
	private String strStatus;
	private BigDecimal bdMyQuoteID;
	/**
	 * The Calendar is kept by reference, so changing it after setBidDate also changes this RFQ.
	 */
	private Calendar calBidDate;
	/**
	 * Arrays are stored as given, not copied. Null and empty arrays are both accepted and are not
	 * told apart here.
	 */
	private Party[] arrSpecifiers;
	private RFQLine[] arrLines;

	public String getMyQuoteDBID() { return strMyQuoteDBID; }
	public void setMyQuoteDBID(String v) { strMyQuoteDBID = v; }
	public String getMyQuoteNumber() { return strMyQuoteNumber; }
	public void setMyQuoteNumber(String v) { strMyQuoteNumber = v; }
	public String getProjectName() { return strProjectName; }
	public void setProjectName(String v) { strProjectName = v; }
	public String getLocationCity() { return strLocationCity; }
	public void setLocationCity(String v) { strLocationCity = v; }
	public String getLocationState() { return strLocationState; }
	public void setLocationState(String v) { strLocationState = v; }
	public String getStatus() { return strStatus; }
	public void setStatus(String v) { strStatus = v; }
	public BigDecimal getMyQuoteID() { return bdMyQuoteID; }
	public void setMyQuoteID(BigDecimal v) { bdMyQuoteID = v; }
	public Calendar getBidDate() { return calBidDate; }
	public void setBidDate(Calendar v) { calBidDate = v; }
	public Party[] getSpecifiers() { return arrSpecifiers; }
	public void setSpecifiers(Party[] v) { arrSpecifiers = v; }
	public RFQLine[] getLines() { return arrLines; }
	public void setLines(RFQLine[] v) { arrLines = v; }
}

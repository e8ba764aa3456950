/*
 * Serializable bean for a request for quote that the quotes stub's create and submit send. It
 * holds quote IDs and numbers, project and location, notes, a stamp, a bid date, project name
 * aliases, the sending party, specifier parties, the lines and extra key/value data. The setters
 * store references as given and do no validation, so what is set is what gets serialized.
 */
package ingen.oasis.specialization.hue.quotes.client;

import java.math.BigDecimal;
import java.util.Calendar;

/** A request for quote sent to Current. */
public class RFQ implements java.io.Serializable {
	private String strMyQuoteDBID;
	private String strMyQuoteNumber;
	private String strOSNumber;
	private String strProjectName;
	private String strLocationCity;
	private String strLocationState;
	private String strNotes;
	private String strStamp;
	private BigDecimal bdMyQuoteID;
	private Calendar calBidDate;
	/**
	 * Sent as ArrayOfString, the String array mapping the quotes stub registers.
	 */
	private String[] arrProjectNameAlias;
	/**
	 * A single quotes Party, serialized with the Party bean mapping.
	 */
	private Party oFrom;
	/**
	 * Serialized as ArrayOfParty. Each element's contacts go with the Contact mappings.
	 */
	private Party[] arrSpecifiers;
	/**
	 * Serialized as ArrayOfRFQLine.
	 */
	private RFQLine[] arrLines;
	/**
	 * Extra key/value pairs, sent as ArrayOfQuoteData.
	 */
	private QuoteData[] arrData;

	public String getMyQuoteDBID() { return strMyQuoteDBID; }
	public void setMyQuoteDBID(String v) { strMyQuoteDBID = v; }
	public String getMyQuoteNumber() { return strMyQuoteNumber; }
	public void setMyQuoteNumber(String v) { strMyQuoteNumber = v; }
	public String getOSNumber() { return strOSNumber; }
	public void setOSNumber(String v) { strOSNumber = v; }
	public String getProjectName() { return strProjectName; }
	public void setProjectName(String v) { strProjectName = v; }
	public String getLocationCity() { return strLocationCity; }
	public void setLocationCity(String v) { strLocationCity = v; }
	public String getLocationState() { return strLocationState; }
	public void setLocationState(String v) { strLocationState = v; }
	public String getNotes() { return strNotes; }
	public void setNotes(String v) { strNotes = v; }
	public String getStamp() { return strStamp; }
	public void setStamp(String v) { strStamp = v; }
	public BigDecimal getMyQuoteID() { return bdMyQuoteID; }
	public void setMyQuoteID(BigDecimal v) { bdMyQuoteID = v; }
	public Calendar getBidDate() { return calBidDate; }
	public void setBidDate(Calendar v) { calBidDate = v; }
	public String[] getProjectNameAlias() { return arrProjectNameAlias; }
	public void setProjectNameAlias(String[] v) { arrProjectNameAlias = v; }
	public Party getFrom() { return oFrom; }
	public void setFrom(Party v) { oFrom = v; }
	public Party[] getSpecifiers() { return arrSpecifiers; }
	public void setSpecifiers(Party[] v) { arrSpecifiers = v; }
	public RFQLine[] getLines() { return arrLines; }
	public void setLines(RFQLine[] v) { arrLines = v; }
	public QuoteData[] getData() { return arrData; }
	public void setData(QuoteData[] v) { arrData = v; }
}

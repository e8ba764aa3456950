/*
 * Serializable bean for a quote received in answer to an RFQ. It carries database IDs, a quote
 * number, a project name, numeric quote IDs, an expiration date and the quote's lines. It is
 * returned by the quotes stub's getQuteByAgentID and getQuotesByAgentID through Axis's bean
 * deserializer.
 */
package ingen.oasis.specialization.hue.quotes.client;

import java.math.BigDecimal;
import java.util.Calendar;

/** A quote from Current, answering one of our RFQs. */
public class Quote implements java.io.Serializable {
	private String strMyQuoteDBID;
	private String strMyQuoteNumber;
	private String strYourQuoteDBID;
	private String strProjectName;
	/**
	 * BigDecimal keeps any numeric ID the message carries without int overflow. An absent value
	 * stays null.
	 */
	private BigDecimal bdMyQuoteID;
	private BigDecimal bdYourQuoteID;
	private Calendar calExpirationDate;
	/**
	 * Deserialized through the ArrayOfQuoteLine mapping the quotes stub registers.
	 */
	private QuoteLine[] arrLines;

	public String getMyQuoteDBID() { return strMyQuoteDBID; }
	public void setMyQuoteDBID(String v) { strMyQuoteDBID = v; }
	public String getMyQuoteNumber() { return strMyQuoteNumber; }
	public void setMyQuoteNumber(String v) { strMyQuoteNumber = v; }
	public String getYourQuoteDBID() { return strYourQuoteDBID; }
	public void setYourQuoteDBID(String v) { strYourQuoteDBID = v; }
	public String getProjectName() { return strProjectName; }
	public void setProjectName(String v) { strProjectName = v; }
	public BigDecimal getMyQuoteID() { return bdMyQuoteID; }
	public void setMyQuoteID(BigDecimal v) { bdMyQuoteID = v; }
	public BigDecimal getYourQuoteID() { return bdYourQuoteID; }
	public void setYourQuoteID(BigDecimal v) { bdYourQuoteID = v; }
	public Calendar getExpirationDate() { return calExpirationDate; }
	public void setExpirationDate(Calendar v) { calExpirationDate = v; }
	public QuoteLine[] getLines() { return arrLines; }
	public void setLines(QuoteLine[] v) { arrLines = v; }
}

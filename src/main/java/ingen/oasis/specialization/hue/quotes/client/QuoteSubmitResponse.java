/*
 * Bean the quotes service returns from create, submit and addAttachment: an accepted flag, a
 * message, and the service's database ID and numeric quote ID.
 */
package ingen.oasis.specialization.hue.quotes.client;

/** Current's answer to an RFQ: accepted or not, its message, and Current's keys for the quote. */
public class QuoteSubmitResponse implements java.io.Serializable {
	/**
	 * Primitive fields, so a new instance reads false and 0 until the deserializer sets them.
	 */
	private boolean bAccepted;
	private String strMessage;
	private String strHUEDBID;
	private int nHUEQuoteID;

	public boolean isAccepted() { return bAccepted; }
	public void setAccepted(boolean v) { bAccepted = v; }
	public String getMessage() { return strMessage; }
	public void setMessage(String v) { strMessage = v; }
	public String getHUEDBID() { return strHUEDBID; }
	public void setHUEDBID(String v) { strHUEDBID = v; }
	public int getHUEQuoteID() { return nHUEQuoteID; }
	public void setHUEQuoteID(int v) { nHUEQuoteID = v; }
}

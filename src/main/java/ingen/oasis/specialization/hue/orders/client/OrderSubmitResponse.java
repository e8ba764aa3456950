/*
 * Result bean returned by the create, update, submit and addAttachment operations.
 */
package ingen.oasis.specialization.hue.orders.client;

/** Current's answer to an order: accepted or not, its message, and Current's keys for the order. */
public class OrderSubmitResponse implements java.io.Serializable {
	/**
	 * This is a primitive boolean, so it reads false until set. A response built without setting
	 * it reports not accepted.
	 */
	private boolean bAccepted;
	private String strMessage;
	private String strHUEDBID;
	/**
	 * This is an Integer rather than an int, so it can be null, and callers that unbox it need a
	 * null check.
	 */
	private Integer nHUEPOID;

	public boolean isAccepted() { return bAccepted; }
	public void setAccepted(boolean v) { bAccepted = v; }
	public String getMessage() { return strMessage; }
	public void setMessage(String v) { strMessage = v; }
	public String getHUEDBID() { return strHUEDBID; }
	public void setHUEDBID(String v) { strHUEDBID = v; }
	public Integer getHUEPOID() { return nHUEPOID; }
	public void setHUEPOID(Integer v) { nHUEPOID = v; }
}

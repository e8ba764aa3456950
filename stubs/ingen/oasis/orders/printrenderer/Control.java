/*
 * Stand-in for the host program's purchase-order print options: printed for the manufacturer (net
 * prices) or the agency (sell prices), and whether a reprint of a sent PO says so.
 */
package ingen.oasis.orders.printrenderer;

public class Control {
	private boolean bAudienceManufacturer;
	private boolean bSuppressReprintMessage;

	public boolean isAudienceManufacturer() { return bAudienceManufacturer; }
	public void setAudienceManufacturer(boolean b) { bAudienceManufacturer = b; }
	public boolean isSuppressReprintMessage() { return bSuppressReprintMessage; }
	public void setSuppressReprintMeeage(boolean b) { bSuppressReprintMessage = b; }
}

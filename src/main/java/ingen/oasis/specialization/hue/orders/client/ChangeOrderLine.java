/*
 * Pairs two OrderLine references, which are shared with the caller rather than copied. Nothing
 * requires either side to be set, so a pair with both null is accepted.
 */
package ingen.oasis.specialization.hue.orders.client;

/** A changed order line: the line before and after the change (either may be null). */
public class ChangeOrderLine implements java.io.Serializable {
	private OrderLine oBefore;
	private OrderLine oAfter;

	public OrderLine getBefore() { return oBefore; }
	public void setBefore(OrderLine v) { oBefore = v; }
	public OrderLine getAfter() { return oAfter; }
	public void setAfter(OrderLine v) { oAfter = v; }
}

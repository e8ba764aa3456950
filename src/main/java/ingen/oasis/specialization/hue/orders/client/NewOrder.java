/*
 * Adds only an array of order lines to the shared Document header, stored without copying.
 */
package ingen.oasis.specialization.hue.orders.client;

/** A new order. */
public class NewOrder extends Document {
	private OrderLine[] arrLines;

	public OrderLine[] getLines() { return arrLines; }
	public void setLines(OrderLine[] v) { arrLines = v; }
}

/*
 * Return order bean that adds an array of order lines to what Document carries.
 */
package ingen.oasis.specialization.hue.orders.client;

/** A return (RMA) order. */
public class RMA extends Document {
	private OrderLine[] arrLines;

	public OrderLine[] getLines() { return arrLines; }
	public void setLines(OrderLine[] v) { arrLines = v; }
}

/*
 * Extends the Document header with an array of before/after line pairs, held as given without
 * copying.
 */
package ingen.oasis.specialization.hue.orders.client;

/** A change to an order already sent. */
public class ChangeOrder extends Document {
	private ChangeOrderLine[] arrLines;

	public ChangeOrderLine[] getLines() { return arrLines; }
	public void setLines(ChangeOrderLine[] v) { arrLines = v; }
}

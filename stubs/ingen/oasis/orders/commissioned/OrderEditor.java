/* Stand-in for the host program's commissioned order editor: the lines with their commission. */
package ingen.oasis.orders.commissioned;

import ixraren.chs.orders.CHSC_PO;

public class OrderEditor extends ingen.oasis.orders.editor.OrderEditor {
	public OrderEditor(CHSC_PO po) {
		super(po, "LineUID", "LineType", "Type", "Quantity", "Released", "ManufacturerID", "PartNumber", "Description", "SellPrice", "Commission", "Overage");
	}
}

/* Stand-in for the host program's resell (buy/sell) order editor: the lines with buy and sell prices. */
package ingen.oasis.orders.resell;

import ixraren.chs.orders.CHSC_PO;

public class OrderEditor extends ingen.oasis.orders.editor.OrderEditor {
	public OrderEditor(CHSC_PO po) {
		super(po, "LineUID", "LineType", "Type", "Quantity", "Released", "ManufacturerID", "PartNumber", "Description", "BuyPrice", "SellPrice");
	}
}

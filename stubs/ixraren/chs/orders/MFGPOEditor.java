/* Stand-in for the host program's manufacturer purchase-order editor: the lines with net prices. */
package ixraren.chs.orders;

public class MFGPOEditor extends ingen.oasis.orders.editor.OrderEditor {
	public MFGPOEditor(CHSC_PO po) {
		super(po, "LineUID", "LineType", "Type", "Quantity", "Released", "ManufacturerID", "PartNumber", "Description", "NetPrice");
	}
}

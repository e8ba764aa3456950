/*
 * Stand-in for the host program's purchase-order print: one document with the PO header and a
 * table of its non-blank lines. The manufacturer's orders specialization adds its required data,
 * its part numbers and, when it asks, the line UIDs.
 */
package ingen.oasis.orders;

import ingen.oasis.orders.printrenderer.Control;
import ingen.oasis.orders.printrenderer.Data;
import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.orders.Specialization;
import ixraren.print.templates.Document;
import ixraren.print.templates.DynamicTable;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Vector;

public class PrintRenderer {
	private final UserContext context;
	private final CHSC_PO po;
	private final Data data;
	private final Control control = new Control();

	/** A null data is looked up from the PO. */
	public PrintRenderer(UserContext context, CHSC_PO po, Data data) throws SQLException {
		this.context = context;
		this.po = po;
		this.data = data != null ? data : new Data(context, po);
	}

	public Control getControl() {
		return control;
	}

	public Vector<Document> getDocuments() throws Exception {
		Specialization spec = Specialization.get(data.getManufacturer());
		boolean bUID = spec != null && spec.showLineUID();
		boolean bNet = control.isAudienceManufacturer();
		Document doc = new Document();
		doc.setTitle("Purchase Order " + po.getPONumber()
				+ (!po.isNewOrder() && !control.isSuppressReprintMessage() ? " (REPRINT)" : ""));
		doc.setData("Revision", String.valueOf(po.getRevision()));
		doc.setData("Date", po.getEntryDate());
		doc.setData("From", data.getTerritory() == null ? null : data.getTerritory().getMailName());
		doc.setData("To", data.getManufacturer() == null ? po.getManufacturerID() : data.getManufacturer().getManufacturerName());
		doc.setData("Customer", data.getDistributor() == null ? po.getSoldName() : data.getDistributor().getDistributorName());
		doc.setData("Account", po.getAccountNumber());
		doc.setData("Project", po.getProject());
		doc.setData("Ship To", join("\n", po.getShipName(), po.getShipLine1(), po.getShipLine2(), join(" ", po.getShipCity(), po.getShipState(), po.getShipZip())));
		doc.setData("Freight", po.getFreightType());
		doc.setData("Shipping Instructions", po.getShippingInstructions());
		doc.setData("Notes", po.getPONotes());
		DynamicTable dt = new DynamicTable(bUID ? 8 : 7);
		int nCol = 0;
		if (bUID) dt.setHeader(nCol++, "UID");
		for (String str : new String[] { "Type", "Qty", "Catalog #", "MFG Part #", "Description", bNet ? "Net" : "Sell", "Total" })
			dt.setHeader(nCol++, str);
		for (CHSC_POLINE line : po.getLines()) {
			if (line.isBlank()) continue;
			dt.addRow();
			nCol = 0;
			if (bUID) dt.set(nCol++, line.getLineUID());
			dt.set(nCol++, line.getType());
			dt.set(nCol++, line.getQuantity());
			dt.set(nCol++, line.getPartNumber());
			dt.set(nCol++, spec == null ? "" : spec.getRLPartNumber(context, data.getManufacturer(), line.getPartNumber()));
			dt.set(nCol++, line.getDescription());
			BigDecimal bdPrice = bNet ? line.getNetPrice() : line.getSellPrice();
			dt.set(nCol++, bdPrice);
			dt.set(nCol, bdPrice.multiply(BigDecimal.valueOf(line.getQuantity())));
		}
		doc.setData("Lines", dt);
		if (spec != null) spec.setMFGRequiredData(doc, po);
		Vector<Document> v = new Vector<>();
		v.add(doc);
		return v;
	}

	static String join(String strSeparator, String... astr) {
		StringBuilder sb = new StringBuilder();
		for (String str : astr)
			if (str != null && !str.isBlank()) sb.append(sb.length() == 0 ? "" : strSeparator).append(str);
		return sb.length() == 0 ? null : sb.toString();
	}
}

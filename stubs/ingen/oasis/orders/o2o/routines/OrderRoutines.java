/*
 * Stand-in for the host program's o2o order routines. autoApply is AutoApply's; createInvoice makes
 * the invoice record of the document's PO, with the totals of its lines, and keeps the document as
 * the PO's attachment "Invoice.o2o". An invoice number the manufacturer already has is refused.
 */
package ingen.oasis.orders.o2o.routines;

import ingen.oasis.o2o.IInvoice;
import ingen.oasis.o2o.IInvoiceLine;
import ingen.oasis.o2o.IOrderRoutines;
import ingen.oasis.o2o.IOrderStatus;
import ingen.oasis.o2o.Messages;
import ingen.oasis.o2o.data.Document;
import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.orders.CHSC_PO_Factory;
import ixraren.chs.payments.CHSC_INVOICE;
import ixraren.sql.RecordStore;

import java.awt.Component;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

public class OrderRoutines implements IOrderRoutines {

	public CHSC_PO autoApply(Component cmp, UserContext context, Messages msgs, IOrderStatus doc, CHSC_PO po, String strManufacturerID,
			boolean bAttach) throws Exception {
		return new AutoApply().autoApply(cmp, context, msgs, doc, po, strManufacturerID, bAttach);
	}

	public CHSC_INVOICE createInvoice(Component cmp, UserContext context, Messages msgs, IInvoice doc) throws Exception {
		String strMfgID = doc.getFrom() == null ? null : doc.getFrom().getManufacturerID();
		if (RecordStore.first(CHSC_INVOICE.class, i -> Objects.equals(i.getInvoiceNumber(), doc.getInvoiceNumber())
				&& Objects.equals(i.getManufacturerID(), strMfgID)) != null) {
			msgs.addError("There is a matching invoice " + doc.getInvoiceNumber() + " already.");
			return null;
		}
		CHSC_PO po = doc.getYourPOID() == null ? null : CHSC_PO_Factory.getInstance().getPO(context, doc.getYourPODBID(), doc.getYourPOID().intValue());
		if (po == null) {
			msgs.addError("No purchase order for invoice " + doc.getInvoiceNumber() + ", PO# " + doc.getPONumber());
			return null;
		}
		BigDecimal bdMaterial = BigDecimal.ZERO;
		BigDecimal bdCommission = BigDecimal.ZERO;
		for (IInvoiceLine line : doc.getLines()) {
			BigDecimal bdQty = nz(line.getQuantity());
			bdMaterial = bdMaterial.add(bdQty.multiply(nz(line.getSellPrice())));
			bdCommission = bdCommission.add(bdQty.multiply(nz(line.getExpectedCommission()).add(nz(line.getExpectedOverage()))));
		}
		CHSC_INVOICE inv = new CHSC_INVOICE();
		inv.set("DBID", po.getDBID());
		inv.set("InvoiceID", RecordStore.nextID(CHSC_INVOICE.class, "InvoiceID"));
		inv.set("InvoiceNumber", doc.getInvoiceNumber());
		inv.set("InvoiceDate", doc.getInvoiceDate());
		inv.set("EntryDate", context.getDBTime());
		inv.set("ManufacturerID", strMfgID);
		inv.set("DistributorID", po.getDistributorID());
		inv.set("PODBID", po.getDBID());
		inv.set("POID", po.getPOID());
		inv.set("RelatedOrder", po.getPONumber());
		inv.set("TotalPriceOfMaterial", bdMaterial);
		inv.set("TotalPriceOfInvoice", bdMaterial);
		inv.set("ExpectedCommission", bdCommission);
		inv.save(context.getAnyConnection());
		CHSC_PO_ATTACHMENTS att = new CHSC_PO_ATTACHMENTS(context, po);
		att.setFileName("Invoice.o2o");
		att.setDescription("Invoice " + doc.getInvoiceNumber());
		att.setAttachment(((Document) doc).getXML().getBytes(StandardCharsets.UTF_8));
		att.save(context.getAnyConnection());
		context.commit();
		return inv;
	}

	static BigDecimal nz(BigDecimal bd) {
		return bd == null ? BigDecimal.ZERO : bd;
	}
}

/*
 * Stand-in for the host program's automatic apply of an o2o order status to its PO. The shipments
 * of each document line (factory items count for their own PO line, else their parent's) replace
 * the PO line's shipment lines of the same manufacturer sales order; a schedule date that goes
 * away is kept in the shipment line history. The document is kept as the PO's attachment
 * "OrderStatus.o2o", its note a key of the content, so the same status is not applied twice.
 */
package ingen.oasis.orders.o2o.routines;

import ingen.oasis.o2o.IOrderStatus;
import ingen.oasis.o2o.IOrderStatusLine;
import ingen.oasis.o2o.IOrderStatusShipment;
import ingen.oasis.o2o.Messages;
import ingen.oasis.o2o.data.Document;
import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.orders.CHSC_PO_Factory;
import ixraren.chs.shipments.CHSC_SHIPMENT;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE_HISTORY;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.awt.Component;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class AutoApply {
	public static final String FILE_NAME = "OrderStatus.o2o";
	public static final String NO_UPDATES = "Order status is current, no updates available.";

	private boolean bSingleApply;

	/** Apply to the PO passed to autoApply instead of the one the document names. */
	public void setSingleApply(boolean b) {
		bSingleApply = b;
	}

	/** The PO applied to, or null (with the reason in msgs) when there is none. */
	public CHSC_PO autoApply(Component cmp, UserContext context, Messages msgs, IOrderStatus doc, CHSC_PO po, String strManufacturerID,
			boolean bAttach) throws Exception {
		if (!bSingleApply || po == null)
			po = doc.getYourPOID() == null ? null : CHSC_PO_Factory.getInstance().getPO(context, doc.getYourPODBID(), doc.getYourPOID().intValue());
		if (po == null) {
			msgs.addError("No matching purchase order for PO# " + doc.getPONumber());
			return null;
		}
		String strXML = ((Document) doc).getXML();
		String strKey = "Status " + Integer.toHexString(strXML.replaceAll("<DocumentDate>[^<]*</DocumentDate>", "").hashCode());
		CHSC_PO_ATTACHMENTS attLast = CHSC_PO_ATTACHMENTS.getSpecializationAttachment(context, po.getDBID(), po.getPOID(), FILE_NAME);
		if (attLast != null && strKey.equals(attLast.getNote())) {
			msgs.addMessage(NO_UPDATES);
			return po;
		}
		Map<Integer, Map<String, List<IOrderStatusShipment>>> hShipments = new LinkedHashMap<>();
		for (IOrderStatusLine line : doc.getLines())
			gather(hShipments, line, 0);
		Connection conn = context.getAnyConnection();
		for (Map.Entry<Integer, Map<String, List<IOrderStatusShipment>>> e : hShipments.entrySet()) {
			if (po.getLineByUID(e.getKey()) == null) {
				msgs.addError("PO# " + po.getPONumber() + " has no line " + e.getKey());
				continue;
			}
			for (Map.Entry<String, List<IOrderStatusShipment>> eSO : e.getValue().entrySet())
				apply(context, conn, shipment(context, conn, po, eSO.getKey(), strManufacturerID), e.getKey(), eSO.getValue());
		}
		if (bAttach) {
			CHSC_PO_ATTACHMENTS att = new CHSC_PO_ATTACHMENTS(context, po);
			att.setFileName(FILE_NAME);
			att.setDescription("Order Status " + DBObject.formatDate(doc.getDocumentDate() == null ? new Date() : doc.getDocumentDate()));
			att.setNote(strKey);
			att.setAttachment(strXML.getBytes(StandardCharsets.UTF_8));
			att.save(conn);
		}
		context.commit();
		return po;
	}

	/** Collects the line's shipments, and its factory items', by PO line UID and sales order. */
	static void gather(Map<Integer, Map<String, List<IOrderStatusShipment>>> h, IOrderStatusLine line, int nParentUID) {
		int nUID = line.getYourLineUID() != null && line.getYourLineUID().intValue() > 0 ? line.getYourLineUID().intValue() : nParentUID;
		for (IOrderStatusShipment ship : line.getShipments())
			h.computeIfAbsent(nUID, n -> new LinkedHashMap<>()).computeIfAbsent(Objects.toString(ship.getMFGSalesOrder(), ""), s -> new ArrayList<>()).add(ship);
		for (IOrderStatusLine item : line.getFactoryItems())
			gather(h, item, nUID);
	}

	/** The PO's shipment for the sales order, made when there is none. */
	static CHSC_SHIPMENT shipment(UserContext context, Connection conn, CHSC_PO po, String strSO, String strManufacturerID) throws Exception {
		for (CHSC_SHIPMENT s : CHSC_SHIPMENT.getForPO(po.getDBID(), po.getPOID()))
			if (Objects.equals(s.getMFGOrder(), strSO)) return s;
		CHSC_SHIPMENT s = new CHSC_SHIPMENT();
		s.set("DBID", po.getDBID());
		s.set("ShipmentID", RecordStore.nextID(CHSC_SHIPMENT.class, "ShipmentID"));
		s.set("ParentDBID", po.getDBID());
		s.set("ParentID", po.getPOID());
		s.set("MFGOrder", strSO);
		s.set("ManufacturerID", strManufacturerID);
		s.set("EntryDate", context.getDBTime());
		s.save(conn);
		return s;
	}

	static void apply(UserContext context, Connection conn, CHSC_SHIPMENT shipment, int nLineUID, List<IOrderStatusShipment> ships) throws Exception {
		for (CHSC_SHIPMENTLINE old : shipment.getLinesALL()) {
			if (old.getLineUID() != nLineUID) continue;
			Date dateOld = old.getScheduleDate();
			if (dateOld != null && ships.stream().noneMatch(s -> isScheduled(s) && dateOld.equals(s.getDate()))) {
				CHSC_SHIPMENTLINE_HISTORY h = new CHSC_SHIPMENTLINE_HISTORY();
				h.set("DBID", old.getDBID());
				h.set("ShipmentID", old.getShipmentID());
				h.set("LineUID", nLineUID);
				h.set("HistoryID", RecordStore.nextID(CHSC_SHIPMENTLINE_HISTORY.class, "HistoryID"));
				h.set("DateType", 1);
				h.set("ScheduleDate", dateOld);
				h.set("EntryDate", context.getDBTime());
				h.save(conn);
			}
			old.delete(conn);
		}
		for (IOrderStatusShipment ship : ships) {
			CHSC_SHIPMENTLINE sl = new CHSC_SHIPMENTLINE();
			sl.set("DBID", shipment.getDBID());
			sl.set("ShipmentID", shipment.getShipmentID());
			sl.set("LineID", RecordStore.nextID(CHSC_SHIPMENTLINE.class, "LineID"));
			sl.set("LineUID", nLineUID);
			sl.set("MFGOrder", shipment.getMFGOrder());
			sl.set("QuantityShipped", ship.getQuantity() == null ? 0 : ship.getQuantity().intValue());
			int nDateType = ship.getDateType() == null ? 0 : ship.getDateType().intValue();
			sl.set("DateType", nDateType);
			sl.set("DateShipped", ship.getDate());
			if (nDateType == 1) sl.set("ScheduleDate", ship.getDate());
			sl.set("SCAC", ship.getSCAC());
			sl.set("ProNumber", ship.getPRONumber());
			sl.set("MFGWHSEID", ship.getMFGWarehouseID());
			sl.save(conn);
		}
	}

	static boolean isScheduled(IOrderStatusShipment ship) {
		return ship.getDateType() != null && ship.getDateType().compareTo(BigDecimal.ONE) == 0;
	}
}

/*
 * Drives the manufacturer specialization's receive hook against the data loaded by
 * HostFixture.open, then inspects the records it leaves. receive() takes the first manufacturer
 * row, resolves its Specialization, asserts that it can receive and passes a fresh OrderStatus
 * envelope. attachment() reads a filed document back by POID and file name. The first test checks
 * shipment lines, attachments, history, the invoice import, the unmatched status and the
 * last-download preference. The second runs receive twice, renaming a sales order in between, to
 * show that a schedule the reply leaves out is kept.
 */
package ingen.oasis.specialization.hue.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.specialization.hue.HostFixture;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.payments.CHSC_INVOICE;
import ixraren.chs.shipments.CHSC_SHIPMENT;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;

import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.time.LocalDate;

import org.junit.jupiter.api.Test;

/** O1: the host's receive hook downloads, applies and files the order status, and imports the invoices in it. */
class OrderStatusDownloadTest {

	/** The PO's attachment with the file name, as text. */
	static String attachment(int nPOID, String strFileName) {
		CHSC_PO_ATTACHMENTS att = RecordStore.first(CHSC_PO_ATTACHMENTS.class, a -> a.getPOID() == nPOID && strFileName.equals(a.getFileName()));
		// Returns null when nothing matches, so a caller that chains contains() fails with a
		// NullPointerException rather than a false assertion. The bytes are decoded as UTF-8.
		return att == null ? null : new String(att.getAttachment(), StandardCharsets.UTF_8);
	}

	/** The host's receive hook for the manufacturer. */
	static void receive() throws Exception {
		UserContext context = UserLogin.getContext();
		CHSC_MANUFACTURERS mfg = RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
		ixraren.chs.orders.Specialization spec = ixraren.chs.orders.Specialization.get(mfg);
		assertTrue(spec.canReceive());
		spec.receive(context, mfg, new MasterEnvelope(context, "OrderStatus"), System.nanoTime());
	}

	@Test
	void receiveAppliesStatusImportsInvoicesAndFilesTheRest() throws Exception {
		Path file = HostFixture.open();
		UserContext context = UserLogin.getContext();
		receive();

		// PO 1001 (sales order 4500001): both items shipped, the rest of item 10 scheduled; the old schedule kept in history
		assertNotNull(RecordStore.first(CHSC_SHIPMENTLINE.class, l -> l.getLineUID() == 2 && l.getDateType() == 2 && "PRO778812".equals(l.getProNumber())));
		assertNotNull(RecordStore.first(CHSC_SHIPMENTLINE.class, l -> l.getLineUID() == 1 && l.getDateType() == 1 && l.getQuantityShipped() == 4));
		assertTrue(attachment(1, "OrderStatus.o2o").contains("<PONumber>1001</PONumber>"));
		// History is read from the table as committed to the opened file, not from RecordStore, so
		// this also proves the old schedule was written out.
		assertTrue(HostFixture.committed(file, "CHSC_SHIPMENTLINE_HISTORY").toString().contains("2026-12-08"));

		// Its new invoice 90000002 imported, with the sold-to street on line 1; 90000001 was there already
		CHSC_INVOICE inv = RecordStore.first(CHSC_INVOICE.class, i -> "90000002".equals(i.getInvoiceNumber()));
		assertEquals(1820, inv.getTotalPriceOfMaterial().intValue());
		// Exactly one 90000001 row proves that the invoice already present was not imported a
		// second time.
		assertEquals(1, RecordStore.find(CHSC_INVOICE.class, i -> "90000001".equals(i.getInvoiceNumber())).size());
		assertTrue(attachment(1, "Invoice.o2o").contains("<Name>EXAMPLE DISTRIBUTORS INC</Name><Line1>100 Commerce Way</Line1>"));

		// Sales order 4500002 names no OASIS PO: its status waits in the OrderStatus envelope
		assertTrue(new MasterEnvelope(context, "OrderStatus").getTransactions().stream()
				.anyMatch(e -> e.getDocument().contains("Harbor Clinic") && e.getMessage().contains("No matching purchase order")));
		// The preference holds today's ISO date, so this check depends on receive and the
		// assertion running on the same day.
		assertEquals(LocalDate.now().toString(), context.getGlobalPreferences(null).get("HUBB_LAST_OS_DOWNLOAD", ""));
	}

	@Test
	void scheduleOfASalesOrderTheReplyLeavesOutSurvivesTheApply() throws Exception {
		Path file = HostFixture.open();
		receive();
		// PO 1001's applied sales order 4500001 (4 scheduled in 5 days) becomes one that the service no longer reports
		RecordStore.find(CHSC_SHIPMENT.class, s -> "4500001".equals(s.getMFGOrder())).forEach(s -> s.set("MFGOrder", "4500009"));
		RecordStore.find(CHSC_SHIPMENTLINE.class, l -> "4500001".equals(l.getMFGOrder())).forEach(l -> l.set("MFGOrder", "4500009"));
		receive();

		// The expected date is computed from today to match the fixture's schedule of 4 items in 5
		// days. The same string is used for both the line check and the history check.
		String strScheduled = LocalDate.now().plusDays(5).toString();
		CHSC_SHIPMENTLINE line = RecordStore.first(CHSC_SHIPMENTLINE.class, l -> "4500009".equals(l.getMFGOrder()) && l.getDateType() == 1);
		assertEquals(strScheduled + " 4", String.format("%tF %d", line.getScheduleDate(), line.getQuantityShipped()));
		// The date must be absent from history because the surviving schedule was never replaced,
		// so nothing was moved there.
		assertFalse(HostFixture.committed(file, "CHSC_SHIPMENTLINE_HISTORY").toString().contains(strScheduled));
	}
}

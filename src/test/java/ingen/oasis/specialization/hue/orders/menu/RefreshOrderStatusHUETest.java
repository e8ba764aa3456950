/*
 * Triggers Refresh Order Status on the event thread, first from the PO list and then from an open
 * order editor. The result message and the downloads dialog are answered through Dialogs futures.
 * The list test checks the result text, the shipment line replaced for PO 2's sales order and a
 * single filed status. The editor test checks that the editor's frame is disposed and a frame
 * titled after the PO is shown.
 */
package ingen.oasis.specialization.hue.orders.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.orders.POListPanel;
import ingen.oasis.orders.RecordTable;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.Dialogs;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.orders.MFGPOEditor;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE;
import ixraren.sql.RecordStore;

import java.awt.Window;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** O2: "Refresh Order Status" on the PO list or an order editor applies the PO's status, reports it and opens the order. */
class RefreshOrderStatusHUETest {

	@AfterEach
	void close() throws Exception {
		Dialogs.closeAll();
	}

	@Test
	void refreshAppliesStatusReportsAndOpensTheOrder() throws Exception {
		HostFixture.open();
		POListPanel panel = new POListPanel();
		RecordTable table = Dialogs.find(panel, RecordTable.class).get(0);
		// The row is found from the record itself, not assumed from POID, because the table's row
		// order is not fixed by this test.
		int nRow = table.getRecords().indexOf(RecordStore.first(CHSC_PO.class, po -> po.getPOID() == 2));
		table.setRowSelectionInterval(nRow, nRow);

		CompletableFuture<String> fResult = Dialogs.press("Download Success PO# 0998", "OK");
		// The downloads dialog is simply disposed; the only check is that it appears with the PO
		// number in its title.
		CompletableFuture<String> fDownloads = Dialogs.answer(d -> d.getTitle().equals("Order Status Downloads PO# 0998"), JDialog::dispose);
		SwingUtilities.invokeAndWait(() -> Dialogs.menuItem(panel, "Refresh Order Status").doClick());

		assertEquals("Attached to order\nApplied Order Status: 0998", Dialogs.get(fResult));
		Dialogs.get(fDownloads);
		// sales order 4500004's shipment (shipped 84 days ago) replaces the PO's line of that order; the status is attached
		Date dateShipped = Date.from(LocalDate.now().minusDays(84).atStartOfDay(ZoneId.systemDefault()).toInstant());
		assertEquals("[" + dateShipped + "]", RecordStore.find(CHSC_SHIPMENTLINE.class, l -> "4500004".equals(l.getMFGOrder()))
				.stream().map(CHSC_SHIPMENTLINE::getDateShipped).toList().toString());
		// Exactly one attachment shows that the refresh files the status once.
		assertEquals(1, RecordStore.find(CHSC_PO_ATTACHMENTS.class, a -> a.getPOID() == 2 && "OrderStatus.o2o".equals(a.getFileName())).size());
	}

	@Test
	void refreshFromTheOrderEditorSavesClosesAndReopensIt() throws Exception {
		HostFixture.open();
		MFGPOEditor ed = new MFGPOEditor(RecordStore.first(CHSC_PO.class, po -> po.getPOID() == 1));
		JFrame frame = new JFrame("editing");
		frame.add(ed);
		CompletableFuture<String> fResult = Dialogs.press("Download Success PO# 1001", "OK");
		CompletableFuture<String> fDownloads = Dialogs.answer(d -> d.getTitle().equals("Order Status Downloads PO# 1001"), JDialog::dispose);
		SwingUtilities.invokeAndWait(() -> Dialogs.menuItem(ed, "Refresh Order Status").doClick());
		Dialogs.get(fResult);
		Dialogs.get(fDownloads);
		// isDisplayable() being false shows that the frame holding the old editor was disposed,
		// not just hidden.
		assertFalse(frame.isDisplayable());
		assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w.isShowing() && w instanceof JFrame && "PO# 1001".equals(((JFrame) w).getTitle())));
	}
}

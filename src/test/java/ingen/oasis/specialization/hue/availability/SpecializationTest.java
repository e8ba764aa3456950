/*
 * Tests the HUE stock status specialization both through the host's order editor menu and by
 * calling processRequest directly. stockStatus starts a dialog watcher before clicking the menu
 * item. The watcher reads and disposes the Stock Status dialog and copies its rows into the list
 * that is returned.
 */
package ingen.oasis.specialization.hue.availability;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.interapp.inventory.MFGStockStatusContext_Request;
import ingen.oasis.orders.RecordTable;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.Dialogs;
import ixraren.chs.UserLogin;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.MFGPOEditor;
import ixraren.sql.RecordStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** P6: "Get Stock Status" and "(one item)" on an order editor: the host's stock status asks the plug-in, which asks the service. */
@Timeout(60)
class SpecializationTest {
	@AfterEach
	void close() throws Exception {
		// Disposing the windows after each test keeps a left-over Stock Status dialog from
		// matching the next watcher.
		Dialogs.closeAll();
	}

	/** Chooses the menu item and reads the rows of the host's stock status table. */
	static List<String> stockStatus(MFGPOEditor ed, String strItem) throws Exception {
		List<String> al = new ArrayList<>();
		// The watcher starts before the click so the dialog is found however soon it appears; the
		// rows are copied inside the action, on the event thread.
		CompletableFuture<String> f = Dialogs.answer(d -> "Stock Status".equals(d.getTitle()), d -> {
			JTable t = Dialogs.find(d, JTable.class).get(0);
			// Columns 1 to 4 of each row are joined by spaces, giving lines like those matched in
			// the tests below.
			for (int nRow = 0; nRow < t.getRowCount(); nRow++)
				al.add(t.getValueAt(nRow, 1) + " " + t.getValueAt(nRow, 2) + " " + t.getValueAt(nRow, 3) + " " + t.getValueAt(nRow, 4));
			d.dispose();
		});
		SwingUtilities.invokeAndWait(() -> Dialogs.menuItem(ed, strItem).doClick());
		// Waits up to 40 seconds; if the dialog never opened, the watcher's AssertionError arrives
		// wrapped in an ExecutionException.
		Dialogs.get(f);
		return al;
	}

	@Test
	void stockStatusShowsTheWarehouseCountsOfTheLines() throws Exception {
		HostFixture.open();
		MFGPOEditor ed = new MFGPOEditor(RecordStore.first(CHSC_PO.class, po -> po.getPOID() == 1));
		List<String> al = stockStatus(ed, "Get Stock Status");
		assertEquals(3, al.size(), al.toString());
		// The first order line gives two rows, one per warehouse; the counts are only checked to
		// be digits.
		assertTrue(al.get(0).matches("LXEM4-40LL-UNV 10 P100 \\d+") && al.get(1).matches("LXEM4-40LL-UNV 10 P200 \\d+"), al.toString());
		// the manufacturer's brand is COL, so the KIM part is not found
		assertEquals("KAR-L-40K-UNV 4 (no stock status) ", al.get(2));

		// Selecting the first table row makes the one-item entry ask only about that line.
		RecordTable table = Dialogs.find(ed, RecordTable.class).get(0);
		table.setRowSelectionInterval(0, 0);
		// The expected value is the first two rows with the quantity 10 replaced by 1, for example
		// "LXEM4-40LL-UNV 1 P100 n".
		assertEquals(al.subList(0, 2).toString().replace(" 10 ", " 1 "), stockStatus(ed, "Get Stock Status (one item)").toString());
	}

	@Test
	void onlyHliManufacturersAndKnownPartsGetCounts() throws Exception {
		// Adds manufacturer OTH with a different SpecializationModule, whose request must get no
		// counts.
		HostFixture.open(data -> data.getJSONObject("records").getJSONArray("CHSC_MANUFACTURERS")
				.put(new JSONObject().put("ManufacturerID", "OTH").put("Specialization", "COL").put("SpecializationModule", "OTHER")));
		MFGStockStatusContext sc = new MFGStockStatusContext(UserLogin.getContext(), null);
		MFGStockStatusContext_Request r1 = sc.addRequest(BigDecimal.ONE, "", "OTH", "LXEM4-40LL-UNV");
		MFGStockStatusContext_Request r2 = sc.addRequest(BigDecimal.ONE, "", "HUE", "NO-SUCH-PART");
		MFGStockStatusContext_Request r3 = sc.addRequest(BigDecimal.ONE, "", "HUE", "LXEM4-50LL-UNV");
		// processRequest returns true even though two of the three requests get no counts.
		assertTrue(new Specialization().processRequest(sc));
		// The comparison relies on the toString of the lists and of WarehouseCount.
		assertEquals("[] [] [WarehouseCount[strWarehouse=P100, bEstimated=false, nCount=0]]", r1.getWarehouseCounts() + " " + r2.getWarehouseCounts() + " "
				+ r3.getWarehouseCounts());
	}
}

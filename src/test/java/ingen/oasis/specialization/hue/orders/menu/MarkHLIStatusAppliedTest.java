/*
 * Runs the PO list's mark-as-applied menu item twice on the first row, then checks the attachment
 * descriptions both in memory and in the committed file. The fixture replaces all attachments with
 * four rows across POs 1 and 2.
 */
package ingen.oasis.specialization.hue.orders.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ingen.oasis.orders.POListPanel;
import ingen.oasis.orders.RecordTable;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.Dialogs;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.sql.RecordStore;

import java.nio.file.Path;

import javax.swing.SwingUtilities;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** O6: "Mark Current status as applied" on the PO list marks the selected POs' status files. */
class MarkHLIStatusAppliedTest {

	static JSONObject att(int nPOID, int nID, String strFileName, String strDescription) {
		return new JSONObject().put("DBID", "DEMO").put("POID", nPOID).put("AttachmentID", nID).put("FileName", strFileName).put("Description", strDescription);
	}

	@Test
	void marksTheSelectedPOsStatusFilesOnce() throws Exception {
		Path file = HostFixture.open(data -> data.getJSONObject("records").put("CHSC_PO_ATTACHMENTS", new JSONArray()
				.put(att(1, 1, "OrderStatus.o2o", "Order Status 1")).put(att(1, 2, "HLI.OSCA", "Applied Status 0"))
				.put(att(1, 3, "Invoice.o2o", "Invoice 9")).put(att(2, 4, "OrderStatus.o2o", "Order Status 2"))));
		POListPanel panel = new POListPanel();
		Dialogs.find(panel, RecordTable.class).get(0).setRowSelectionInterval(0, 0);
		// Running the action twice shows it does not stack: the description gets one Applied
		// prefix, not two.
		for (int n = 0; n < 2; n++)
			SwingUtilities.invokeAndWait(() -> Dialogs.menuItem(panel, "Mark Current status as applied").doClick());
		// Only PO 1's OrderStatus.o2o changes. PO 1's other status file, the invoice and PO 2's
		// status file keep their descriptions.
		assertEquals("[Applied Order Status 1, Applied Status 0, Invoice 9, Order Status 2]",
				RecordStore.rows(CHSC_PO_ATTACHMENTS.class).stream().map(CHSC_PO_ATTACHMENTS::getDescription).toList().toString());
		assertEquals("Applied Order Status 1", HostFixture.committed(file, "CHSC_PO_ATTACHMENTS").getJSONObject(0).getString("Description"));
	}
}

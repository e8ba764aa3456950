/*
 * Drives the PO list panel's dropped-ship menu item against the sample data with one extra
 * shipment line added. It then reads the panel's first label and first record table to check the
 * heading and that only PO 1001 is listed.
 */
package ingen.oasis.specialization.hue.orders.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ingen.oasis.orders.POListPanel;
import ingen.oasis.orders.RecordTable;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.Dialogs;
import ixraren.chs.orders.CHSC_PO;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** O7: "Show Dropped Ship Listing" lists the POs with a line given to a carrier or warehouse but without a PRO number. */
class ShowDroppedShipListingTest {

	@Test
	void listsPOsWithDroppedShippingLines() throws Exception {
		// PO 0998 gets a carrier line whose PRO number is missing (not blank): that does not count
		HostFixture.open(data -> data.getJSONObject("records").getJSONArray("CHSC_SHIPMENTLINE").put(new JSONObject()
				.put("DBID", "DEMO").put("ShipmentID", 2).put("LineID", 3).put("LineUID", 1).put("DateType", 1).put("SCAC", "ODFL")));
		POListPanel panel = new POListPanel();
		// The click runs on the Swing event thread, and invokeAndWait returns only after the
		// handler finishes, so the label and table read next are already built.
		SwingUtilities.invokeAndWait(() -> Dialogs.menuItem(panel, "Show Dropped Ship Listing").doClick());
		assertEquals("Orders with Dropped Shipping Lines", Dialogs.find(panel, JLabel.class).get(0).getText());
		// Each record is cast to CHSC_PO to read its number; comparing the list's toString form,
		// e.g. "[1001]", checks both order and count in one assertion.
		assertEquals("[1001]", Dialogs.find(panel, RecordTable.class).get(0).getRecords().stream().map(po -> ((CHSC_PO) po).getPONumber()).toList().toString());
	}
}

/*
 * Adds a distributor BAY, selects the first manufacturer in the list panel and opens "Customer
 * List" from its "Get Customers" menu item. It then fetches the customers and checks the table
 * rows and column name, prints, and reads the preview text. Next it associates the first customer
 * with BAY through the "Distributor" dialog and creates a distributor from the remaining customer.
 * Finally it checks the committed accounts and the new distributor in the data file. Actions that
 * open modal dialogs go through invokeLater or are answered by Dialogs.answer handlers; the rest
 * run in invokeAndWait.
 */
package ingen.oasis.specialization.hue.supervisor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.manufacturers.ManufacturerListPanel;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.Dialogs;
import ixraren.sql.IntegratedTable;

import java.awt.Frame;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** P2: "Get Customers" on the manufacturer list: the service's customers, printed, associated and created. */
@Timeout(60)
class GetCustomersTest {
	/**
	 * Closes any dialog a failed step left open, so it can't block later tests.
	 */
	@AfterEach
	void close() throws Exception {
		Dialogs.closeAll();
	}

	@Test
	void customersAreListedPrintedAssociatedAndCreated() throws Exception {
		// BAY is added so the Distributor dialog can offer "Bayside Electric" for the association.
		Path file = HostFixture.open(data -> data.getJSONObject("records").getJSONArray("CHSC_DISTRIBUTORS")
				.put(new JSONObject().put("DistributorID", "BAY").put("DisplayID", "BAY").put("DistributorName", "Bayside Electric")));
		ManufacturerListPanel panel = new ManufacturerListPanel();
		// The menu action works on the selected manufacturer, so row 0 is selected first.
		Dialogs.find(panel, JTable.class).get(0).setRowSelectionInterval(0, 0);
		JDialog[] dlg = new JDialog[1];
		CompletableFuture<String> fOpen = Dialogs.answer(d -> "Customer List".equals(d.getTitle()), d -> dlg[0] = d);
		// invokeLater is used because the menu action opens a modal dialog, which would keep
		// invokeAndWait from returning.
		SwingUtilities.invokeLater(() -> Dialogs.menuItem(panel, "Get Customers").doClick());
		Dialogs.get(fOpen);
		// The table inside the IntegratedTable is kept and read again after each action.
		JTable table = Dialogs.find(dlg[0], IntegratedTable.class).get(0).getTable();

		// 209513 is already EXD's account with the manufacturer, so only the others are listed, by name
		SwingUtilities.invokeAndWait(() -> Dialogs.button(dlg[0], "Get Customers").doClick());
		// Rows are listed by name, so Bayside Electric comes before Northwind; the fourth column
		// is null for both rows.
		assertEquals("[209801, Bayside Electric, 7 Wharf St, null, Gloucester, MA, 01930]", row(table, 0));
		assertEquals("[209777, Northwind Electric Supply, 42 Harbor Rd Suite 3, null, Portland, ME, 04101]", row(table, 1));
		// Column 6 of the model is titled Zip.
		assertEquals("Zip", table.getModel().getColumnName(6));

		// Print runs with invokeLater, and printPreview polls for the window it opens.
		SwingUtilities.invokeLater(() -> Dialogs.button(dlg[0], "Print").doClick());
		String strPrint = printPreview();
		assertTrue(strPrint.startsWith("Customer List\n=============\nManufacturer: Example Lighting Manufacturer\nPrinted: "), strPrint);
		// The printout still lists 209513, which the table leaves out.
		assertTrue(strPrint.matches("(?s).*\n209801 +Bayside Electric +7 Wharf St +Gloucester +MA +01930\n209513 +EXAMPLE DISTRIBUTORS INC .*"), strPrint);

		// The handler picks the combo item whose text is "Bayside Electric" and confirms with OK.
		CompletableFuture<String> fSelect = Dialogs.answer(d -> "Distributor".equals(d.getTitle()), d -> {
			JComboBox<?> cmb = Dialogs.find(d, JComboBox.class).get(0);
			for (int n = 0; n < cmb.getItemCount(); n++)
				if (cmb.getItemAt(n).toString().equals("Bayside Electric")) cmb.setSelectedIndex(n);
			Dialogs.button(d, "OK").doClick();
		});
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(0, 0);
			Dialogs.button(dlg[0], "Associate").doClick();
		});
		// Waits until the Distributor dialog has been answered.
		Dialogs.get(fSelect);
		SwingUtilities.invokeAndWait(() -> {
			table.setRowSelectionInterval(0, 0);
			// Row 0 is now Northwind, since the associated Bayside row is gone, and Create makes a
			// distributor from it.
			Dialogs.button(dlg[0], "Create").doClick();
		});
		// Both customers are handled, so the table ends empty.
		assertEquals(0, table.getRowCount());
		SwingUtilities.invokeAndWait(() -> Dialogs.button(dlg[0], "Cancel").doClick());

		JSONArray accts = HostFixture.committed(file, "CHSC_DISTRIBUTORACCOUNTS");
		// The associated account links BAY to HUE with the customer number 209801.
		assertEquals("BAY HUE 209801", acct(accts.getJSONObject(1)));
		// The created account uses the customer number as the distributor ID as well.
		assertEquals("209777 HUE 209777", acct(accts.getJSONObject(2)));
		JSONArray dists = HostFixture.committed(file, "CHSC_DISTRIBUTORS");
		// The last distributor is the one Create added.
		JSONObject dist = dists.getJSONObject(dists.length() - 1);
		// The service's address fills the bill, ship and sold fields, and the sold country is US.
		assertEquals("209777 Northwind Electric Supply 42 Harbor Rd Suite 3 Portland ME 04101 US", String.join(" ", dist.getString("DistributorID"),
				dist.getString("DistributorName"), dist.getString("BillLine1"), dist.getString("ShipCity"), dist.getString("SoldState"),
				dist.getString("SoldZip"), dist.getString("SoldCountry")));
	}

	static String row(JTable table, int nRow) {
		// Values come from the model, so the view's column order and sorting don't change the
		// result.
		Object[] ao = new Object[table.getModel().getColumnCount()];
		for (int nCol = 0; nCol < ao.length; nCol++)
			ao[nCol] = table.getModel().getValueAt(nRow, nCol);
		return Arrays.toString(ao);
	}

	static String acct(JSONObject jo) {
		// The account is rendered as "distributor manufacturer account", for example "BAY HUE
		// 209801".
		return jo.getString("DistributorID") + " " + jo.getString("ManufacturerID") + " " + jo.getString("AccountNumber");
	}

	/** The text of the print preview window the print opened. */
	static String printPreview() throws Exception {
		// Polls 100 times at 50 ms, about five seconds, before failing.
		for (int n = 0; n < 100; n++) {
			for (Frame f : Frame.getFrames())
				if (f.isShowing() && "Print preview".equals(f.getTitle())) return Dialogs.find(f, JTextArea.class).get(0).getText();
			Thread.sleep(50);
		}
		throw new AssertionError("No print preview");
	}
}

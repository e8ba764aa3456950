/*
 * UI test of the missed shipments report. It opens the PO list panel, picks the report's menu
 * item, and captures the dialog that opens. It then presses Print and reads the preview window's
 * text to check the per-manufacturer row, the totals and the detail line. Next it narrows the
 * timeframe, turns on the first checkbox and prints again. Swing work runs through invokeAndWait
 * on the event thread.
 */
package ingen.oasis.sbsc.missedshipments;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.orders.POListPanel;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.Dialogs;

import java.awt.Window;
import java.util.concurrent.CompletableFuture;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** O8: the missed shipments report from the PO list: its selection dialog, then the printed report. */
class MissedShipmentsTest {

	@AfterEach
	void close() throws Exception {
		// Closes the dialogs left open by a test, so the next test starts clean.
		Dialogs.closeAll();
	}

	/** Presses Print in the report dialog and returns the text of the print preview it shows. */
	static String print(JDialog dlg) throws Exception {
		// Old previews are disposed first, so a stale window can't be read as the new print.
		for (Window w : Window.getWindows())
			if (w instanceof JFrame && "Print preview".equals(((JFrame) w).getTitle())) w.dispose();
		SwingUtilities.invokeAndWait(() -> Dialogs.button(dlg, "Print").doClick());
		// Polls every 50 ms for up to 30 seconds. Runs of spaces are collapsed to one, so expected
		// lines don't depend on column padding.
		for (long lEnd = System.currentTimeMillis() + 30000; System.currentTimeMillis() < lEnd; Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w instanceof JFrame && w.isShowing() && "Print preview".equals(((JFrame) w).getTitle()))
					return Dialogs.find((JFrame) w, JTextArea.class).get(0).getText().replaceAll(" +", " ");
		throw new AssertionError("Nothing printed");
	}

	@Test
	void reportCountsLateShipmentsPerManufacturer() throws Exception {
		HostFixture.open();
		POListPanel panel = new POListPanel();
		CompletableFuture<JDialog> fDialog = new CompletableFuture<>();
		// The future completes with the dialog whose title matches exactly. get below blocks until
		// then.
		Dialogs.answer(d -> "Aged Invoices Report - Prototype".equals(d.getTitle()), fDialog::complete);
		SwingUtilities.invokeAndWait(() -> Dialogs.menuItem(panel, "Missed Shipments Report").doClick());
		JDialog dlg = fDialog.get();

		// PO 0998 was scheduled for Sep 15 and shipped Sep 22; PO 1001 has not shipped yet
		String str = print(dlg);
		assertTrue(str.startsWith("Missed Shipments Report\n"), str);
		// One late shipment out of one gives 0.00% on time.
		assertTrue(str.contains("\nHUE 1 1 0.00% 96.00 960.00 960.00\n"), str);
		assertTrue(str.contains("\nLate shipments: 1\nShipments: 1\nOn time: 0.00%\nCommission on late shipments: 96.00\n"), str);
		assertTrue(str.contains("\nManufacturer: HUE\n") && str.contains("\n0998 S2 KAR-L-40K-UNV 2 Sep 15, 2026 Sep 22, 2026 480"), str);

		// shipments of this month only, summary only: that shipment is out of the timeframe
		SwingUtilities.invokeAndWait(() -> {
			// The first combo box is the start of the timeframe and the second is its end. The
			// values are typed into their editors.
			JComboBox<?>[] acmb = Dialogs.find(dlg, JComboBox.class).toArray(new JComboBox<?>[0]);
			acmb[0].getEditor().setItem("Beginning of Month");
			acmb[1].getEditor().setItem("Today");
			Dialogs.find(dlg, JCheckBox.class).get(0).setSelected(true);
		});
		str = print(dlg);
		// Both counts drop to zero for the narrowed timeframe.
		assertTrue(str.contains("\nLate shipments: 0\nShipments: 0\n"), str);
		assertFalse(str.contains("0998"), str);
	}
}

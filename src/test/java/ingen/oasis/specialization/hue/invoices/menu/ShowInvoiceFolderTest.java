/*
 * First runs the order status receive, so invoices without a matching PO are set aside. It then
 * clicks the plug-in's "Show Invoice Folder" item on an InvoiceListPanel and inspects the envelope
 * viewer that opens. The viewer is found by title among the showing windows and is always disposed
 * in finally.
 */
package ingen.oasis.specialization.hue.invoices.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.invoices.InvoiceListPanel;
import ingen.oasis.specialization.hue.HostFixture;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.oasis.Plugin;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;

import java.awt.Component;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/** C1: "Show Invoice Folder" on the invoice list opens the envelope viewer on the invoices O1 could not import. */
class ShowInvoiceFolderTest {
	@Test
	void menuShowsInvoicesThatOrderStatusCouldNotImport() throws Exception {
		HostFixture.open();
		UserContext context = UserLogin.getContext();
		CHSC_MANUFACTURERS mfg = RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
		// O1: invoice 90000003 of the service's order 4500002 has no PO here
		ixraren.chs.orders.Specialization.get(mfg).receive(context, mfg, new MasterEnvelope(context, "OrderStatus"), System.nanoTime());
		InvoiceListPanel panel = new InvoiceListPanel();
		// Takes the menu of the first plug-in that offers one for the invoice list panel.
		JMenu menu = Plugin.getPlugins().stream().map(p -> p.getCustomMenu(panel)).filter(m -> m != null).findFirst().orElseThrow();
		// Each menu component is cast to JMenuItem, and the item must match the full text.
		JMenuItem item = (JMenuItem) Arrays.stream(menu.getMenuComponents()).filter(c -> "Show Invoice Folder".equals(((JMenuItem) c).getText())).findFirst().orElseThrow();
		// The viewer is looked for only after the click has been handled on the event thread.
		SwingUtilities.invokeAndWait(item::doClick);
		JDialog dlg = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof JDialog d && "Downloads - Invoice".equals(d.getTitle()))
				.findFirst().orElse(null);
		assertNotNull(dlg, "the envelope viewer on Invoice");
		try {
			JTable table = find(dlg);
			// Exactly one row is expected: the single invoice O1 could not place.
			assertEquals(1, table.getRowCount());
			assertEquals("Invoice", table.getValueAt(0, 1));
			assertTrue(String.valueOf(table.getValueAt(0, 2)).startsWith("No purchase order for invoice 90000003"), String.valueOf(table.getValueAt(0, 2)));
		} finally {
			SwingUtilities.invokeAndWait(dlg::dispose);
		}
	}

	/**
	 * Depth-first search that returns the first JTable found, or null.
	 */
	static JTable find(Component c) {
		if (c instanceof JTable t) return t;
		if (c instanceof java.awt.Container cont)
			for (Component child : cont.getComponents()) {
				JTable t = find(child);
				if (t != null) return t;
			}
		return null;
	}
}

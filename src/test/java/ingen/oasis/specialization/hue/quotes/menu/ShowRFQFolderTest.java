/*
 * Puts one envelope in the "RFQ" master envelope. It checks that both the project list and the
 * quote list offer "Show RFQ Folder". Clicking the quote list's item must show a "Downloads - RFQ"
 * dialog whose table lists that envelope's message.
 */
package ingen.oasis.specialization.hue.quotes.menu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.Dialogs;
import ingen.oasis.specialization.hue.quotes.QuoteFixture;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.datatransfer.Envelope;
import ixraren.chs.datatransfer.MasterEnvelope;

import java.awt.Window;
import java.util.Arrays;

import javax.swing.JDialog;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

/** Q4: "Show RFQ Folder" on the project and quote lists opens the envelope viewer on "RFQ". */
class ShowRFQFolderTest {
	@Test
	void showRfqFolderListsTheRfqEnvelopes() throws Exception {
		HostFixture.open();
		UserContext context = UserLogin.getContext();
		// The message given here is what the viewer's third column is expected to show.
		new MasterEnvelope(context, "RFQ").addTransactionNoDuplicate(new Envelope("RFQ", "<Quote/>", ""), "Quote Q:DEMO:5 could not be applied");
		// The project list is only checked for the menu item; the click goes through the quote
		// list.
		assertNotNull(QuoteFixture.menuItem(new ingen.oasis.projects2.ProjectListPanel(context), "Show RFQ Folder"));
		QuoteFixture.menuItem(new ingen.oasis.quotes2.QuoteListPanel(context), "Show RFQ Folder").doClick();
		// The dialog is found among all windows by being shown and by its exact title, and the
		// test fails if none matches.
		JDialog dlg = (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w.isShowing() && w instanceof JDialog d && "Downloads - RFQ".equals(d.getTitle()))
				.findFirst().orElseThrow();
		JTable table = Dialogs.find(dlg.getContentPane(), JTable.class).get(0);
		// One row, because exactly one envelope was added.
		assertEquals(1, table.getRowCount());
		assertEquals("Quote Q:DEMO:5 could not be applied", table.getValueAt(0, 2));
		dlg.dispose();
	}
}

/*
 * Checks the parts list panel's dynamic pricing setup. The two confirmation dialogs are answered
 * through futures registered before the menu click. The file's committed parts lists and
 * manufacturer row are then read back. The newest list must carry the expected name, manufacturer,
 * level labels and codes, and the manufacturer must point both its orders and quotes lists at that
 * list's IDN.
 */
package ingen.oasis.specialization.hue.plu.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.Dialogs;
import ixraren.chs.Frame;
import ixraren.chs.plu.PartsListPanel;

import java.nio.file.Path;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** P3: "Setup Dynamic Pricing" on the parts list creates the "HUE Price list" and makes it the manufacturer's current list. */
@Timeout(60)
class PriceListDialogTest {
	@AfterEach
	void close() throws Exception {
		Dialogs.closeAll();
		Frame.setAFrame(null);
	}

	@Test
	void setupCreatesTheHuePriceList() throws Exception {
		Path file = HostFixture.open();
		Frame.setAFrame(new JFrame());
		PartsListPanel panel = new PartsListPanel();
		CompletableFuture<String> fDone = Dialogs.press("Dynamic Price List Setup", "OK");
		// Both answers are registered before the click; the tool dialog comes first and the
		// completion message after it.
		CompletableFuture<String> fSetup = Dialogs.press("Dynamic Price List Setup Tool", "OK");
		SwingUtilities.invokeAndWait(() -> Dialogs.menuItem(panel, "Setup Dynamic Pricing").doClick());
		Dialogs.get(fSetup);
		assertEquals("New price lists created", Dialogs.get(fDone));

		JSONArray lists = HostFixture.committed(file, "CHSC_MANUFACTURER_PARTS_LIST");
		// The new list is taken as the last committed one, so setup must append it after the
		// sample lists.
		JSONObject list = lists.getJSONObject(lists.length() - 1);
		// Numeric fields are joined through "" + value because getString throws on a value that is
		// not a string.
		assertEquals("HUE Price list HUE AAL 4 2 2 Lowest 0 1 1 1 0", String.join(" ", list.getString("Name"), list.getString("ManufacturerID"),
				list.getString("Level1Label"), "" + list.get("Level1Code"), "" + list.get("Level1OPath"), "" + list.get("Level1QPath"),
				list.getString("Level2Label"), "" + list.get("Level2Code"), "" + list.get("Level2OPath"), "" + list.get("Level2QPath"),
				"" + list.get("BookCode"), "" + list.get("BookOPath")));
		JSONObject mfg = HostFixture.committed(file, "CHSC_MANUFACTURERS").getJSONObject(0);
		assertEquals(list.getLong("IDN"), mfg.getLong("OrdersPartsListIDN"));
		assertEquals(list.getLong("IDN"), mfg.getLong("QuotesPartsListIDN"));
	}
}

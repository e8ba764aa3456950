/*
 * Tests the parts list panel's price book menu item by answering its dialogs from the test.
 * Dialogs.press and Dialogs.answer are registered before the menu click, so the dialogs the click
 * opens are handled as they appear. The returned futures are then awaited. rows reads the written
 * workbook back by unzipping it and matching its XML with regular expressions, with no spreadsheet
 * library.
 */
package ingen.oasis.specialization.hue.plu.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.Dialogs;
import ixraren.chs.Frame;
import ixraren.chs.plu.PartsListPanel;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipFile;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** P4: "Price Book Print" writes a spreadsheet of brand, catalog number and price into the chosen folder. */
@Timeout(60)
class PriceBookDialogTest {
	@AfterEach
	void close() throws Exception {
		// Closes any dialog still open and clears the shared frame, so one test's windows cannot
		// be answered by the next.
		Dialogs.closeAll();
		Frame.setAFrame(null);
	}

	@Test
	void priceBookIsWrittenIntoTheChosenFolder() throws Exception {
		HostFixture.open();
		// A frame is set through Frame before the panel is built and is cleared again after each
		// test.
		Frame.setAFrame(new JFrame());
		File dir = Files.createTempDirectory("pricebook").toFile();
		PartsListPanel panel = new PartsListPanel();
		CompletableFuture<String> fDone = Dialogs.press("HLI Pricebook Print", "OK");
		CompletableFuture<String> fBook = Dialogs.answer(d -> "HLI Pricebook Output".equals(d.getTitle()), d -> {
			Dialogs.find(d, JCheckBox.class).stream().filter(c -> c.getText().equals("Book Price")).findFirst().orElseThrow().doClick();
			List<JComboBox> combos = Dialogs.find(d, JComboBox.class);
			// The last combo box of the output dialog is taken as the folder choice, and the
			// folder's File is selected in it directly.
			combos.get(combos.size() - 1).setSelectedItem(dir); // the folder
			Dialogs.button(d, "OK").doClick();
		});
		SwingUtilities.invokeAndWait(() -> Dialogs.menuItem(panel, "Price Book Print").doClick());
		// Waiting on the output dialog's future first ensures its answer has run before the final
		// message is read.
		Dialogs.get(fBook);
		assertEquals("New HLI Pricebook Printed", Dialogs.get(fDone));

		File[] files = dir.listFiles();
		assertEquals(1, files.length);
		// The header row comes first, then one row per part with brand, catalog number and book
		// price, e.g. 129 for LXEM4-40LL-UNV.
		assertEquals(List.of("Brand Catalog Number Price", "KIM KAR-L-40K-UNV 495", "COL LXEM4-40LL-UNV 129"), rows(files[0]));
	}

	@Test
	void aBookThatCannotBeWrittenIsReportedAsAnError() throws Exception {
		HostFixture.open();
		Frame.setAFrame(new JFrame());
		// The path goes through a folder that does not exist, so the book cannot be written there.
		File file = new File(Files.createTempDirectory("pricebook").toFile(), "missing/book.xlsx");
		PartsListPanel panel = new PartsListPanel();
		CompletableFuture<String> fError = Dialogs.press("HLI Pricebook Print", "OK");
		CompletableFuture<String> fBook = Dialogs.answer(d -> "HLI Pricebook Output".equals(d.getTitle()), d -> {
			List<JComboBox> combos = Dialogs.find(d, JComboBox.class);
			combos.get(combos.size() - 1).setSelectedItem(file);
			Dialogs.button(d, "OK").doClick();
			Dialogs.button(d, "Cancel").doClick();
		});
		SwingUtilities.invokeAndWait(() -> Dialogs.menuItem(panel, "Price Book Print").doClick());
		Dialogs.get(fBook);
		assertEquals("Error Occured during Print", Dialogs.get(fError));
	}

	/** The first sheet's rows, cells joined by a space. */
	static List<String> rows(File file) throws Exception {
		try (ZipFile zip = new ZipFile(file)) {
			List<String> alStrings = new ArrayList<>();
			// String cells hold an index into the shared strings part, so all its <t> texts are
			// collected first, in document order.
			Matcher m = Pattern.compile("<t[^>]*>([^<]*)</t>").matcher(new String(zip.getInputStream(zip.getEntry("xl/sharedStrings.xml")).readAllBytes(), StandardCharsets.UTF_8));
			while (m.find())
				alStrings.add(m.group(1));
			List<String> alRows = new ArrayList<>();
			// Rows are matched lazily, so each match stops at its own </row>.
			Matcher mRow = Pattern.compile("<row[^>]*>(.*?)</row>").matcher(new String(zip.getInputStream(zip.getEntry("xl/worksheets/sheet1.xml")).readAllBytes(), StandardCharsets.UTF_8));
			while (mRow.find()) {
				List<String> alCells = new ArrayList<>();
				// Only cells that have a <v> value are kept, and their attributes are captured so
				// the cell type can be tested.
				Matcher mCell = Pattern.compile("<c ([^>]*)><v>([^<]*)</v>").matcher(mRow.group(1));
				while (mCell.find())
					alCells.add(mCell.group(1).contains("t=\"s\"") ? alStrings.get(Integer.parseInt(mCell.group(2))) : mCell.group(2));
				alRows.add(String.join(" ", alCells));
			}
			return alRows;
		}
	}
}

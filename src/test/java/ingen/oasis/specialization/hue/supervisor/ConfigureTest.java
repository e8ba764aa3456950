/*
 * Tests the Hue Configure dialog, opened through the manufacturer editor's specialization hook the
 * same way the launcher does it. configure() opens the dialog on the event thread, hands it back
 * through a one-element array and completes a future once the manufacturer has been saved and
 * committed. The first test changes preferences, brands and an advanced login, checks the data
 * file, then reopens the store and checks the dialog shows the saved values. The second test
 * checks that a workgroup's quote flag is read back and that saving it twice leaves a single
 * territory attachment.
 */
package ingen.oasis.specialization.hue.supervisor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.manufacturers.editor.ManufacturerEditor;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.Dialogs;
import ingen.oasis.specialization.hue.supervisor.configure.brands.values.BrandsPanel;
import ingen.oasis.specialization.hue.supervisor.configure.brands.values.ValuesPanel;
import ixraren.chs.UserLogin;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;
import ixraren.swing.LabeledField;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;

/** P1: the host's "configure" hook on the manufacturer editor; what the dialog saves shows on the next run. */
@Timeout(60)
class ConfigureTest {
	@AfterEach
	void close() throws Exception {
		// Closes dialogs a failed test left open, so they don't block later tests.
		Dialogs.closeAll();
	}

	@Test
	void configureSavesPreferencesLoginsAndBrandsAndShowsThemAgain() throws Exception {
		Path file = HostFixture.open();
		// A one-element array lets the listener in configure() pass the dialog out.
		Configure[] dlg = new Configure[1];
		CompletableFuture<Void> fSaved = configure(dlg);
		SwingUtilities.invokeAndWait(() -> {
			Dialogs.find(dlg[0], LabeledField.class).get(0).setValue("HU4321");
			checkBox(dlg[0], "Canada Agent").doClick();
			checkBox(dlg[0], "Turn On Debug Option").doClick();
			BrandsPanel brands = dlg[0].brandsPanel;
			// Adds BEAC and deletes the KIM value panel, which leaves BEAC;COL;LTCT as checked in
			// the assertion below.
			Dialogs.find(brands, JComboBox.class).get(0).setSelectedItem("BEAC... Beacon Products");
			Dialogs.button(brands, "Add").doClick();
			Dialogs.find(brands, ValuesPanel.class).stream().filter(v -> "KIM".equals(Dialogs.find(v, LabeledField.class).get(0).getValue()))
					.forEach(v -> Dialogs.button(v, "Del").doClick());
			Dialogs.button(dlg[0], "adv").doClick();
			// The advanced table's row 0 gets a user, a password and the first territory, and
			// these are saved as entry 0 with a count of 1.
			dlg[0].modelAdv.addRow(-1);
			JTable table = Dialogs.find(dlg[0], JTable.class).get(0);
			table.setValueAt("HU5678", 0, 0);
			table.setValueAt("pw", 0, 1);
			table.setValueAt(RecordStore.rows(ixraren.chs.supervisor.CHSC_TERRITORY.class).get(0), 0, 2);
			Dialogs.button(dlg[0], "Ok").doClick();
		});
		// Blocks until the dialog is closed with Ok and the save and commit have run, or rethrows
		// their exception.
		fSaved.get();

		JSONObject global = new JSONObject(Files.readString(file)).getJSONObject("preferences").getJSONObject("global");
		assertEquals("HU4321 Y Y 1 HU5678 pw T1", String.join(" ", global.getString("HUE_OSNumber"), global.getString("HUBB_SAP_CANADA"),
				global.getString("HUBB_DEBUG_FLAG"), global.getString("HUBB_SAP_SERVER.Count"), global.getString("HUBB_SAP_USER.0"),
				global.getString("HUBB_SAP_PASSWORD.0"), global.getString("HUBB_SAP_WORKGROUP.0")));
		assertEquals("BEAC;COL;LTCT", HostFixture.committed(file, "CHSC_MANUFACTURERS").getJSONObject(0).getString("Specialization"));

		// a later run of the host reads the data file again and the dialog shows what was saved
		RecordStore.open(file.toString());
		configure(dlg);
		SwingUtilities.invokeAndWait(() -> {
			assertEquals("HU4321", Dialogs.find(dlg[0], LabeledField.class).get(0).getValue());
			assertTrue(checkBox(dlg[0], "Canada Agent").isSelected() && !checkBox(dlg[0], "International Agent").isSelected());
			assertEquals(List.of("BEAC", "COL", "LTCT"), dlg[0].brandsPanel.getSelectedValues());
			assertEquals("HU5678", dlg[0].modelAdv.getValueAt(0, 0));
			Dialogs.button(dlg[0], "Cancel").doClick();
		});
	}

	@Test
	void aWorkgroupsSavedSettingsAreLoadedAndSavedOverAgain() throws Exception {
		Path file = HostFixture.open();
		Configure[] dlg = new Configure[1];
		CompletableFuture<Void> fSaved = configure(dlg);
		SwingUtilities.invokeAndWait(() -> {
			dlg[0].model.setValueAt(true, 0, ingen.oasis.specialization.hue.forecast.ConfigurationWorkgroupModel.COL_SELECT_QUOTE);
			Dialogs.button(dlg[0], "Ok").doClick();
		});
		fSaved.get();
		fSaved = configure(dlg);
		SwingUtilities.invokeAndWait(() -> {
			assertTrue(dlg[0].model.getAll()[0].isSendQuote());
			Dialogs.button(dlg[0], "Ok").doClick();
		});
		fSaved.get();
		// A second save of the same workgroup settings must replace the first attachment, not add
		// another one.
		assertEquals(1, HostFixture.committed(file, "CHSC_TERRITORY_ATTACHMENTS").length());
	}

	/** Opens the dialog from the editor as the launcher's Configure action does: the editor saves its manufacturer afterwards. */
	static CompletableFuture<Void> configure(Configure[] dlg) throws Exception {
		// The editor is placed in a JFrame before configure is called with it.
		CHSC_MANUFACTURERS mfg = RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
		ManufacturerEditor ed = new ManufacturerEditor(mfg);
		new JFrame().add(ed);
		CompletableFuture<String> fOpen = Dialogs.answer(d -> d instanceof Configure, d -> dlg[0] = (Configure) d);
		CompletableFuture<Void> fSaved = new CompletableFuture<>();
		// configure blocks while its modal dialog is open, so it runs later on the event thread.
		// The save and commit follow only after it returns.
		SwingUtilities.invokeLater(() -> {
			try {
				ixraren.chs.supervisor.Specialization.get(mfg.getSpecializationModule()).configure(ed, mfg);
				mfg.save(mfg.getConnection());
				UserLogin.getContext().commit();
				fSaved.complete(null);
			} catch (Exception ex) {
				fSaved.completeExceptionally(ex);
			}
		});
		// Waits until the dialog has opened, so dlg[0] is set before the caller uses it.
		Dialogs.get(fOpen);
		return fSaved;
	}

	static JCheckBox checkBox(Configure dlg, String strText) {
		// Matches the exact label text and throws if no check box has it.
		return Dialogs.find(dlg, JCheckBox.class).stream().filter(c -> strText.equals(c.getText())).findFirst().orElseThrow();
	}
}

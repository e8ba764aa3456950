/*
 * Checks that opening and booting a data file through HostFixture wires up every HUE
 * specialization. The supervisor ones are looked up by code. The order, quote, PLU, inventory,
 * invoice and commission ones are looked up by the first manufacturer row. The test also checks
 * that the plug-in and its command-line entry are registered.
 */
package ingen.oasis.specialization.hue;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.interapp.CLI;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;

import org.junit.jupiter.api.Test;

/** S1: the host boots the plug-in from the data file's boot list. */
class BootTest {
	@Test
	void bootRegistersSpecializationsPluginAndCli() throws Exception {
		// Every lookup below depends on the boot this call performs, so it has to come first.
		HostFixture.open();
		assertInstanceOf(ingen.oasis.specialization.hue.supervisor.Specialization.class, ixraren.chs.supervisor.Specialization.get("HLI-HUE"));
		assertInstanceOf(ingen.oasis.specialization.hue.supervisor.Specialization_SAPName.class, ixraren.chs.supervisor.Specialization.get("HLI-SAP"));
		// The per-manufacturer registries are keyed by a manufacturer row, so the test takes the
		// first row of the sample data as the HUE manufacturer.
		CHSC_MANUFACTURERS mfg = RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
		assertInstanceOf(ingen.oasis.specialization.hue.orders.Specialization.class, ixraren.chs.orders.Specialization.get(mfg));
		assertInstanceOf(ingen.oasis.specialization.hue.quotes.Specialization.class, ixraren.chs.quotes.Specialization.get(mfg));
		assertInstanceOf(ingen.oasis.specialization.hue.plu.Specialization.class, ingen.oasis.interapp.plu.Specialization.get(mfg));
		assertInstanceOf(ingen.oasis.specialization.hue.availability.Specialization.class, ingen.oasis.interapp.inventory.Specialization.get(mfg));
		assertInstanceOf(ingen.oasis.specialization.hue.invoices.Specialization.class, ingen.oasis.invoices.Specialization.get(mfg));
		assertInstanceOf(ingen.oasis.specialization.hue.commissions.Specialization.class, ingen.oasis.payments2.interapp.Specialization.get(mfg));
		assertTrue(ixraren.chs.oasis.Plugin.getPlugins().stream().anyMatch(p -> p instanceof ingen.oasis.specialization.hue.supervisor.Plugin));
		// The CLI registry maps the short command name to the fully qualified class name of the
		// quotes entry point.
		assertEquals("ingen.oasis.specialization.hue.quotes.lst.OASISLiteHubbMain", CLI.getCLI("OASISLiteHubbMain"));
	}
}

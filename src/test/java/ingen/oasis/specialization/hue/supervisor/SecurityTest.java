/*
 * Builds Security objects over the fixture's context and first manufacturer, and checks the
 * identity they send: the database codes, OS number, security value and user. The checks also
 * cover brand lookups, agency emulation, per-territory logins with their fallbacks, and the
 * HUE-specialization check for menus. WorkgroupSetup.one is static state, reset so logins read in
 * one test don't carry into the next.
 */
package ingen.oasis.specialization.hue.supervisor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.supervisor.client.Identity;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;

import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Who the plug-in says it is to the service: the identity from the preferences and the territories' own logins. */
class SecurityTest {
	@AfterEach
	void forgetLogins() {
		// The static is reset after each test, because it outlives the fixture that is reopened
		// per test.
		WorkgroupSetup.one = null;
	}

	static String identity(Security sec) {
		Identity i = sec.getIdentity();
		// The six fields are joined with spaces, so a null field shows up as "null".
		return String.join(" ", i.getDBCode(), i.getDBID(), i.getOSNumber(), i.getSecurity(), i.getUserID(), i.getFullName());
	}

	@Test
	void identityComesFromTheGlobalPreferencesOrTheEmulatedAgency() throws Exception {
		HostFixture.open();
		UserContext context = UserLogin.getContext();
		CHSC_MANUFACTURERS mfg = RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
		Security sec = new Security(context, mfg);
		// Every field comes from the sample file's preferences and login.
		assertEquals("DEMO DEMO HU1234 hue-secret JSMITH Jane Smith", identity(sec));
		// The brand list is the manufacturer's semicolon-joined specialization.
		assertEquals("COL;KIM;LTCT", sec.getBrand());
		assertEquals("HU1234", sec.getIdentityPLU().getOSNumber());
		assertEquals("COL", sec.getHUEBrandID("HUE"));
		assertEquals("HUE", sec.getOASISManufacturerIDFromHUEBrand("KIM"));
		// PRES belongs to no HUE manufacturer, so the lookup gives null.
		assertNull(sec.getOASISManufacturerIDFromHUEBrand("PRES"));

		// Setting the emulation preferences on the live context changes only the DBID of a new
		// Security, here to AGY2.
		context.getGlobalPreferences(null).set("HUBB_EMULATE_AGENT", "Y");
		context.getGlobalPreferences(null).set("HUBB_EMULATE_DBID", "AGY2");
		assertEquals("DEMO AGY2 HU1234 hue-secret JSMITH Jane Smith", identity(new Security(context, mfg)));
	}

	@Test
	void aTerritoryUsesItsOwnLoginElseTheDefaultOne() throws Exception {
		// Three login rows: T2 with HU5678, T3 with a blank login, and T2 again with HU7777.
		HostFixture.open(data -> data.getJSONObject("preferences").getJSONObject("global").put("HUBB_SAP_SERVER.Count", "3")
				.put("HUBB_SAP_USER.0", "HU5678").put("HUBB_SAP_WORKGROUP.0", "T2")
				.put("HUBB_SAP_USER.1", "").put("HUBB_SAP_WORKGROUP.1", "T3")
				.put("HUBB_SAP_USER.2", "HU7777").put("HUBB_SAP_WORKGROUP.2", "T2"));
		UserContext context = UserLogin.getContext();
		CHSC_MANUFACTURERS mfg = RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
		// a later row for the same territory wins; a blank login falls back to HUE_OSNumber
		assertEquals("DEMO DEMO HU7777 hue-secret JSMITH Jane Smith", identity(new Security(context, "T2", mfg)));
		// T3's blank login falls back to HUE_OSNumber, HU1234, and so does a null territory.
		assertEquals("HU1234", new Security(context, "T3", mfg).getIdentity().getOSNumber());
		assertEquals("HU1234", new Security(context, null, mfg).getIdentity().getOSNumber());

		// without HUE_OSNumber the default is HUBB_SAP_USER
		WorkgroupSetup.one = null;
		// The static is cleared so the changed preferences are read again.
		context.getGlobalPreferences(null).set("HUE_OSNumber", "");
		context.getGlobalPreferences(null).set("HUBB_SAP_USER", "HU0001");
		// T9 has no row, so it takes the default, which is now HUBB_SAP_USER because HUE_OSNumber
		// is blank.
		assertEquals("HU0001", new Security(context, "T9", mfg).getIdentity().getOSNumber());
	}

	@Test
	void hueMenusNeedAManufacturerWithAHueSpecialization() throws Exception {
		HostFixture.open();
		// The sample file's first manufacturer has a HUE specialization module.
		assertTrue(Security.hasCurrentMfgSpecialization());
		// Reopening with that module changed to OTHER makes the check false.
		HostFixture.open(data -> ((JSONObject) data.getJSONObject("records").getJSONArray("CHSC_MANUFACTURERS").get(0)).put("SpecializationModule", "OTHER"));
		assertFalse(Security.hasCurrentMfgSpecialization());
	}
}

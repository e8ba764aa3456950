/*
 * Exercises the parts-list pricing hook for the first manufacturer in the sample data.
 * updatePricing builds a PriceListContext the way a caller would and asserts the hook's boolean
 * result. open loads the sample file with the first parts list's levels 1 and 2 renamed, plus any
 * extra edit. part reads the parts-list rows committed to that file, so it sees only what the hook
 * saved. Each test calls open first, since the other helpers read the store and the file it sets
 * up.
 */
package ingen.oasis.specialization.hue.plu;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.supervisor.Security;
import ixraren.chs.UserLogin;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;

import java.nio.file.Path;
import java.util.function.Consumer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** P5: the host's "updatePricing" hook fills the parts list from the product search and one part's prices from the price validation. */
class SpecializationTest {

	/** The hook as the launcher calls it, for the sample manufacturer. */
	static PriceListContext updatePricing(String strCatalog, boolean bExpected, String strCustomerID) throws Exception {
		// Takes the first manufacturer row in the store, so the sample data must hold at least
		// one; the hook is looked up for that manufacturer.
		CHSC_MANUFACTURERS mfg = RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
		PriceListContext plc = new PriceListContext(UserLogin.getContext());
		plc.setManufacturerID(mfg.getManufacturerID());
		plc.setCustomerID(strCustomerID);
		// The catalog string doubles as the assertion message, so a failure names the search that
		// gave the unexpected result.
		assertEquals(bExpected, ingen.oasis.interapp.plu.Specialization.get(mfg).updatePricing(plc, strCatalog), strCatalog);
		return plc;
	}

	static JSONObject part(Path file, String strPartNumber) throws Exception {
		// Reads the rows committed to the file, not the in-memory store, so only changes the hook
		// has saved are seen.
		JSONArray ja = HostFixture.committed(file, "CHSC_MANUFACTURERPARTSLISTDATA");
		// Scans linearly for an exact PartNumber and returns the first match; getString throws if
		// a row has no PartNumber.
		for (int n = 0; n < ja.length(); n++)
			if (strPartNumber.equals(ja.getJSONObject(n).getString("PartNumber"))) return ja.getJSONObject(n);
		throw new AssertionError("No part " + strPartNumber);
	}

	/** The sample parts list with the levels that "Setup Dynamic Pricing" names, and the edit. */
	static Path open(Consumer<JSONObject> edit) throws Exception {
		return HostFixture.open(data -> {
			JSONObject records = data.getJSONObject("records");
			// The level labels are set before the edit runs, so an edit may still override or
			// extend them.
			records.getJSONArray("CHSC_MANUFACTURER_PARTS_LIST").getJSONObject(0).put("Level1Label", "AAL").put("Level2Label", "Lowest");
			edit.accept(records);
		});
	}

	@Test
	void catalogSearchFillsThePartsListAndOnePartGetsItsPrices() throws Exception {
		Path file = open(records -> {
		});
		// A pattern with % is a search: each product found is added to the parts list, and the
		// context collects one message per part added.
		PriceListContext plc = updatePricing("LXEM%", true, null);
		assertEquals("[Current: Added part to list: LXEM4-50LL-UNV]", plc.getMessages().toString());
		JSONObject added = part(file, "LXEM4-50LL-UNV");
		assertEquals("C100235 4 ft LED wrap, 5000K, 120-277V MADE TO ORDER", added.getString("MFGPartNumber") + " " + added.getString("Description") + " "
				+ added.getString("Stock"));

		// An exact part number instead asks for that one part's prices.
		updatePricing("LXEM4-40LL-UNV", true, null);
		JSONObject p = part(file, "LXEM4-40LL-UNV");
		// AAL and Lowest levels, the book price, territory price at a new TRTY level, overageable at level 4
		assertEquals("118.5/9 99/6 129/10 112/8 121/10 50", p.get("Level1Price") + "/" + p.get("Level1Commission") + " " + p.get("Level2Price") + "/"
				+ p.get("Level2Commission") + " " + p.get("BookPrice") + "/" + p.get("BookCommission") + " " + p.get("Level3Price") + "/"
				+ p.get("Level3Commission") + " " + p.get("Level4Price") + "/" + p.get("Level4Commission") + " " + p.get("OverageSplit"));
		// The hook also names levels on the parts list itself; levels 3 and 4 were unnamed in the
		// sample.
		JSONObject list = HostFixture.committed(file, "CHSC_MANUFACTURER_PARTS_LIST").getJSONObject(0);
		assertEquals("TRTY Overageable", list.getString("Level3Label") + " " + list.getString("Level4Label"));
		assertEquals(p.getString("EffectiveEnd"), p.getString("RequeryGrayDate"));

		// a search of three characters or fewer is not made; an unknown part gets no prices
		assertTrue(updatePricing("LX%", false, null).getMessages().isEmpty());
		updatePricing("NO-SUCH-PART", false, null);
	}

	@Test
	void priceLevelUpdatesClearStaleLevelsAndKeepCustomerPrices() throws Exception {
		Path file = open(records -> {
			// Levels 6 and 7 are preset to TRTY and an OS-number label, and a row for the part
			// already carries prices there, so the test can see them cleared.
			records.getJSONArray("CHSC_MANUFACTURER_PARTS_LIST").getJSONObject(0).put("Level6Label", "TRTY").put("Level7Label", "HU1234");
			records.getJSONArray("CHSC_MANUFACTURERPARTSLISTDATA").put(new JSONObject().put("DBID", "DEMO").put("IDN", 1).put("PartNumber", "LXEM4-50LL-UNV")
					.put("Level6Price", 125).put("Level7Price", 120));
		});
		// no territory price: the part's TRTY and OS-number levels are cleared
		updatePricing("LXEM4-50LL-UNV", true, null);
		JSONObject p = part(file, "LXEM4-50LL-UNV");
		// get throws on a missing key, so "null" here means the key is stored as JSONObject.NULL,
		// while Level1Price reads 120.
		assertEquals("null null 120", p.get("Level6Price") + " " + p.get("Level7Price") + " " + p.get("Level1Price"));

		// a territory price goes to the existing TRTY level; the customer's own price is kept for the distributor
		updatePricing("LXEM4-40LL-UNV", true, "EXD");
		p = part(file, "LXEM4-40LL-UNV");
		// opt is used for Level3Price because level 3 is not expected to be written when TRTY
		// already sits at level 6; opt returns null instead of throwing on a missing key.
		assertEquals("112 null", p.get("Level6Price") + " " + p.opt("Level3Price"));
		// With a customer ID, the distributor's own price goes to a separate extension table; only
		// the first committed row is checked.
		JSONObject x = HostFixture.committed(file, "CHSC_MANUFACTURERPARTSLISTEX").getJSONObject(0);
		assertEquals("EXD LXEM4-40LL-UNV 108 7.5", x.getString("DistributorID") + " " + x.getString("PartNumber") + " " + x.get("Price") + " "
				+ x.get("Commission"));
	}

	@Test
	void pricingRequestNamesTheRepBrandAndCurrency() throws Exception {
		// This global preference is expected to switch the request's currency to CAD, the last
		// field checked below.
		HostFixture.open(data -> data.getJSONObject("preferences").getJSONObject("global").put("HUBB_SAP_CANADA", "Y"));
		CHSC_MANUFACTURERS mfg = RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
		PriceListContext plc = new PriceListContext(UserLogin.getContext());
		plc.setManufacturerID("HUE");
		plc.setCustomerID("EXD");
		// Builds the request directly rather than through the hook, using the manufacturer's
		// security object and call type "D", then parses its JSON to reach the request body.
		JSONObject r = new JSONObject(new Specialization().buildPricingRequest(UserLogin.getContext(), Security.getSecurity(UserLogin.getContext(), mfg), plc,
				"D", "LXEM4-40LL-UNV").getJSON()).getJSONObject("SoapPriceValidation").getJSONObject("request");
		JSONObject line = r.getJSONObject("priceAgreementItemList");
		// The fields are joined with spaces so one assertion checks agent, customer, brand, sales
		// org, division, call type, material, description and currency, in that order.
		assertEquals("1234 209513 COL C510 50 D C100234 LXEM4-40LL-UNV CAD", String.join(" ", r.getString("extAgent"), r.getString("customer"),
				r.getString("brand"), r.getString("salesOrg"), r.getString("division"), r.getString("callType"), line.getString("material"),
				line.getString("description"), line.getString("currencyISOCode")));
	}
}

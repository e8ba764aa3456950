/*
 * Checks how BrandMapping maps brands to SAP sales organisations and divisions, with the
 * HUBB_SAP_CANADA preference choosing between the US and Canadian organisation for some brands. It
 * also checks manufacturer-to-brand and brand-to-manufacturer lookups, including a parent
 * manufacturer that takes its child's brand.
 */
package ingen.oasis.specialization.hue.supervisor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.specialization.hue.HostFixture;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Brand codes: the sales organisation and division they are sold under, and the manufacturers they belong to. */
class BrandMappingTest {

	@ParameterizedTest
	@CsvSource({ "COL, N, C510, 50", "KIM, Y, C510, 50", "ALB, N, 1US1, 50", "ALB, Y, 1CA1, 50", "LGD, N, 1US1, 51", "EVOR, Y, 1CA1, 51",
			"LTCT, N, C550, 5M", "XYZ, N, '', ''" })
	void aSapBrandGivesItsSalesOrgAndDivision(String strBrand, String strCanada, String strOrg, String strDiv) throws Exception {
		// The preference is set in the data before loading, so BrandMapping reads it through the
		// context.
		HostFixture.open(data -> data.getJSONObject("preferences").getJSONObject("global").put("HUBB_SAP_CANADA", strCanada));
		UserContext context = UserLogin.getContext();
		BrandMapping bm = new BrandMapping();
		// the SAP brand wins over the manufacturer's own brand (COL)
		assertEquals(strOrg + " " + strDiv, bm.getSalesOrg(context, "HUE", strBrand) + " " + bm.getSalesDiv(context, "HUE", strBrand));
	}

	@Test
	void aManufacturerGivesItsFirstBrandOrItsFirstChildsBrand() throws Exception {
		HostFixture.open(data -> {
			JSONArray mfgs = data.getJSONObject("records").getJSONArray("CHSC_MANUFACTURERS");
			// GRP is a parent with no Specialization of its own. LC has GRP as parent company and
			// brand LTCT, and KV's brand is stored with a leading semicolon.
			mfgs.put(new JSONObject().put("ManufacturerID", "GRP").put("Parent", "Y").put("SpecializationModule", "HLI-SAP"));
			mfgs.put(new JSONObject().put("ManufacturerID", "LC").put("ParentCompany", "GRP").put("Specialization", "LTCT").put("SpecializationModule", "HLI-SAP"));
			mfgs.put(new JSONObject().put("ManufacturerID", "KV").put("Specialization", ";KV").put("SpecializationModule", "HLI-SAP"));
		});
		UserContext context = UserLogin.getContext();
		BrandMapping bm = new BrandMapping();
		// An empty brand for HUE falls back to its own brand COL, giving C510 50.
		assertEquals("C510 50", bm.getSalesOrg(context, "HUE", "") + " " + bm.getSalesDiv(context, "HUE", ""));
		// GRP has no brand, so its first child LC's brand LTCT decides, giving C550 5M.
		assertEquals("C550 5M", bm.getSalesOrg(context, "GRP", null) + " " + bm.getSalesDiv(context, "GRP", null));
		assertEquals("COL", bm.getHUEBrand(context, "HUE"));
		// The brand comes back as stored, leading semicolon included.
		assertEquals(";KV", bm.getHUEBrand(context, "KV"));
		// brand -> manufacturer: HLI-HUE manufacturers win over HLI-SAP ones
		assertEquals("HUE HUE KV null", bm.getOASISManufacturer(context, "KIM") + " " + bm.getOASISManufacturer(context, "LTCT") + " "
				+ bm.getOASISManufacturer(context, "KV") + " " + bm.getOASISManufacturer(context, "PRES"));
		// The default manufacturer is expected to be the parent GRP among the seeded rows.
		assertEquals("GRP", bm.getDefaultManufacturer(context).getManufacturerID());
		// The first manufacturer row in the sample data must count as HLI.
		assertTrue(BrandMapping.isHLI(RecordStore.rows(CHSC_MANUFACTURERS.class).get(0)));
	}
}

/*
 * Tests that drive HLISendDirectHandler with a query string and a JSON body against the data
 * HostFixture loads. The first test edits that data before opening so that PO 2 carries a Will
 * Call freight type and an attachment of earlier answers. The second test sets PO 1's freight
 * account from each CSV row.
 */
package ingen.oasis.awi.hue.orders.senddirect.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.interapp.api.APIContext;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.orders.AddOrder_dialog;
import ixraren.chs.UserLogin;
import ixraren.chs.orders.CHSC_PO;
import ixraren.sql.RecordStore;
import ixraren.util.PreferencesXML;

import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import norian.json.JObject;

/** O4: the web send-direct page's calls, as the host's web interface makes them. */
class HLISendDirectHandlerTest {

	/**
	 * Runs one call in the logged-in user's context, with an empty response object and the request
	 * parsed from strRequest. It re-parses the result as org.json.
	 */
	static JSONObject call(String strQuery, String strRequest) throws Exception {
		JObject res = new HLISendDirectHandler().process(new APIContext(UserLogin.getContext(), strQuery), null, new JObject(), new JObject(strRequest), null);
		return new JSONObject(res.getJSON());
	}

	@Test
	void freightServicesAndDefaultsForAPO() throws Exception {
		// These answers must come back as NationalAccount true and JobStock Yes.
		PreferencesXML answers = new PreferencesXML();
		answers.set("cbNationalAccount", "Y");
		answers.set("cmbJobStock", "2");
		HostFixture.open(data -> {
			JSONObject records = data.getJSONObject("records");
			// Index 1 of the fixture's CHSC_PO array is the PO queried below as POID 2. The
			// attachment row links to it by DBID and POID.
			records.getJSONArray("CHSC_PO").getJSONObject(1).put("FreightType", "Will Call");
			records.put("CHSC_PO_ATTACHMENTS", new JSONArray().put(new JSONObject().put("DBID", "DEMO").put("POID", 2).put("AttachmentID", 1)
					.put("FileName", "HubbellQA.xml").put("Attachment", Base64.getEncoder().encodeToString(answers.getXML().getBytes()))));
		});
		// PO 1001's freight (PPD) is not a service: the list to choose from, the service's own list being retired
		JSONObject res = call("api=GetFreightServices&uri=oasis://CHSC_PO/DBID=DEMO/POID=1", "{}");
		assertTrue(res.getBoolean("ShowFreight"));
		assertFalse(res.getBoolean("DownloadedFreight"));
		// One entry more than AddOrder_dialog's US freight list, with Standard at index 1.
		assertEquals(AddOrder_dialog.strFreightServiceUS.length + 1, res.getJSONArray("FreightServices").length());
		assertEquals("Standard", res.getJSONArray("FreightServices").getJSONObject(1).getString("value"));
		// PO 0998 says Will Call and kept the answers of an earlier send
		res = call("api=GetFreightServices&uri=oasis://CHSC_PO/DBID=DEMO/POID=2", "{}");
		assertFalse(res.getBoolean("ShowFreight"));
		assertEquals("Will Call", res.getString("FreightService"));
		JSONObject defaults = res.getJSONObject("Defaults");
		// EnergySolutions is never set in the answers, so it must default to false.
		assertTrue(defaults.getBoolean("NationalAccount") && !defaults.getBoolean("EnergySolutions"));
		assertEquals("Yes", defaults.getString("JobStock"));
		// an unknown call leaves the response as it was
		assertEquals("{}", call("api=Other&uri=oasis://CHSC_PO/DBID=DEMO/POID=1", "{}").toString());
	}

	/**
	 * An empty CSV field arrives as null, so "3RD PARTY,," runs with no account and expects a
	 * title. Case matters in the rows: WILL CALL with an account fails, while Will Call with one
	 * passes.
	 */
	@ParameterizedTest
	@CsvSource({ "3RD PARTY,,false,Freight account required!", "Third Party,,false,Freight account required!", "Third Party,A1,true,",
			"WILL CALL,A1,false,Freight account not allowed!", "Will Call,A1,true,", "FedEx 2Day,,false,Freight account required!",
			"fedex ground,A1,true,", "UPS Ground,,true," })
	void validatePrintOptionsChecksTheFreightAccount(String strService, String strAccount, boolean bValid, String strTitle) throws Exception {
		HostFixture.open();
		// Null clears the account.
		RecordStore.first(CHSC_PO.class, po -> po.getPOID() == 1).set("FreightAccount", strAccount);
		JSONObject res = call("api=ValidatePrintOptions&uri=oasis://CHSC_PO/DBID=DEMO/POID=1",
				new JSONObject().put("printOptions", new JSONObject().put("FreightService", strService)).toString());
		assertEquals(bValid, res.getBoolean("Valid"));
		// A missing Messages array counts as zero, so a valid row returns no message and an
		// invalid one exactly one.
		assertEquals(strTitle == null ? 0 : 1, res.optJSONArray("Messages") == null ? 0 : res.getJSONArray("Messages").length());
		if (strTitle != null) assertEquals(strTitle, res.getJSONArray("Messages").getJSONObject(0).getString("Title"));
	}
}

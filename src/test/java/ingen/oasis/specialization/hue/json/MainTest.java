/*
 * Tests json/Main's random order builder and the HUEHTTPService exchange. The first test points
 * user.home at a temp folder, so the JSONTest file it writes can be found and compared with the
 * returned order. The second posts an identity and a payload to the service started by HostFixture
 * and reads back the status, the reply and the error.
 */
package ingen.oasis.specialization.hue.json;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.json.service.HUEHTTPService;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import norian.json.JObject;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * S4: json/Main writes a random order JSON file to the home folder, then posts its identity and
 * payload to GenericService (api-host.example:80, reached by hand through the hosts-file entry; here
 * its HUEHTTPService exchange goes to the stand-in's port).
 */
class MainTest {
	@Test
	void randomOrderFileHasEveryFieldTypeInItsForm() throws Exception {
		Path home = Files.createTempDirectory("home");
		String strHome = System.getProperty("user.home");
		JObject jOrder;
		try {
			// user.home is restored in finally, so later tests see the real home folder even if
			// the build throws.
			System.setProperty("user.home", home.toString());
			jOrder = Main.buildJOrderTest();
		} finally {
			System.setProperty("user.home", strHome);
		}
		// Only names of the form JSONTest followed by digits are counted, and exactly one such
		// file must exist.
		File[] afile = home.toFile().listFiles((d, str) -> str.matches("JSONTest\\d+\\.json"));
		assertEquals(1, afile.length);
		JSONObject jo = new JSONObject(Files.readString(afile[0].toPath()));
		// similar compares content regardless of key order.
		assertTrue(new JSONObject(jOrder.getJSON()).similar(jo), "the file holds the order returned");
		// Each of these date fields must be written as yyyy-MM-dd HH:mm:ss.
		JSONObject h = jo.getJSONObject("Order").getJSONObject("Headers");
		for (String str : new String[] { "DOCUMENT_DATE", "ENTRY_DATE", "DO_NOT_SHIP_BEFORE", "REQUIRED_ONSITE" })
			assertTrue(h.getString(str).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"), str);
		assertTrue(h.get("AGENT_POID") instanceof Integer && h.get("PONUMBER") instanceof String);
		assertFalse(h.has("FROM_PARTY") || h.has("SOLD_TO_PARTY"), "complex fields are left out");
	}

	@Test
	void exchangeSendsIdentityAsHeaderAndKeepsReplyOrError() throws Exception {
		// Calling servicePort starts the service on first use and gives the port for a localhost
		// URL.
		URL url = new URL("http://localhost:" + HostFixture.servicePort() + "/HUE_QA/API?ajax=GenericService");
		JObject jPayload = new JObject("{\"Payload\":{\"Name\":\"Sample User\",\"Data\":\"blahblahblah\"}}");
		HUEHTTPService hhs = new HUEHTTPService(url, HUEHTTPService.HTTPMETHODS.POST, HUEHTTPService.CONTENTTYPE.JSON);
		assertTrue(hhs.executeApacheService(new JObject("{\"Identity\":{\"OSNumber\":\"OS999999\",\"Security\":\"<PASSWORD>\",\"UserID\":\"sampleuser\"}}"), jPayload));
		// The identity is sent in a request header, not in the body.
		assertTrue(hhs.getRequestHeaders().contains("{Identity:{\"OSNumber\":\"OS999999\""), hhs.getRequestHeaders());
		assertEquals("200 OK", hhs.getResponse());
		JSONObject jReply = new JSONObject(hhs.getResponseContent());
		// The reply echoes the UserID and lists the payload's keys in no fixed order, so they are
		// compared as a set.
		assertEquals("sampleuser", jReply.getString("UserID"));
		assertEquals(Set.of("Data", "Name"), new HashSet<>(jReply.getJSONArray("PayloadKeys").toList()));
		// an identity the service does not know: false, with the status and the reply as the error
		hhs = new HUEHTTPService(url, HUEHTTPService.HTTPMETHODS.POST, HUEHTTPService.CONTENTTYPE.JSON);
		assertFalse(hhs.executeApacheService(new JObject("{\"Identity\":{\"OSNumber\":\"OS999999\",\"Security\":\"wrong\"}}"), jPayload));
		// The error starts with the HTTP status line, then the reply body.
		assertTrue(hhs.getError().startsWith("401 Unauthorized\n") && hhs.getError().contains("Login failed"), hhs.getError());
	}
}

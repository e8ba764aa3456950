/*
 * Runs the CLI command "OASISLiteHubbMain" while calls to localhost are routed through a
 * ServiceRoute to the fixture's service port. It then checks the recorded plain-HTTP exchange for
 * the request line, the ProjectID and AgencyID headers, the identity JSON and the response.
 */
package ingen.oasis.specialization.hue.quotes.lst;

import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.interapp.CLI;
import ingen.oasis.specialization.hue.HostFixture;

import org.junit.jupiter.api.Test;

/** S2: the launcher's "cli OASISLiteHubbMain" fetches the layout-tool project from the service stand-in. */
class OASISLiteHubbMainTest {
	@Test
	void cliGetsProjectByIDWithIdentityHeaders() throws Exception {
		HostFixture.open();
		String str;
		// the program calls http://localhost:8080: routed to the stand-in's port
		try (ServiceRoute route = new ServiceRoute("localhost", HostFixture.servicePort())) {
			// An empty argument array runs the command with its defaults, here project "HLI
			// TEST:399".
			CLI.run("OASISLiteHubbMain", new String[0]);
			// The exchange is read inside the try, before close restores the previous proxy
			// selector.
			str = route.exchange();
		}
		assertTrue(str.startsWith("GET http://localhost:8080/HUE_QA/API?ajax=OasisLiteHubbService&api=GetProjectByID "), str);
		assertTrue(str.contains("ProjectID: HLI TEST:399") && str.contains("AgencyID: HU1234"), str);
		// Identity is sent as a JSON header, so the OS number and security value are matched as
		// JSON fragments.
		assertTrue(str.contains("Identity: {") && str.contains("\"OSNumber\":\"HU1234\"") && str.contains("\"Security\":\"hue-secret\""), str);
		// The response status and body appear too, because the route keeps plain bytes in both
		// directions.
		assertTrue(str.contains("HTTP/1.1 200 OK") && str.contains("Riverside Library"), str);
	}
}

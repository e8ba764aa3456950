/*
 * Captures System.out while HUELocator.main runs, and checks that it prints the Locator URL built
 * from the fixture's service port and "/HUE/".
 */
package ingen.oasis.specialization.hue.supervisor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ingen.oasis.specialization.hue.HostFixture;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** S3: the main program prints the URL of the Locator server "HLIHUE". */
class HUELocatorTest {
	@Test
	void mainPrintsTheLocatorURL() throws Exception {
		HostFixture.open();
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// The stream is autoflushed, so every println reaches the buffer before it is read.
		System.setOut(new PrintStream(bytes, true));
		try {
			HUELocator.main(new String[0]);
		} finally {
			// System.out is restored even if main throws.
			System.setOut(out);
		}
		// trim drops the trailing line break of println.
		assertEquals("URL: http://localhost:" + HostFixture.servicePort() + "/HUE/", bytes.toString().trim());
	}
}

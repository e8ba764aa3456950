/*
 * Clicks the plug-in's quote list menu item with System.err captured and checks that the logged
 * failure names the URL built from the local service port. The test is skipped where the desktop
 * can browse, since the click would then open a real browser.
 */
package ingen.oasis.specialization.hue.quotes.designhubb;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeFalse;

import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.quotes.QuoteFixture;

import ixraren.chs.UserLogin;

import java.awt.Desktop;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

/** Q5: "Open DesignSuite" asks the desktop to browse the Locator's DesignSuite URL; here there is no browser. */
class OpenDesignHubbLinkTest {
	@Test
	void openDesignSuiteReachesTheBrowserCallWithTheLocatorUrlAndLogsItsFailure() throws Exception {
		assumeFalse(Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE), "a browser would open");
		HostFixture.open();
		ByteArrayOutputStream err = new ByteArrayOutputStream();
		PrintStream errWas = System.err;
		// Autoflush is on so that what the click logs reaches the buffer before it is read.
		System.setErr(new PrintStream(err, true));
		try {
			QuoteFixture.menuItem(new ingen.oasis.quotes2.QuoteListPanel(UserLogin.getContext()), "Open DesignSuite").doClick();
		} finally {
			// System.err is restored in finally, so a failing click does not leave later tests
			// writing into the buffer.
			System.setErr(errWas);
		}
		String strURL = "http://localhost:" + HostFixture.servicePort() + "/designsuite/";
		assertTrue(err.toString().contains("DesignSuite: java.net.URISyntaxException: Desktop not supported: " + strURL), err.toString());
	}
}

/*
 * Checks when an RFQ send is refused and which quote lines it carries. QuoteFixture loads the
 * quote, sends it with print options and reads the lines of the last request attachment. The
 * option-header cases change the code of line UID 7 and expect the line below it only for matching
 * options.
 */
package ingen.oasis.specialization.hue.quotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.core.exceptions.HardStop;

import ingen.oasis.specialization.hue.Dialogs;
import ixraren.chs.UserLogin;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The rules of the RFQ send (Q1, Q2): quote validation, quantities, which rows are sent. */
class QuoteTransmitNoCUETest {
	/**
	 * The exact text, with two spaces and a trailing newline, must match both the dialog and the
	 * thrown message.
	 */
	private static final String PROJECT_REQUIRED = "Project name is required.  Please enter a project name for the quote.\n";

	@Test
	void quoteWithoutProjectNameIsNotSent() throws Exception {
		Path file = QuoteFixture.open(data -> data.getJSONObject("records").getJSONArray("QUOTE").getJSONObject(0).put("Project", ""));
		try (Dialogs dialogs = new Dialogs()) {
			assertFalse(QuoteFixture.send(false, ""));
			assertEquals(List.of("JDialog: Quote Validation: " + PROJECT_REQUIRED), dialogs.seen());
		}
		assertEquals(List.of(), QuoteFixture.attachments("Current-RFQSend-REQ.json"));
		// No outbox folder beside the data file means no mail was written either.
		assertFalse(Files.exists(file.resolveSibling("outbox")));
		// without a component to show it on, the message is thrown
		HardStop ex = assertThrows(HardStop.class, () -> new QuoteTransmitNoCUE(UserLogin.getContext()).isQuoteValid(null, QuoteFixture.quote()));
		assertEquals(PROJECT_REQUIRED, ex.getMessage());
	}

	@Test
	void nonPositiveQuantityStopsTheRfqUnlessZerosAreSuppressed() throws Exception {
		QuoteFixture.open(data -> data.getJSONObject("records").getJSONArray("QUOTELINE").getJSONObject(0).put("BaseQuantity", 0));
		try (Dialogs dialogs = new Dialogs()) {
			// A zero quantity shows a dialog and then still throws, so the caller gets both.
			HardStop ex = assertThrows(HardStop.class, () -> QuoteFixture.send(false, ""));
			assertEquals("Nothing to send.", ex.getMessage());
			assertEquals(1, dialogs.seen().size());
			assertTrue(dialogs.seen().get(0).startsWith("JDialog: Current - RFQ Submission Is Invalid: Quantities required on all items"), dialogs.seen().toString());
		}
		assertEquals(List.of(), QuoteFixture.attachments("Current-RFQSend-REQ.json"));
		// suppressed: the part, and its kit component and accessory (quantities per kit), are left out
		assertTrue(QuoteFixture.send(false, "SUPPRESS_ZEROS:"));
		assertEquals(List.of("5:1"), QuoteFixture.sentLines());
		// a specification registration ignores suppression and sends at least 1
		assertTrue(QuoteFixture.send(true, "SUPPRESS_ZEROS:"));
		assertEquals(List.of("1:1", "2:1", "3:1", "5:1", "8:5"), QuoteFixture.sentLines());
	}

	/** Rows below an option header are sent only when the print options show that kind of option. */
	@ParameterizedTest
	@CsvSource({ "H, QUOTE_OPTIONS:, true", "W, WINNING_OPTIONS:, true", "N, PENDING_OPTIONS:, true", "W, QUOTE_OPTIONS:, false",
			"N, QUOTE_OPTIONS:WINNING_OPTIONS:, false", "B, QUOTE_OPTIONS:WINNING_OPTIONS:PENDING_OPTIONS:, false",
			"X, QUOTE_OPTIONS:WINNING_OPTIONS:PENDING_OPTIONS:, false" })
	void rowsUnderAnOptionAreSentAsThePrintOptionsSay(String strCode, String strParms, boolean bSent) throws Exception {
		QuoteFixture.open(data -> {
			// Index 6 is the line with UID 7, the option header; only its code changes per case.
			JSONObject header = data.getJSONObject("records").getJSONArray("QUOTELINE").getJSONObject(6);
			header.put("Code", strCode);
		});
		assertTrue(QuoteFixture.send(false, strParms));
		List<String> expected = new ArrayList<>(List.of("1:10", "2:20", "3:10", "5:1"));
		if (bSent) expected.add("8:5");
		assertEquals(expected, QuoteFixture.sentLines());
	}
}

/*
 * Runs the RFQ response download through QuoteFixture. One test downloads twice, changes the
 * service's quote by sending again, downloads once more and counts the attachments. The other
 * points the quote at an unknown ID and collects the dialogs shown.
 */
package ingen.oasis.specialization.hue.quotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.specialization.hue.Dialogs;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;

import java.util.List;

import org.junit.jupiter.api.Test;

/** The rules of the RFQ response download (Q3). */
class QuoteDownloadNoCUETest {
	@Test
	void replyIsSavedAgainOnlyWhenItChanged() throws Exception {
		QuoteFixture.open(data -> {
		});
		QuoteFixture.download();
		QuoteFixture.download();
		// Two downloads of an unchanged reply leave a single attachment.
		assertEquals(1, QuoteFixture.attachments("RFQ.o2o").size());
		QuoteFixture.send(false, ""); // the service's quote now has a new agreement
		QuoteFixture.download();
		List<CHSC_QUOTE_ATTACHMENTS> atts = QuoteFixture.attachments("RFQ.o2o");
		assertEquals(2, atts.size());
		// The note carries a CRC after the quote key, so the two saved replies differ in their
		// notes.
		assertNotEquals(atts.get(0).getNote(), atts.get(1).getNote());
	}

	@Test
	void quoteTheServiceDoesNotKnowShowsItsMessageAndSavesNothing() throws Exception {
		QuoteFixture.open(data -> data.getJSONObject("records").getJSONArray("QUOTE").getJSONObject(0).put("QuoteID", 9005));
		try (Dialogs dialogs = new Dialogs()) {
			QuoteFixture.download();
			// Dialogs records each dialog shown while it is open; exactly one message is expected,
			// and nothing is saved.
			assertEquals(1, dialogs.seen().size());
			assertTrue(dialogs.seen().get(0).startsWith("JDialog: Current - RFQ: Message from Current: NO RECORDS FOUND for quote Q:DEMO:9005"), dialogs.seen().toString());
		}
		assertEquals(List.of(), QuoteFixture.attachments("RFQ.o2o"));
	}
}

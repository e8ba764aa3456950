/*
 * Runs the send, specification registration and download hooks end to end through QuoteFixture,
 * then inspects what they leave behind. That covers the request and response attachments, the last
 * call recorded by Statistics, the mail folder beside the data file with its PDF, and the
 * committed attachment rows. Each test opens fresh sample data, so attachments start from none.
 */
package ingen.oasis.specialization.hue.quotes;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.core.connectivity.CallTracker;
import ingen.oasis.core.connectivity.Statistics;
import ingen.oasis.specialization.hue.Dialogs;
import ingen.oasis.specialization.hue.HostFixture;

import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/** Q1-Q3: the quote hooks of the launcher's PriceQuote tab, against the service stand-in. */
class SpecializationTest {
	@Test
	void sendRfqPostsTheQuoteAttachesRequestAndResponseAndMailsThePdf() throws Exception {
		Path file = QuoteFixture.open(data -> {
		});
		try (Dialogs dialogs = new Dialogs()) {
			assertTrue(QuoteFixture.send(false, ""));
			assertEquals(List.of(), dialogs.seen());
		}
		// After a single send the first request attachment is the only one; the fields are joined
		// with | so one assertion covers six of them in order.
		JSONObject req = QuoteFixture.json(QuoteFixture.attachments("Current-RFQSend-REQ.json").get(0)).getJSONObject("SoapCreateQuote").getJSONObject("request");
		assertEquals("ZPQT|Q:DEMO:5|1234|C510|Please price by Friday|Main Street School", String.join("|", req.getString("agreementType"),
				req.getString("oasisQuoteNo"), req.getString("extRepNumber"), req.getString("salesOrg"), req.getString("comments"), req.getString("extDescription")));
		JSONObject line1 = req.getJSONArray("priceAgreementItemList").getJSONObject(0);
		assertEquals("C100234", line1.getString("material")); // OASIS_ProductSearch
		assertEquals(List.of("1:10", "2:20", "3:10", "5:1"), QuoteFixture.sentLines());
		JSONObject res = QuoteFixture.json(QuoteFixture.attachments("Current-RFQSend-RESP.json").get(0)).getJSONObject("SoapCreateQuoteResponse").getJSONObject("result");
		assertEquals("", res.getString("E_MESSAGE"));
		// The agreement number comes from the service's reply, so only its prefix is checked.
		assertTrue(res.getString("agreement").startsWith("4000"), res.toString());
		// The last call Statistics tracked is expected to be the send, and its outcome must be
		// success.
		CallTracker call = Statistics.getInstance().getCalls().get(Statistics.getInstance().getCalls().size() - 1);
		assertEquals("success", call.getOutcome());

		// Mail is written as one folder per message in outbox, beside the data file, holding
		// message.txt and the PDF.
		File[] afileMail = file.resolveSibling("outbox").toFile().listFiles();
		assertEquals(1, afileMail.length);
		String strMail = Files.readString(afileMail[0].toPath().resolve("message.txt"));
		assertTrue(strMail.contains("To: rfq@supplier.example") && strMail.contains("Subject: OASIS Quote DEMO-5"), strMail);
		// Takes the first PDF in the message folder; the text stripper then checks that it names
		// the quote and a part.
		File filePDF = afileMail[0].listFiles((d, str) -> str.endsWith(".pdf"))[0];
		try (PDDocument doc = Loader.loadPDF(filePDF)) {
			String strText = new PDFTextStripper().getText(doc);
			assertTrue(strText.contains("QUOTE DEMO-5") && strText.contains("LXEM4-40LL-UNV"), strText);
		}
	}

	@Test
	void sendSpecificationRegistrationPostsAgreementTypeZspc() throws Exception {
		QuoteFixture.open(data -> {
		});
		assertTrue(QuoteFixture.send(true, ""));
		JSONObject req = QuoteFixture.json(QuoteFixture.attachments("Current-RFQSend-REQ.json").get(0)).getJSONObject("SoapCreateQuote").getJSONObject("request");
		assertEquals("ZSPC", req.getString("agreementType"));
		assertEquals(List.of("1:10", "2:20", "3:10", "5:1", "8:5"), QuoteFixture.sentLines()); // option headers hide nothing
		assertEquals(1, QuoteFixture.attachments("Current-RFQSend-RESP.json").size());
	}

	@Test
	void downloadRfqResponseAttachesTheServicesQuoteAndCommits() throws Exception {
		Path file = QuoteFixture.open(data -> {
		});
		QuoteFixture.send(false, "");
		// The agreement from the send's reply is kept so the downloaded XML can be tied to it.
		String strAgreement = QuoteFixture.json(QuoteFixture.attachments("Current-RFQSend-RESP.json").get(0))
				.getJSONObject("SoapCreateQuoteResponse").getJSONObject("result").getString("agreement");
		QuoteFixture.download();
		List<CHSC_QUOTE_ATTACHMENTS> atts = QuoteFixture.attachments("RFQ.o2o");
		assertEquals(1, atts.size());
		// The CRC after the quote key is the part of the note that differs when a changed reply is
		// saved again.
		assertTrue(atts.get(0).getNote().startsWith("Q:DEMO:5 CRC:"), atts.get(0).getNote());
		String strXML = new String(atts.get(0).getAttachment());
		assertTrue(strXML.contains("<MyQuoteNumber>" + strAgreement + "</MyQuoteNumber>") && strXML.contains("<CatalogNumber>LXEM4-40LL-UNV</CatalogNumber>"), strXML);
		JSONArray jaCommitted = HostFixture.committed(file, "CHSC_QUOTE_ATTACHMENTS");
		// The newest committed attachment row must be the download, so it was committed to the
		// file and not only kept in memory.
		assertEquals("RFQ.o2o", jaCommitted.getJSONObject(jaCommitted.length() - 1).getString("FileName"));
	}
}

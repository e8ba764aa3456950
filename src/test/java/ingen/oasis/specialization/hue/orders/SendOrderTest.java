/*
 * Exercises the specialization's send hook from an order editor. Every dialog it opens is answered
 * by a Dialogs future registered before the send starts. copyPO1 adds PO 1050 to the data before
 * HostFixture.open loads it. sendPO50 puts an editor with a toolbar button into a frame and calls
 * send on the event thread, returning the count send gives. One test answers the details,
 * freight-account and will-call dialogs, then checks the sent request, the filed PDF, the outbox
 * mail and the committed Transmitted flag. The other picks third-party freight and expects a
 * refusal and nothing sent.
 */
package ingen.oasis.specialization.hue.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.interapp.messaging.SendMessage;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.specialization.hue.Dialogs;
import ingen.oasis.specialization.hue.HostFixture;
import ixraren.chs.UserLogin;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.orders.MFGPOEditor;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** O3: the host's send hook in the order editor asks for the Current details, sends the order, files and mails it. */
class SendOrderTest {

	@AfterEach
	void close() throws Exception {
		Dialogs.closeAll();
	}

	/** A copy of PO 1001 as PO 1050 (POID 50), so the service's orders for the sample POs stay as they are. */
	static void copyPO1(JSONObject data) {
		JSONObject records = data.getJSONObject("records");
		for (String strTable : new String[] { "CHSC_PO", "CHSC_POLINE", "CHSC_POCONTACT" }) {
			JSONArray ja = records.getJSONArray(strTable);
			// The loop runs backwards from the original last row, so the copies appended by put
			// are never visited. Each copy is a new JSONObject built from the row's map with POID
			// set to 50.
			for (int n = ja.length() - 1; n >= 0; n--)
				if (ja.getJSONObject(n).getInt("POID") == 1) ja.put(new JSONObject(ja.getJSONObject(n).toMap()).put("POID", 50));
		}
		// PONumber is set in a second pass because the copy loop only changes POID, and only the
		// CHSC_PO copy needs a new number.
		for (Object o : records.getJSONArray("CHSC_PO"))
			if (((JSONObject) o).getInt("POID") == 50) ((JSONObject) o).put("PONumber", "1050");
	}

	/** The host's send hook, from a "Send order" button on PO 1050's editor, on the event thread. */
	static int sendPO50() throws Exception {
		CHSC_PO po = RecordStore.first(CHSC_PO.class, p -> p.getPOID() == 50);
		MFGPOEditor ed = new MFGPOEditor(po);
		JButton button = new JButton("Send order");
		ed.getToolBar().add(button);
		new JFrame().add(ed);
		// A one-element array carries the result out of the lambda, because a captured local int
		// would have to be effectively final.
		int[] an = new int[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				an[0] = ixraren.chs.orders.Specialization.get(RecordStore.rows(CHSC_MANUFACTURERS.class).get(0)).send(button, po,
						new Data(UserLogin.getContext(), po), new File[0]);
			} catch (Exception ex) {
				// A checked exception is wrapped so it can leave the Runnable; invokeAndWait then
				// rethrows it inside an InvocationTargetException.
				throw new IllegalStateException(ex);
			}
		});
		return an[0];
	}

	@Test
	void sendAsksForDetailsSendsAttachesMailsAndMarksTransmitted() throws Exception {
		Path file = HostFixture.open(SendOrderTest::copyPO1);

		// The answers are registered before sendPO50, because it blocks in invokeAndWait until
		// send has finished with every dialog.
		CompletableFuture<String> fDetails = Dialogs.answer(d -> d instanceof AddOrder_dialog_NoCUE, d -> {
			List<JComboBox> combos = Dialogs.find(d, JComboBox.class);
			combos.get(0).setSelectedItem("Yes");
			combos.get(1).setSelectedItem("UPS Red");
			Dialogs.button(d, "Ok").doClick();
		});
		CompletableFuture<String> fAccount = Dialogs.press("Freight account request", "Continue");
		CompletableFuture<String> fWillCall = Dialogs.answer(d -> d instanceof WillCall_dialog, d -> {
			List<JTextField> fields = Dialogs.find(d, JTextField.class);
			fields.get(0).setText("555-0199");
			fields.get(1).setText("site@contractor.example");
			Dialogs.find(d, JCheckBox.class).get(0).doClick();
			Dialogs.button(d, "Done").doClick();
		});
		int nSent = sendPO50();
		Dialogs.get(fDetails);
		assertTrue(Dialogs.get(fAccount).startsWith("Please enter a freight account number"));
		Dialogs.get(fWillCall);
		assertEquals(1, nSent);

		// the request as sent: the dialogs' answers, the agency's rep code and the manufacturer part numbers
		JSONObject header = new JSONObject(OrderStatusDownloadTest.attachment(50, "Current-OrderSend-REQ.json"))
				.getJSONObject("createOrder").getJSONObject("orderInfoWrapperOasis");
		// One joined string checks six fields at once. The freight service and the two will-call
		// answers come from the dialogs, followed by the agent code, the order reference and the
		// shipment type.
		assertEquals("UPS Red|555-0199|site@contractor.example|1234|PO:DEMO:50|S", String.join("|", header.getString("I_FREIGHT_SERVICE"),
				header.getString("I_SHIP_CONTACT_NUMBER"), header.getString("I_CONTACT_EMAIL"), header.getString("I_AGENT_CODE"),
				header.getString("I_OAS_ORD_REF"), header.getString("I_SHIPMENT_TYPE")));
		// PART_NUMBER is read from each item in list order and joined with commas, so a change in
		// item order also fails this check.
		assertEquals("C100234,K200871", header.getJSONArray("OrderItemsList").toList().stream()
				.map(o -> String.valueOf(((java.util.Map<?, ?>) o).get("PART_NUMBER"))).reduce((a, b) -> a + "," + b).get());

		// the order PDF (with the end customer line the specialization adds) attached and mailed; the PO transmitted
		CHSC_PO_ATTACHMENTS pdf = RecordStore.first(CHSC_PO_ATTACHMENTS.class, a -> a.getPOID() == 50 && a.getFileName().endsWith(".pdf"));
		assertEquals("Current Order Send - HOLD  - request sent to Current REVISION: 0", pdf.getDescription());
		// PDFBox loads the attachment bytes and extracts the text, and the assertion message shows
		// the whole text on failure.
		String strPDF = new PDFTextStripper().getText(Loader.loadPDF(pdf.getAttachment()));
		assertTrue(strPDF.contains("CODE AS TOPS: Springfield School District [209513]  PO# SD-2207  <<Pat Lee [plee@exd.example]>>"), strPDF);
		try (Stream<Path> s = Files.walk(SendMessage.outbox())) {
			// The first message.txt found under the outbox is taken, so this relies on the send
			// leaving a single mail there.
			String strMail = Files.readString(s.filter(p -> p.endsWith("message.txt")).findFirst().orElseThrow());
			assertTrue(strMail.contains("To: orders@orders.example") && strMail.contains("Subject: Example Distributors Inc PO# 1050 - Main Street School"));
		}
		JSONArray jaPO = HostFixture.committed(file, "CHSC_PO");
		// Transmitted is read from the committed CHSC_PO table, so the flag must have been saved,
		// not only set in memory.
		assertEquals("Y", IntStream.range(0, jaPO.length()).mapToObj(jaPO::getJSONObject).filter(o -> o.getInt("POID") == 50).findFirst().get().getString("Transmitted"));
	}

	@Test
	void thirdPartyFreightWithoutTheOrdersFreightAccountIsRefused() throws Exception {
		HostFixture.open(SendOrderTest::copyPO1);
		CompletableFuture<String> fRefused = Dialogs.press("Freight account required!", "OK");
		CompletableFuture<String> fDetails = Dialogs.answer(d -> d instanceof AddOrder_dialog_NoCUE, d -> {
			List<JComboBox> combos = Dialogs.find(d, JComboBox.class);
			combos.get(0).setSelectedItem("Yes");
			combos.get(1).setSelectedItem("3rd Party");
			Dialogs.button(d, "Ok").doClick();
			// Cancel follows Ok, so after the refusal the details dialog is abandoned and send
			// reports zero.
			Dialogs.button(d, "Cancel").doClick();
		});
		int nSent = sendPO50();
		Dialogs.get(fDetails);
		assertTrue(Dialogs.get(fRefused).startsWith("Freight account is required for 3rd Party."));
		assertEquals(0, nSent);
	}
}

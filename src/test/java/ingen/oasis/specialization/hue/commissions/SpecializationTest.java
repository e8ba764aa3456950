/*
 * Tests the payment "download" of the Hue specialization by running it against a data file
 * prepared in open() and checking what gets committed. download() finds the first manufacturer and
 * payment 2 and puts in place a global window listener that answers the segment dialog with a
 * given segment or Cancel. It then calls the specialization, and afterwards it always removes the
 * listener and disposes the parent frame. The tests cover four cases: a segment that pays links
 * and attaches a PDF report, a call with no window to ask in, a service that can't be reached, and
 * a cancelled dialog.
 */
package ingen.oasis.specialization.hue.commissions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.specialization.hue.Dialogs;
import ingen.oasis.specialization.hue.HostFixture;
import ixraren.chs.UserLogin;
import ixraren.chs.payments.CHSC_PAYMENT;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;
import ixraren.swing.LabeledComboBox;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.WindowEvent;
import java.net.ServerSocket;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.Base64;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

/**
 * C2: the host's "download" on a payment: segment dialog, the month-by-month invoice lists for each
 * rep code, amounts paid, the report attached as a PDF, committed. The service's invoices are dated
 * relative to today (89000010 83 days ago, 90000001 5 days ago; 90000003 is of the LTCT segment).
 */
class SpecializationTest {
	/**
	 * START is the first day of the month that holds the invoice dated 83 days ago, so the
	 * payment's invoice range takes in every month from that one through the current month.
	 */
	static final LocalDate TODAY = LocalDate.now(), START = TODAY.minusDays(83).withDayOfMonth(1);

	static Path open() throws Exception {
		// The fixture edits the data before the store reads it: two rep-code rows and payment 2
		// with its date range, plus two unpaid links, one due 64.02 and one due 200.
		return HostFixture.open(data -> {
			JSONObject g = data.getJSONObject("preferences").getJSONObject("global");
			// a blank row (skipped) and another rep code, asked each month besides the agency's own (HU1234)
			g.put("HUBB_SAP_SERVER.Count", "2").put("HUBB_SAP_USER.0", "").put("HUBB_SAP_USER.1", "HU5678").put("HUBB_SAP_PASSWORD.1", "hue-secret");
			JSONObject r = data.getJSONObject("records");
			r.getJSONArray("CHSC_PAYMENT").put(new JSONObject().put("DBID", "DEMO").put("PaymentID", 2).put("InvoiceStartDate", START.toString())
					.put("InvoiceEndDate", TODAY.toString()));
			r.getJSONArray("CHSC_PAYMENTLINK").put(link(1, 1, "64.02")).put(link(2, 2, "200"));
		});
	}

	/**
	 * Builds a payment-2 link to one invoice, with AmountPaid starting at zero, so any amount paid
	 * later comes from the download.
	 */
	static JSONObject link(int nLine, int nInvoice, String strDue) {
		return new JSONObject().put("DBID", "DEMO").put("PaymentID", 2).put("LineID", nLine).put("InvoiceDBID", "DEMO").put("InvoiceID", nInvoice)
				.put("AmountDue", strDue).put("AmountPaid", 0);
	}

	/** Answers the segment dialog when it opens: the segment, or Cancel when null. */
	static AWTEventListener answer(String strSegment) {
		// Only a GetCommissionSegment_dialog is answered. invokeLater lets the opening event
		// finish before the combo box is set and the button is clicked.
		AWTEventListener listener = e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof GetCommissionSegment_dialog dlg)
				SwingUtilities.invokeLater(() -> {
					if (strSegment != null) find(dlg, LabeledComboBox.class, null).getCMB().setSelectedItem(strSegment);
					find(dlg, JButton.class, strSegment == null ? "Cancel" : "OK").doClick();
				});
		};
		// The listener is global and stays active until removed, which download() does in its
		// finally block.
		Toolkit.getDefaultToolkit().addAWTEventListener(listener, AWTEvent.WINDOW_EVENT_MASK);
		return listener;
	}

	/**
	 * Searches depth-first in component order and returns the first match. The text is compared on
	 * a JButton cast, so a non-null strText needs type JButton.
	 */
	static <T extends Component> T find(Container c, Class<T> type, String strText) {
		for (Component cmp : c.getComponents()) {
			if (type.isInstance(cmp) && (strText == null || strText.equals(((JButton) cmp).getText()))) return type.cast(cmp);
			T t = cmp instanceof Container ? find((Container) cmp, type, strText) : null;
			if (t != null) return t;
		}
		return null;
	}

	/**
	 * Returns whatever the specialization's download returns: true for both the paying run and the
	 * failing-service run, false when the dialog is cancelled.
	 */
	static boolean download(String strSegment) throws Exception {
		CHSC_MANUFACTURERS mfg = RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
		CHSC_PAYMENT pmt = RecordStore.first(CHSC_PAYMENT.class, p -> p.getPaymentID() == 2);
		AWTEventListener listener = answer(strSegment);
		JFrame frame = new JFrame();
		try {
			return ingen.oasis.payments2.interapp.Specialization.get(mfg).download(frame, UserLogin.getContext(), mfg.getManufacturerID(), pmt, null);
		} finally {
			Toolkit.getDefaultToolkit().removeAWTEventListener(listener);
			frame.dispose();
		}
	}

	@Test
	void downloadPaysMatchedInvoicesAndAttachesTheReport() throws Exception {
		Path file = open();
		assertTrue(download("HLI"));
		JSONArray jaLinks = HostFixture.committed(file, "CHSC_PAYMENTLINK");
		// The links at positions 2 and 3 are taken to be the two appended in open().
		JSONObject l1 = jaLinks.getJSONObject(2), l2 = jaLinks.getJSONObject(3);
		assertEquals(0, l1.getBigDecimal("AmountPaid").compareTo(new java.math.BigDecimal("64.02")), l1.toString());
		assertEquals(0, l2.getBigDecimal("AmountPaid").compareTo(new java.math.BigDecimal("104.00")), l2.toString());
		assertTrue(l1.getBoolean("Closed") && !l2.getBoolean("Closed"));
		JSONObject att = HostFixture.committed(file, "CHSC_PAYMENT_ATTACHMENTS").getJSONObject(0);
		// Lists every YearMonth from START through the current month. The file name is "Payment"
		// followed by these strings run together with no separator.
		String strMonths = Stream.iterate(YearMonth.from(START), m -> !m.isAfter(YearMonth.from(TODAY)), m -> m.plusMonths(1)).map(YearMonth::toString)
				.collect(Collectors.joining());
		assertEquals(2, att.getInt("PaymentID"));
		assertEquals("Payment" + strMonths + ".pdf", att.getString("FileName"));
		String strPDF;
		try (PDDocument pdf = Loader.loadPDF(Base64.getDecoder().decode(att.getString("Attachment")))) {
			strPDF = new PDFTextStripper().getText(pdf);
		}
		assertTrue(strPDF.contains("Period: " + YearMonth.from(TODAY.minusDays(83))) && strPDF.contains("Period: " + YearMonth.from(TODAY)), strPDF);
		// The invoice dated 83 days ago shows as FOUND at 104.00, and 90000002 shows as NOT FOUND.
		assertTrue(strPDF.matches("(?s).*89000010 .* 104\\.00 +FOUND.*") && strPDF.matches("(?s).*90000002 .* NOT FOUND.*"), strPDF);
		assertFalse(strPDF.contains("90000003"), "LTCT invoice left out of segment HLI");
	}

	@Test
	void noWindowToAskInAfterAnEarlierSegmentDownloadsNothing() throws Exception {
		open();
		assertTrue(download("HLI"));
		CHSC_MANUFACTURERS mfg = RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
		// After an earlier HLI download, a JPanel that isn't in any window gives the segment
		// dialog no window, and download returns false.
		assertFalse(ingen.oasis.payments2.interapp.Specialization.get(mfg).download(new javax.swing.JPanel(), UserLogin.getContext(), mfg.getManufacturerID(),
				RecordStore.first(CHSC_PAYMENT.class, p -> p.getPaymentID() == 2), null));
	}

	@Test
	void aDownloadThatFailsIsShownAndCommitsNothing() throws Exception {
		Path file = open();
		int nClosed;
		// Port 0 gets a free port. The socket closes when the try block ends, so nothing listens
		// at the URL built from it.
		try (ServerSocket socket = new ServerSocket(0)) {
			nClosed = socket.getLocalPort();
		}
		RecordStore.settings("locator").getJSONObject("NOCUE").put("URL", "http://localhost:" + nClosed + "/RESTAdapter/");
		// Registers the expectation for the error dialog before downloading so its OK is pressed.
		// Dialogs.get then waits until that has happened.
		CompletableFuture<String> fError = Dialogs.press("Error downloading commissions", "OK");
		assertTrue(download("HLI"));
		Dialogs.get(fError);
		// Even though download returns true, no attachment is committed.
		assertEquals(null, HostFixture.committed(file, "CHSC_PAYMENT_ATTACHMENTS"));
	}

	@Test
	void cancelledSegmentDownloadsNothing() throws Exception {
		Path file = open();
		assertFalse(download(null));
		// The Cancel answer makes download return false, and link 1 keeps AmountPaid at zero.
		assertEquals(0, HostFixture.committed(file, "CHSC_PAYMENTLINK").getJSONObject(2).getBigDecimal("AmountPaid").signum());
		assertEquals(null, HostFixture.committed(file, "CHSC_PAYMENT_ATTACHMENTS"));
	}
}

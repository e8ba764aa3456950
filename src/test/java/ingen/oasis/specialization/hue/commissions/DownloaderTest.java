/*
 * Exercises Downloader directly in three areas. The first is which months a payment's invoice date
 * range covers, as seen in the name of the attached PDF. The second is how amounts are paid when a
 * rep code is listed twice. The third is the invoice list the service returns for one rep code,
 * month and segment. Each test opens its own edited host file, and runOnPayment3 runs the download
 * on the caller's thread with a WaitForMeMonitor.
 */
package ingen.oasis.specialization.hue.commissions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.commissions.client.CommissionLine;
import ingen.oasis.specialization.hue.supervisor.Security;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.payments.CHSC_PAYMENT;
import ixraren.chs.payments.CHSC_PAYMENTLINK;
import ixraren.chs.payments.CHSC_PAYMENT_ATTACHMENTS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;
import ixraren.swing.WaitForMeMonitor;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.List;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** The rules of the commission download: the months of a payment's invoice dates, and one rep code's invoice list. */
class DownloaderTest {
	/** The download of payment 3 for segment ALL, as the host's wait-for-me runs it. */
	static void runOnPayment3() throws Exception {
		// There is no parent window, and the segment is set directly instead of through the
		// segment dialog.
		Downloader down = new Downloader(null, UserLogin.getContext(), "HUE", RecordStore.first(CHSC_PAYMENT.class, p -> p.getPaymentID() == 3));
		down.setSegmentSelection("ALL");
		down.setMonitor(new WaitForMeMonitor());
		down.run();
	}

	/** The end date counts, and so does each month from the start's to the end's, whatever their days. */
	@ParameterizedTest
	@CsvSource({ "2026-01-01, 2026-03-31, Payment2026-012026-022026-03", "2026-02-10, 2026-02-10, Payment2026-02",
			"2025-11-15, 2026-01-10, Payment2025-112025-122026-01" })
	void monthsOfThePaymentRange(String strStart, String strEnd, String strFileName) throws Exception {
		// Payment 3 carries only the date range under test.
		HostFixture.open(data -> data.getJSONObject("records").getJSONArray("CHSC_PAYMENT")
				.put(new JSONObject().put("DBID", "DEMO").put("PaymentID", 3).put("InvoiceStartDate", strStart).put("InvoiceEndDate", strEnd)));
		runOnPayment3();
		// The name is "Payment" followed by each covered month as year-month; a range from
		// mid-November to early January gives three months.
		assertEquals(strFileName + ".pdf", RecordStore.first(CHSC_PAYMENT_ATTACHMENTS.class, a -> a.getLong("PaymentID") == 3).getFileName());
	}

	@Test
	void agencysOwnRepCodeListedAgainIsAskedOnce() throws Exception {
		LocalDate today = LocalDate.now();
		HostFixture.open(data -> {
			// Lists the agency's own rep code HU1234 again as a user row, so the download meets it
			// twice.
			data.getJSONObject("preferences").getJSONObject("global").put("HUBB_SAP_SERVER.Count", "1").put("HUBB_SAP_USER.0", "HU1234")
					.put("HUBB_SAP_PASSWORD.0", "hue-secret");
			// The range starts on the first of the month five days ago, so it holds invoice
			// 90000001 even early in a month.
			data.getJSONObject("records").getJSONArray("CHSC_PAYMENT").put(new JSONObject().put("DBID", "DEMO").put("PaymentID", 3)
					.put("InvoiceStartDate", today.minusDays(5).withDayOfMonth(1).toString()).put("InvoiceEndDate", today.toString()));
			data.getJSONObject("records").getJSONArray("CHSC_PAYMENTLINK").put(new JSONObject().put("DBID", "DEMO").put("PaymentID", 3).put("LineID", 1)
					.put("InvoiceDBID", "DEMO").put("InvoiceID", 1).put("AmountDue", 100));
		});
		runOnPayment3();
		// invoice 90000001 (5 days ago) pays 64.02 once
		assertEquals(0, new BigDecimal("64.02").compareTo(RecordStore.first(CHSC_PAYMENTLINK.class, l -> l.getLong("PaymentID") == 3).getAmountPaid()));
	}

	@Test
	void invoiceListForOneRepCodeAndMonth() throws Exception {
		HostFixture.open();
		UserContext context = UserLogin.getContext();
		CHSC_MANUFACTURERS mfg = RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
		// Security supplies the identity sent to the service; the test later changes its security
		// value to get a refused login.
		Security security = Security.getSecurity(context, mfg);
		Service svc = new Service();
		// The service name is appended to the current web service URL, which the fixture pointed
		// at the local service.
		String strURL = svc.getCurrentWebServiceURL(context) + "OASIS_GetInvoiceList";
		// No payment is needed to fetch an invoice list.
		Downloader down = new Downloader(null, context, "HUE", null);
		// rep code 1234 from OS number HU1234; the month of the service's invoice 89000010
		String strPeriod = YearMonth.from(LocalDate.now().minusDays(83)).toString();
		List<CommissionLine> al = down.getInvoiceStatusForRepCode(security, svc, strURL, strPeriod, "ALL");
		assertEquals(1, al.size());
		CommissionLine line = al.get(0);
		assertEquals(List.of("89000010", "0998", "K200871", "HU1234"), List.of(line.getInvoiceNumber(), line.getPONumber(), line.getItemNumber(), line.getOSNumber()));
		assertEquals(0, new BigDecimal("104.00").compareTo(line.getAmount()));
		// the segment picks the brands: 90000003 is the only LTCT invoice, 14 days ago
		strPeriod = YearMonth.from(LocalDate.now().minusDays(14)).toString();
		assertEquals(List.of("90000003"), down.getInvoiceStatusForRepCode(security, svc, strURL, strPeriod, "LTCT").stream().map(CommissionLine::getInvoiceNumber).toList());
		// a month the service refuses (E_MESSAGE) and a login it refuses (Error.StatusCode) give no lines
		assertTrue(down.getInvoiceStatusForRepCode(security, svc, strURL, "2026-13", "ALL").isEmpty());
		// This changes the shared security object, so every call that expects a login to succeed
		// must come before it.
		security.getIdentity().setSecurity("wrong");
		assertTrue(down.getInvoiceStatusForRepCode(security, svc, strURL, strPeriod, "ALL").isEmpty());
	}
}

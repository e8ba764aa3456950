/*
 * Runs the nightly BatchJob against a booted host and checks that it attached the order status
 * file to PO 1 and imported invoice 90000002.
 */
package ingen.oasis.specialization.hue.batch;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import ingen.oasis.interapp.jobs.JobData;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.orders.Specialization;
import ixraren.chs.UserLogin;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.payments.CHSC_INVOICE;
import ixraren.sql.RecordStore;

import org.junit.jupiter.api.Test;

/** S5: the nightly job, as the host's scheduler runs it, receives the order status (O1) of the HLI-HUE manufacturer. */
class BatchJobTest {

	@Test
	void jobReceivesOrderStatusAndInvoices() throws Exception {
		HostFixture.open();
		// the job passes download ID 0, which a run earlier in this program would have used up
		Specialization.lLastDownloadTimeStamp = -1;
		JobData jd = new JobData();
		new BatchJob().run(UserLogin.getContext(), jd);
		// The attachment is matched by both PO and file name, so another attachment of PO 1 would
		// not pass.
		assertNotNull(RecordStore.first(CHSC_PO_ATTACHMENTS.class, a -> a.getPOID() == 1 && "OrderStatus.o2o".equals(a.getFileName())));
		assertNotNull(RecordStore.first(CHSC_INVOICE.class, i -> "90000002".equals(i.getInvoiceNumber())));
	}
}

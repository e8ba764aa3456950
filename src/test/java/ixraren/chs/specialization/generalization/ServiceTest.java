/*
 * Runs the order status Service as a scheduled job on the fixture's data. It checks that the job
 * reports no exception and gives the expected summary. It also checks that purchase order 1 gets
 * an attachment named OrderStatus.o2o.
 */
package ixraren.chs.specialization.generalization;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ingen.oasis.interapp.jobs.JobData;
import ingen.oasis.specialization.hue.HostFixture;
import ixraren.chs.UserLogin;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.sql.RecordStore;

import org.junit.jupiter.api.Test;

/** S5: the order status service as a scheduled job receives the order status (O1). */
class ServiceTest {

	@Test
	void jobReceivesOrderStatus() throws Exception {
		HostFixture.open();
		JobData jd = new JobData();
		// JobData collects the job's outcome, and the assertions read it back.
		new Service().run(UserLogin.getContext(), jd);
		assertFalse(jd.isException());
		assertEquals("Refreshed order status and downloaded invoices.", jd.getSummary());
		// The attachment proves the order status was actually received and stored, not just
		// reported in the summary.
		assertNotNull(RecordStore.first(CHSC_PO_ATTACHMENTS.class, a -> a.getPOID() == 1 && "OrderStatus.o2o".equals(a.getFileName())));
	}
}

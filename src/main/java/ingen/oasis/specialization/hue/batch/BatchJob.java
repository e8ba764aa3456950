/*
 * Runs a scheduled pass that first receives quote, RMA and order status, then invoices, each
 * through its own Specialization with a fresh MasterEnvelope and a start value of 0. Both steps
 * pick one manufacturer record from the list built by getSAP1HLI1Progress. The two steps share one
 * try block, so an exception while receiving order status is logged and the invoice step is
 * skipped.
 */
package ingen.oasis.specialization.hue.batch;

import ingen.oasis.interapp.jobs.JobData;
import ingen.oasis.interapp.jobs.JobExecute;
import ingen.oasis.specialization.hue.orders.Specialization;

import ixraren.chs.UserContext;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.util.Debug;

public class BatchJob implements JobExecute {
	@Override
	public void run(UserContext context, JobData jd) {
		try {
			System.out.println("Quote / RMA / Order status");
			receiveOrderStatus(context);

			receiveInvoices(context);

			System.out.println("Done");
		} catch (Exception ex) {
			Debug.log(ex);
		}
	}

	static void receiveOrderStatus(UserContext context) throws Exception {
		MasterEnvelope env = new MasterEnvelope(context, "OrderStatus");
		// find order masters
		CHSC_MANUFACTURERS mfg = null;
		// Keeps the first record unless a later one is a parent, and the last parent found wins.
		// For example, a list of [main, Progress marked as parent] picks Progress. An empty list
		// leaves mfg null, and null is passed on.
		for (CHSC_MANUFACTURERS mT : getSAP1HLI1Progress(context)) {
			if (mfg == null) {
				mfg = mT;
			} else if (mT.isParent()) {
				mfg = mT;
			}
		}
		// activate OrderStatus
		new Specialization().receive(context, mfg, env, 0L);
	}
	static void receiveInvoices(UserContext context) throws Exception {
		MasterEnvelope env = new MasterEnvelope(context, "Invoice");
		// find order masters
		CHSC_MANUFACTURERS mfg = null;
		for (CHSC_MANUFACTURERS mT : getSAP1HLI1Progress(context)) {
			if (mfg == null) {
				mfg = mT;
			} else if (mT.isParent()) {
				mfg = mT;
			}
		}
		// activate Invoice
		new ingen.oasis.specialization.hue.invoices.Specialization().receive(context, mfg, env, 0L);
	}
	private static CHSC_MANUFACTURERS[] getSAP1HLI1Progress(UserContext context) throws Exception {
		CHSC_MANUFACTURERS mfgHLI = null;
		CHSC_MANUFACTURERS mfgProgress = null;
		int nCount = 0;
		CHSC_MANUFACTURERS[] mfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(context,
				"HLI-SAP%");
		// Falls back to the HLI-HUE modules only when no HLI-SAP module matched.
		if (mfgs.length == 0)
			mfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(context, "HLI-HUE%");
		for (int nIndex = 0; nIndex < mfgs.length; nIndex++) {
			// The first main-module match (HLI-SAP, its no-send variant or HLI-HUE) fills one
			// slot, and the first HLI-SAP/Progress fills the other. Later matches for a filled
			// slot are dropped.
			if (mfgHLI == null && mfgs[nIndex].getSpecializationModule().equals("HLI-SAP")) {
				mfgHLI = mfgs[nIndex];
				nCount++;
			} else if (mfgHLI == null && mfgs[nIndex].getSpecializationModule().equals("HLI-SAP (no-send)")) {
				mfgHLI = mfgs[nIndex];
				nCount++;
			} else if (mfgHLI == null && mfgs[nIndex].getSpecializationModule().equals("HLI-HUE")) {
				mfgHLI = mfgs[nIndex];
				nCount++;
			} else if (mfgProgress == null && mfgs[nIndex].getSpecializationModule().equals("HLI-SAP/Progress")) {
				mfgProgress = mfgs[nIndex];
				nCount++;
			}
		}

		// The result holds zero to two records, with the main record first.
		mfgs = new CHSC_MANUFACTURERS[nCount];
		int nIndex = 0;
		if (mfgHLI != null) {
			mfgs[nIndex++] = mfgHLI;
		}
		if (mfgProgress != null) {
			mfgs[nIndex++] = mfgProgress;
		}

		return mfgs;
	}

}

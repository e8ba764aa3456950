/*
 * Stand-in for the host program's commission payments module specialization: the hooks the host
 * calls to download a manufacturer's payment, and the specializations registered by name.
 */
package ingen.oasis.payments2.interapp;

import ixraren.chs.UserContext;
import ixraren.chs.payments.CHSC_PAYMENT;
import ixraren.chs.specialization.ModuleSpecializations;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

import java.awt.Component;

public class Specialization {
	private static final ModuleSpecializations<Specialization> specializations = new ModuleSpecializations<>();

	public static void add(ixraren.chs.supervisor.Specialization spec, Specialization module) {
		specializations.add(spec, module);
	}

	public static Specialization get(CHSC_MANUFACTURERS mfg) {
		return specializations.get(mfg);
	}

	public boolean hasPaymentDownload(String strManufacturerID) throws Exception {
		return false;
	}

	/** Fills the payment's paid amounts from the manufacturer. */
	public boolean download(Component cmp, UserContext context, String strManufacturerID, CHSC_PAYMENT pmt, IDeductionAdder ida)
			throws Exception {
		return false;
	}
}

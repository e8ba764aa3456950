/*
 * Stand-in for the host program's inventory (stock status) module specialization: the hooks the host
 * calls to fill warehouse counts, and the specializations registered by name.
 */
package ingen.oasis.interapp.inventory;

import ixraren.chs.UserContext;
import ixraren.chs.specialization.ModuleSpecializations;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

public class Specialization {
	private static final ModuleSpecializations<Specialization> specializations = new ModuleSpecializations<>();

	public static void add(ixraren.chs.supervisor.Specialization spec, Specialization module) {
		specializations.add(spec, module);
	}

	public static Specialization get(CHSC_MANUFACTURERS mfg) {
		return specializations.get(mfg);
	}

	public boolean hasStockStatus(UserContext context, String strManufacturerID) throws Exception {
		return false;
	}

	/** Adds warehouse counts to the context's requests. */
	public boolean processRequest(MFGStockStatusContext sc) throws Exception {
		return false;
	}
}

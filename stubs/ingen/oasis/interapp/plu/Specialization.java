/*
 * Stand-in for the host program's price list module specialization: the hooks the host calls to
 * update a manufacturer's parts list, and the specializations registered by name.
 */
package ingen.oasis.interapp.plu;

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

	public boolean isO4Ready() {
		return false;
	}

	public boolean isSynchronized(PriceListContext plc) {
		return false;
	}

	/** Updates the parts list for a catalog number, or for those matching a pattern ending in "%". */
	public boolean updatePricing(PriceListContext plc, String strCatalog) {
		return false;
	}

	public boolean updatePricingForMFGPart(PriceListContext plc, String strMFGPart) {
		return false;
	}
}

/*
 * Stand-in for the host program's invoices module specialization: the receive hook a manufacturer
 * specialization may override, and the registry of the modules by specialization name.
 */
package ingen.oasis.invoices;

import ixraren.chs.UserContext;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.specialization.ModuleSpecializations;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

public class Specialization {
	private static final ModuleSpecializations<Specialization> modules = new ModuleSpecializations<>();

	public static void add(ixraren.chs.supervisor.Specialization spec, Specialization module) {
		modules.add(spec, module);
	}

	/** The manufacturer's invoices specialization, or null. */
	public static Specialization get(CHSC_MANUFACTURERS mfg) {
		return modules.get(mfg);
	}

	public boolean canReceive() {
		return false;
	}

	/** Downloads the manufacturer's invoices; what cannot be applied goes into env. */
	public void receive(UserContext context, CHSC_MANUFACTURERS mfg, MasterEnvelope env, long lID) throws Exception {
	}
}

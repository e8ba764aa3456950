/*
 * Stand-in for the host program's registry of O4 quote specializations, each kept under the name of
 * the manufacturer specialization that added it.
 */
package ingen.oasis.interapp.quotes;

import ixraren.chs.specialization.ModuleSpecializations;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.Specialization;

public class SpecializationFactory {
	private static final SpecializationFactory instance = new SpecializationFactory();
	private final ModuleSpecializations<SpecializationO4> modules = new ModuleSpecializations<>();

	public static SpecializationFactory getInstance() {
		return instance;
	}

	public void add(Specialization spec, SpecializationO4 o4) {
		modules.add(spec, o4);
	}

	/** The manufacturer's O4 quote specialization, or null. */
	public SpecializationO4 get(CHSC_MANUFACTURERS mfg) {
		return modules.get(mfg);
	}
}

/*
 * Registers the hue specialization with the host at boot. Both Specialization classes are added to
 * the supervisor registry, and the OASISLiteHubbMain command-line name is mapped to its class,
 * with a console line confirming the load. There is one overload for each of the two boot
 * interfaces the class implements.
 */
package ingen.oasis.specialization.hue;

import ingen.oasis.core.BootSequence;
import ingen.oasis.core.IBoot;
import ingen.oasis.core.awi.IBootSequence;
import ingen.oasis.interapp.CLI;
import ingen.oasis.specialization.hue.supervisor.Plugin;
import ingen.oasis.specialization.hue.supervisor.Specialization;
import ingen.oasis.specialization.hue.supervisor.Specialization_SAPName;

public class Boot implements IBoot, ingen.oasis.core.awi.IBoot {

	@Override
	public void registerFeatures(BootSequence bs) {
		ixraren.chs.supervisor.Specialization.register(new Specialization());
		ixraren.chs.supervisor.Specialization.register(new Specialization_SAPName());
		ixraren.chs.oasis.Plugin.register(new Plugin());
		CLI.addCLI("OASISLiteHubbMain", "ingen.oasis.specialization.hue.quotes.lst.OASISLiteHubbMain");
		System.out.println("Loaded specialization for OASISLiteHubbMain");
	}

	/**
	 * Same registrations for the awi boot sequence, except that the Plugin is not registered by
	 * this overload.
	 */
	@Override
	public void registerFeatures(IBootSequence ibs) {
		/*
		 * Registers the specialization under both the OASIS and the SAP names
		 */
		ixraren.chs.supervisor.Specialization.register(new Specialization());
		ixraren.chs.supervisor.Specialization.register(new Specialization_SAPName());
		CLI.addCLI("OASISLiteHubbMain", "ingen.oasis.specialization.hue.quotes.lst.OASISLiteHubbMain");
		System.out.println("Loaded specialization for OASISLiteHubbMain");
	}

}

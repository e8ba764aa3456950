/*
 * Stand-in for the host program's base of quote specializations: every hook with a plain default,
 * and the registry of the quote specializations by manufacturer specialization name.
 */
package ixraren.chs.quotes;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;

import ixraren.chs.UserContext;
import ixraren.chs.quotes.printrenderer.Data;
import ixraren.chs.specialization.ModuleSpecializations;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

import java.awt.Component;
import java.io.File;

public class Specialization {
	private static final ModuleSpecializations<Specialization> modules = new ModuleSpecializations<>();

	public static void add(ixraren.chs.supervisor.Specialization spec, Specialization module) {
		modules.add(spec, module);
	}

	/** The manufacturer's quote specialization, or null. */
	public static Specialization get(CHSC_MANUFACTURERS mfg) {
		return modules.get(mfg);
	}

	public boolean canESend(CHSC_MANUFACTURERS mfg, CHSC_QUOTE quote) {
		return false;
	}

	public boolean send(Component cmp, CHSC_QUOTE quote, Data data, File[] fileAttached) throws Exception {
		return false;
	}

	public boolean canESendSpecificationRegistration(CHSC_MANUFACTURERS mfg, CHSC_QUOTE quote) {
		return false;
	}

	public boolean sendSpecificationRegistration(Component cmp, CHSC_QUOTE quote, Data data, File[] fileAttached) throws Exception {
		return false;
	}

	public boolean acceptsAttachments(CHSC_MANUFACTURERS mfg, CHSC_QUOTE quote) {
		return false;
	}

	public void updateRFQResponse1MFG(Component cmp, UserContext context, CHSC_QUOTE quote, String strManufacturerID) {
	}

	public boolean isNationalAccount(CHSC_MANUFACTURERS mfg, String strProjectName, String strPhaseName) {
		return false;
	}

	public boolean hasForecast(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts) {
		return false;
	}

	public void updateForecast(Component cmp, UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts) {
	}
}

/*
 * Stand-in for the host program's base of quote specializations of the newer (O4) quote editor:
 * every hook with a plain default.
 */
package ingen.oasis.interapp.quotes;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

import java.io.File;
import java.util.List;

public class SpecializationO4 {

	public boolean canESendRFQ(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts) {
		return false;
	}

	public boolean sendRFQ(UserContext context, IQuoteTransactionSet qts, CHSC_MANUFACTURERS mfg, List<IQuoteTransactionSetRow> qlRows,
			File[] fileAttached) throws Exception {
		return false;
	}

	public boolean canESendSpecificationRegistration(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts) {
		return false;
	}

	public boolean sendSpecificationRegistration(UserContext context, IQuoteTransactionSet qts, CHSC_MANUFACTURERS mfg,
			List<IQuoteTransactionSetRow> qlRows, File[] fileAttached) throws Exception {
		return false;
	}

	public String getRFQPageID() {
		return null;
	}

	public String getSpecificationRegistrationPageID() {
		return null;
	}

	public boolean acceptsAttachments(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts) {
		return false;
	}

	public void updateRFQResponse1MFG(UserContext context, IQuoteTransactionSet qts, String strManufacturerID) {
	}

	public boolean hasForecast(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts) {
		return false;
	}

	public void updateForecast(UserContext context, CHSC_MANUFACTURERS mfg, IQuoteTransactionSet qts) {
	}
}

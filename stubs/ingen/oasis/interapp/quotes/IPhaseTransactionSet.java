/* Stand-in for the host program's interface of a project phase being edited, with its quotes. */
package ingen.oasis.interapp.quotes;

import ixraren.chs.UserContext;
import ixraren.chs.projects.CHSC_PROJECTBIDPACKAGE;

import java.sql.SQLException;
import java.util.List;

public interface IPhaseTransactionSet {
	CHSC_PROJECTBIDPACKAGE getPhase();

	/** Loads the phase's quotes; bReload loads them again when already loaded. */
	void loadPhase(boolean bReload);

	List<IQuoteTransactionSet> getQuotes();

	IQuoteTransactionSet newQuote();

	/** Saves the phase and, with bQuotes, its quotes. */
	void save(UserContext context, boolean bQuotes) throws SQLException;
}

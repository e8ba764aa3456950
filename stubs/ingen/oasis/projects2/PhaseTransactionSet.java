/* Stand-in for the host program's project phase being edited: the phase's quotes, loaded when asked. */
package ingen.oasis.projects2;

import ingen.oasis.interapp.quotes.IPhaseTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTE_Factory;

import ixraren.chs.UserContext;
import ixraren.chs.projects.CHSC_PROJECTBIDPACKAGE;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class PhaseTransactionSet implements IPhaseTransactionSet {
	private final ProjectTransactionSet pts;
	private final CHSC_PROJECTBIDPACKAGE phase;
	private final List<IQuoteTransactionSet> quotes = new ArrayList<>();
	private boolean bLoaded;

	PhaseTransactionSet(ProjectTransactionSet pts, CHSC_PROJECTBIDPACKAGE phase, boolean bLoaded) {
		this.pts = pts;
		this.phase = phase;
		this.bLoaded = bLoaded;
	}

	@Override
	public CHSC_PROJECTBIDPACKAGE getPhase() {
		return phase;
	}

	@Override
	public void loadPhase(boolean bReload) {
		if (bLoaded && !bReload) return;
		quotes.clear();
		List<QUOTE> list = RecordStore.find(QUOTE.class, q -> phase.getDBID().equals(q.getParentDBID())
				&& q.getParentID() == phase.getProjectID() && q.getParentSubID() == phase.getPackageID());
		list.sort(Comparator.comparingInt(QUOTE::getQuoteID));
		for (QUOTE quote : list)
			add(new QuoteTransactionSet(pts.getContext(), quote));
		bLoaded = true;
	}

	private QuoteTransactionSet add(QuoteTransactionSet qts) {
		qts.addActionListener(pts::fire);
		quotes.add(qts);
		return qts;
	}

	@Override
	public List<IQuoteTransactionSet> getQuotes() {
		loadPhase(false);
		return quotes;
	}

	/** A new quote of this phase, named after the project. */
	@Override
	public QuoteTransactionSet newQuote() {
		loadPhase(false);
		QUOTE quote = QUOTE_Factory.getInstance().newCHSC_QUOTE(pts.getContext());
		quote.set("ParentDBID", phase.getDBID());
		quote.set("ParentID", phase.getProjectID());
		quote.set("ParentSubID", phase.getPackageID());
		quote.set("Project", pts.getProject().getProjectName());
		return add(new QuoteTransactionSet(pts.getContext(), quote));
	}

	/** Saves the phase and, with bQuotes, its quotes; a quote without a project name takes the project's. */
	@Override
	public void save(UserContext context, boolean bQuotes) throws SQLException {
		phase.save(context.getAnyConnection());
		for (int n = 0; bQuotes && n < quotes.size(); n++) {
			QuoteTransactionSet qts = (QuoteTransactionSet) quotes.get(n);
			if (qts.getQuote().getProject() == null || qts.getQuote().getProject().isBlank())
				qts.getQuote().set("Project", pts.getProject().getProjectName());
			qts.save(context);
		}
	}
}

/*
 * Stand-in for the host program's editor of one project phase (bid package): the phase's quotes in
 * a table and the line table (BOM) of the chosen quote. Opening it tells the registered editor
 * listeners; row updates of its quotes reach the project transaction set's listeners.
 */
package ingen.oasis.projects2.editor.bid;

import ingen.oasis.core.EditorListenerRegistry;
import ingen.oasis.interapp.quotes.IPhaseTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.projects2.ProjectTransactionSet;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.bom.BOM;

import ixraren.chs.UserContext;
import ixraren.chs.specialization.WasSelected;
import ixraren.chs.supervisor.RecordTablePanel;
import ixraren.sql.DBObject;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class ProjectEditorBid extends JPanel implements WasSelected, ingen.oasis.quotes2.editor.IAnyEditor {
	private final UserContext context;
	private final ProjectTransactionSet pts;
	private final List<IQuoteTransactionSet> quotes;
	private final RecordTablePanel quoteTable;
	private final JSplitPane split;
	private BOM bom;

	public ProjectEditorBid(UserContext context, ProjectTransactionSet pts, IPhaseTransactionSet phase) {
		super(new BorderLayout());
		this.context = context;
		this.pts = pts;
		this.quotes = phase.getQuotes();
		List<DBObject> records = new ArrayList<>();
		for (IQuoteTransactionSet qts : quotes)
			records.add(qts.getQuote());
		quoteTable = new RecordTablePanel(records, "QuoteNumber", "BidName", "Location", "LocationState", "BidDate") {
			{
				table.getSelectionModel().addListSelectionListener(e -> {
					if (!e.getValueIsAdjusting() && table.getSelectedRow() >= 0)
						showQuote(table.convertRowIndexToModel(table.getSelectedRow()));
				});
			}
		};
		split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, quoteTable, new JPanel());
		add(split, BorderLayout.CENTER);
		if (!quotes.isEmpty()) showQuote(0);
		EditorListenerRegistry.getInstance().editorOpening(this, context);
	}

	private void showQuote(int nIndex) {
		bom = new BOM((QuoteTransactionSet) quotes.get(nIndex));
		split.setBottomComponent(bom);
	}

	public UserContext getContext() {
		return context;
	}

	public ProjectTransactionSet getTransactionSet() {
		return pts;
	}

	@Override
	public BOM getSelectedBOM() {
		return bom;
	}

	@Override
	public IQuoteTransactionSet getSelectedQuoteTransactionSet() {
		return bom == null ? null : bom.getTransactionSet();
	}

	/** The selected lines of the quote on show, else the quote itself. */
	@Override
	public DBObject[] getSelected() {
		if (bom == null) return new DBObject[0];
		DBObject[] a = bom.getSelectedLines();
		return a.length > 0 ? a : new DBObject[] { bom.getTransactionSet().getQuote() };
	}
}

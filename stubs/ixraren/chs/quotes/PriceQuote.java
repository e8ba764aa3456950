/* Stand-in for the host program's older quote editor: the quote's line table (BOM). */
package ixraren.chs.quotes;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.QuoteTransactionSet_Factory;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.editor.IAnyEditor;

import ixraren.chs.UserContext;
import ixraren.chs.specialization.WasSelected;
import ixraren.sql.DBObject;

import java.awt.BorderLayout;
import java.sql.SQLException;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class PriceQuote extends JPanel implements WasSelected, IAnyEditor {
	private final BOM bom;

	public PriceQuote(UserContext context, CHSC_QUOTE quote) throws SQLException {
		super(new BorderLayout());
		QuoteTransactionSet qts = QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(this, context, quote.getDBID(), quote.getQuoteID());
		bom = new BOM(qts);
		add(new JLabel("Quote " + quote.getFullQuoteNumber() + "  " + (quote.getProject() == null ? "" : quote.getProject())), BorderLayout.NORTH);
		add(bom, BorderLayout.CENTER);
	}

	@Override
	public BOM getSelectedBOM() {
		return bom;
	}

	@Override
	public IQuoteTransactionSet getSelectedQuoteTransactionSet() {
		return bom.getTransactionSet();
	}

	/** The selected lines, else the quote itself. */
	@Override
	public DBObject[] getSelected() {
		DBObject[] a = bom.getSelectedLines();
		return a.length > 0 ? a : new DBObject[] { bom.getTransactionSet().getQuote() };
	}
}

/*
 * Stand-in for the host program's quote being edited: the quote and one row per line, in line
 * order. Rows changed through their setters tell the set's action listeners with a "SetRowUpdate"
 * event whose source is the QUOTELINE.
 */
package ingen.oasis.quotes2;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;

import ixraren.chs.UserContext;
import ixraren.chs.quotes.CHSC_QUOTECUSTOMER;
import ixraren.sql.RecordStore;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class QuoteTransactionSet implements IQuoteTransactionSet {
	private final UserContext context;
	private final QUOTE quote;
	private final List<IQuoteTransactionSetRow> rows = new ArrayList<>();
	private final List<ActionListener> listeners = new ArrayList<>();

	public QuoteTransactionSet(UserContext context, QUOTE quote) {
		this.context = context;
		this.quote = quote;
		for (QUOTELINE line : quote.getLines())
			rows.add(new QuoteTransactionSetRow(this, line));
	}

	@Override
	public UserContext getContext() {
		return context;
	}

	@Override
	public QUOTE getQuote() {
		return quote;
	}

	@Override
	public String getFullQuoteNumber() {
		return quote.getFullQuoteNumber();
	}

	@Override
	public List<IQuoteTransactionSetRow> getRows() {
		return rows;
	}

	@Override
	public ArrayList<ICustomerWithRole> getSpecifiers() {
		return CHSC_QUOTECUSTOMER.getSpecifiers(quote.getDBID(), quote.getQuoteID());
	}

	/** Inserts a new empty line at the index; it joins the store's lines at once. */
	public QuoteTransactionSetRow addRow(int nIndex) {
		QUOTELINE line = new QUOTELINE();
		line.set("DBID", quote.getDBID());
		line.set("QuoteID", quote.getQuoteID());
		line.set("LineUID", RecordStore.nextID(QUOTELINE.class, "LineUID"));
		RecordStore.save(line);
		QuoteTransactionSetRow row = new QuoteTransactionSetRow(this, line);
		rows.add(nIndex, row);
		renumber();
		return row;
	}

	private void renumber() {
		for (int n = 0; n < rows.size(); n++)
			rows.get(n).getQuoteLine().set("LineNumber", n);
	}

	/** Recalculates each line and the quote's total sell. */
	public void recalculate() {
		BigDecimal bdTotal = BigDecimal.ZERO;
		for (IQuoteTransactionSetRow row : rows) {
			QUOTELINE line = (QUOTELINE) row.getQuoteLine();
			line.recalculate();
			if (line.isPart() || line.isLot())
				bdTotal = bdTotal.add(line.getBigDecimal("ExtendedSell"));
		}
		quote.set("TotalSell", bdTotal);
	}

	/** Saves the quote and its lines; commit writes them. */
	public void save(UserContext context) throws SQLException {
		renumber();
		quote.save(context.getAnyConnection());
		for (IQuoteTransactionSetRow row : rows)
			row.getQuoteLine().save(context.getAnyConnection());
	}

	public void addActionListener(ActionListener l) {
		listeners.add(l);
	}

	void fireRowUpdate(QUOTELINE line) {
		ActionEvent e = new ActionEvent(line, ActionEvent.ACTION_PERFORMED, "SetRowUpdate");
		for (ActionListener l : new ArrayList<>(listeners))
			l.actionPerformed(e);
	}
}

/* Stand-in for the host program's interface of editors showing a quote's lines (BOM). */
package ingen.oasis.quotes2.editor;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.quotes2.bom.BOM;

public interface IAnyEditor {
	/** The line table on show, or null. */
	BOM getSelectedBOM();

	/** The quote of the line table on show, or null. */
	IQuoteTransactionSet getSelectedQuoteTransactionSet();
}

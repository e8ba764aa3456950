/*
 * Stand-in for the host program's o2o invoice print: the invoice header and a table of its lines;
 * with earnings shown, the expected commission and overage of each line.
 */
package ingen.oasis.o2o.print;

import ingen.oasis.o2o.IInvoice;
import ingen.oasis.o2o.IInvoiceLine;
import ixraren.chs.UserContext;
import ixraren.print.templates.Document;
import ixraren.print.templates.DynamicTable;

public class Invoice {
	private final IInvoice doc;
	private boolean bShowEarnings;

	public Invoice(UserContext context, IInvoice doc) {
		this.doc = doc;
	}

	public void setShowEarnings(boolean b) {
		bShowEarnings = b;
	}

	public Document getPrinterDocument() {
		Document pd = new Document();
		pd.setTitle("Invoice " + doc.getInvoiceNumber());
		pd.setData("Invoice Date", doc.getInvoiceDate());
		pd.setData("From", doc.getFrom() == null ? null : doc.getFrom().getName());
		pd.setData("PO#", doc.getPONumber());
		pd.setData("Project", doc.getProjectName());
		pd.setData("Sold To", doc.getSoldTo() == null ? null : doc.getSoldTo().getName());
		int nCols = bShowEarnings ? 7 : 5;
		DynamicTable dt = new DynamicTable(nCols);
		String[] astrHeader = { "Type", "Qty", "Catalog #", "Description", "Price", "Commission", "Overage" };
		for (int n = 0; n < nCols; n++)
			dt.setHeader(n, astrHeader[n]);
		for (IInvoiceLine line : doc.getLines()) {
			dt.addRow();
			dt.set(0, line.getFixtureType());
			dt.set(1, line.getQuantity());
			dt.set(2, line.getCatalogNumber());
			dt.set(3, line.getDescription());
			dt.set(4, line.getSellPrice());
			if (bShowEarnings) {
				dt.set(5, line.getExpectedCommission());
				dt.set(6, line.getExpectedOverage());
			}
		}
		pd.setData("Lines", dt);
		return pd;
	}
}

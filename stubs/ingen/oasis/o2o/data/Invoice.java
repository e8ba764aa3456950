/* Stand-in for the host program's o2o invoice document. */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IInvoice;
import ingen.oasis.o2o.IInvoiceLine;

import java.util.Date;
import java.util.List;

public class Invoice extends Document implements IInvoice {
	public int getDocumentType() { return DocumentFactory.INVOICE; }
	public String getInvoiceNumber() { return str("InvoiceNumber"); }
	public void setInvoiceNumber(String str) { set("InvoiceNumber", str); }
	public Date getInvoiceDate() { return date("InvoiceDate"); }
	public void setInvoiceDate(Date date) { set("InvoiceDate", date); }
	public IInvoiceLine addLine() { return add("Lines", new InvoiceLine()); }
	public List<IInvoiceLine> getLines() { return list("Lines"); }
}

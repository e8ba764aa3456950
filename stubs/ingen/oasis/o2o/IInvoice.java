/* Stand-in for the host program's o2o invoice document (document type 11). */
package ingen.oasis.o2o;

import java.util.Date;
import java.util.List;

public interface IInvoice extends IOrderDocument {
	String getInvoiceNumber();
	void setInvoiceNumber(String str);
	Date getInvoiceDate();
	void setInvoiceDate(Date date);
	IInvoiceLine addLine();
	List<IInvoiceLine> getLines();
}

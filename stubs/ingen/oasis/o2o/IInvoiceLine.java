/* Stand-in for the host program's o2o invoice line; commission and overage are expected per unit. */
package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.List;

public interface IInvoiceLine extends IDocumentLine {
	String getInvoiceLineCode();
	void setInvoiceLineCode(String str);
	BigDecimal getExpectedCommission();
	void setExpectedCommission(BigDecimal bd);
	BigDecimal getExpectedOverage();
	void setExpectedOverage(BigDecimal bd);
	IInvoiceLine addFactoryItem();
	List<IInvoiceLine> getFactoryItems();
}

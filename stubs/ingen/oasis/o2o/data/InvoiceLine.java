/* Stand-in for the host program's o2o invoice line. */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IInvoiceLine;

import java.math.BigDecimal;
import java.util.List;

public class InvoiceLine extends Line implements IInvoiceLine {
	public String getInvoiceLineCode() { return str("InvoiceLineCode"); }
	public void setInvoiceLineCode(String str) { set("InvoiceLineCode", str); }
	public BigDecimal getExpectedCommission() { return bd("ExpectedCommission"); }
	public void setExpectedCommission(BigDecimal bd) { set("ExpectedCommission", bd); }
	public BigDecimal getExpectedOverage() { return bd("ExpectedOverage"); }
	public void setExpectedOverage(BigDecimal bd) { set("ExpectedOverage", bd); }
	public IInvoiceLine addFactoryItem() { return add("FactoryItems", new InvoiceLine()); }
	public List<IInvoiceLine> getFactoryItems() { return list("FactoryItems"); }
}

/* Stand-in for the host program's o2o quote document. */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IQuote;
import ingen.oasis.o2o.IQuoteLine;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public class Quote extends Document implements IQuote {
	public int getDocumentType() { return DocumentFactory.QUOTE; }
	public String getYourQuoteDBID() { return str("YourQuoteDBID"); }
	public void setYourQuoteDBID(String str) { set("YourQuoteDBID", str); }
	public BigDecimal getYourQuoteID() { return bd("YourQuoteID"); }
	public void setYourQuoteID(BigDecimal bd) { set("YourQuoteID", bd); }
	public String getMyQuoteDBID() { return str("MyQuoteDBID"); }
	public void setMyQuoteDBID(String str) { set("MyQuoteDBID", str); }
	public BigDecimal getMyQuoteID() { return bd("MyQuoteID"); }
	public void setMyQuoteID(BigDecimal bd) { set("MyQuoteID", bd); }
	public Date getExpirationDate() { return date("ExpirationDate"); }
	public void setExpirationDate(Date date) { set("ExpirationDate", date); }
	public IQuoteLine addLine() { return add("Lines", new QuoteLine()); }
	public List<IQuoteLine> getLines() { return list("Lines"); }
}

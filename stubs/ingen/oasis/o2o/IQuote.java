/* Stand-in for the host program's o2o quote (RFQ response) document (document type 3). */
package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

public interface IQuote extends IDocument {
	String getYourQuoteDBID();
	void setYourQuoteDBID(String str);
	BigDecimal getYourQuoteID();
	void setYourQuoteID(BigDecimal bd);
	String getMyQuoteDBID();
	void setMyQuoteDBID(String str);
	BigDecimal getMyQuoteID();
	void setMyQuoteID(BigDecimal bd);
	String getMyQuoteNumber();
	void setMyQuoteNumber(String str);
	Date getExpirationDate();
	void setExpirationDate(Date date);
	IQuoteLine addLine();
	List<IQuoteLine> getLines();
}

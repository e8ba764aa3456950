/* Stand-in for the host program's o2o document about a purchase order (order status, invoice). */
package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.Date;

public interface IOrderDocument extends IDocument {
	IParty getTo();
	void setTo(IParty party);
	String getMyPODBID();
	void setMyPODBID(String str);
	BigDecimal getMyPOID();
	void setMyPOID(BigDecimal bd);
	String getYourPODBID();
	void setYourPODBID(String str);
	BigDecimal getYourPOID();
	void setYourPOID(BigDecimal bd);
	String getMyQuoteNumber();
	void setMyQuoteNumber(String str);
	String getPONumber();
	void setPONumber(String str);
	Date getEntryDate();
	void setEntryDate(Date date);
	IParty getBillTo();
	void setBillTo(IParty party);
	IParty getSoldTo();
	void setSoldTo(IParty party);
	IParty getShipTo();
	void setShipTo(IParty party);
}

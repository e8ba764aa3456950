/*
 * Stand-in for the host program's o2o document base: the header every document type carries,
 * written out by getXML.
 */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IOrderDocument;
import ingen.oasis.o2o.IParty;

import java.math.BigDecimal;
import java.util.Date;

public abstract class Document extends Element implements IOrderDocument {

	/** The document type number: 3 quote, 7 order status, 11 invoice. */
	public abstract int getDocumentType();

	public String getXML() {
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n");
		toXML(sb, getClass().getSimpleName());
		return sb.toString();
	}

	public IParty getFrom() { return (IParty) get("From"); }
	public void setFrom(IParty party) { set("From", party); }
	public IParty getTo() { return (IParty) get("To"); }
	public void setTo(IParty party) { set("To", party); }
	public String getFromDBID() { return str("FromDBID"); }
	public void setFromDBID(String str) { set("FromDBID", str); }
	public Date getDocumentDate() { return date("DocumentDate"); }
	public void setDocumentDate(Date date) { set("DocumentDate", date); }
	public String getProjectName() { return str("ProjectName"); }
	public void setProjectName(String str) { set("ProjectName", str); }
	public String getNotes() { return str("Notes"); }
	public void setNotes(String str) { set("Notes", str); }
	public String getMyPODBID() { return str("MyPODBID"); }
	public void setMyPODBID(String str) { set("MyPODBID", str); }
	public BigDecimal getMyPOID() { return bd("MyPOID"); }
	public void setMyPOID(BigDecimal bd) { set("MyPOID", bd); }
	public String getYourPODBID() { return str("YourPODBID"); }
	public void setYourPODBID(String str) { set("YourPODBID", str); }
	public BigDecimal getYourPOID() { return bd("YourPOID"); }
	public void setYourPOID(BigDecimal bd) { set("YourPOID", bd); }
	public String getMyQuoteNumber() { return str("MyQuoteNumber"); }
	public void setMyQuoteNumber(String str) { set("MyQuoteNumber", str); }
	public String getPONumber() { return str("PONumber"); }
	public void setPONumber(String str) { set("PONumber", str); }
	public Date getEntryDate() { return date("EntryDate"); }
	public void setEntryDate(Date date) { set("EntryDate", date); }
	public IParty getBillTo() { return (IParty) get("BillTo"); }
	public void setBillTo(IParty party) { set("BillTo", party); }
	public IParty getSoldTo() { return (IParty) get("SoldTo"); }
	public void setSoldTo(IParty party) { set("SoldTo", party); }
	public IParty getShipTo() { return (IParty) get("ShipTo"); }
	public void setShipTo(IParty party) { set("ShipTo", party); }
}

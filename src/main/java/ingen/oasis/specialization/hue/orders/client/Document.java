/*
 * Abstract serializable header shared by NewOrder and ChangeOrder, which each add only a line
 * array. It holds identifiers, project and shipping text, freight and contractor details, four
 * dates, six single-role parties, a specifier array and key/value extra data. Every field has a
 * plain getter and setter with no validation or default, so unset fields stay null and stored
 * values come back unchanged. Arrays, Calendars and parties are kept by reference, so a caller
 * that keeps editing an object after setting it also edits the document.
 */
package ingen.oasis.specialization.hue.orders.client;

import java.math.BigDecimal;
import java.util.Calendar;

/** The header every order document (new order, change order, RMA) sends to Current. */
public abstract class Document implements java.io.Serializable {
	/**
	 * Keys come in pairs of a String DBID and a BigDecimal ID: MyPODBID with MyPOID, MyQuoteDBID
	 * with MyQuoteID, and YourPODBID with YourPOID. Nothing here requires both halves of a pair or
	 * checks that they agree.
	 */
	private String strMyPODBID;
	private String strMyQuoteDBID;
	private String strMyQuoteNumber;
	/**
	 * Each OrderLine also has an MFGQuoteNumber. The header value and the line values are separate
	 * fields with no link between them.
	 */
	private String strMFGQuoteNumber;
	private String strYourPODBID;
	/**
	 * OSNumber and PONumber are also fields of CommissionLine, and PONumber is a field of
	 * OrderStatus, so those records can be compared with a document by value.
	 */
	private String strOSNumber;
	private String strPONumber;
	private String strProjectName;
	private String strLocationCity;
	private String strLocationState;
	private String strNotes;
	private String strRemarks;
	private String strStamp;
	private String strTerms;
	/**
	 * These options are Strings, not booleans, so whatever text the caller sets is sent as is. No
	 * allowed values are enforced here.
	 */
	private String strLotPriceOrder;
	private String strCallAhead;
	private String strMarkings;
	private String strShippingInstructions;
	private String strShipTogether;
	/**
	 * AlternateWhenToUse is set independently of the AlternateShipTo party. Either can be present
	 * without the other.
	 */
	private String strAlternateWhenToUse;
	private String strFreightAccount;
	private String strFreightAllowed;
	private String strFreightType;
	private String strContractorPONumber;
	private String strContractorFullName;
	/**
	 * The property is exposed as ContractorPartnuerNumber through both accessors, so callers and
	 * mappings must use that exact name.
	 */
	private String strContractorPartnuerNumber;
	private String strContractorContact;
	private String strContractorContactEMail;
	private BigDecimal bdMyPOID;
	private BigDecimal bdMyQuoteID;
	private BigDecimal bdYourPOID;
	/**
	 * Four Calendars are stored by reference, and nothing orders them. For example,
	 * DoNotShipBefore may be set later than RequiredOnSite without complaint.
	 */
	private Calendar calDocumentDate;
	private Calendar calEntryDate;
	private Calendar calDoNotShipBefore;
	private Calendar calRequiredOnSite;
	/**
	 * Alternate project names are a String array, which is why OrdersSoapBindingStub lists
	 * String.class among its array element types.
	 */
	private String[] arrProjectNameAlias;
	/**
	 * Each role is a separate Party reference. The same Party object may be set in several roles,
	 * and any role may be null.
	 */
	private Party oFrom;
	private Party oTo;
	private Party oSoldTo;
	private Party oBillTo;
	private Party oShipTo;
	private Party oAlternateShipTo;
	/**
	 * Specifiers are an array rather than a single party, held as given.
	 */
	private Party[] arrSpecifiers;
	/**
	 * Free-form key/value pairs. Duplicate keys are not detected, and their order is whatever the
	 * caller's array holds.
	 */
	private OrderData[] arrData;

	public String getMyPODBID() { return strMyPODBID; }
	public void setMyPODBID(String v) { strMyPODBID = v; }
	public String getMyQuoteDBID() { return strMyQuoteDBID; }
	public void setMyQuoteDBID(String v) { strMyQuoteDBID = v; }
	public String getMyQuoteNumber() { return strMyQuoteNumber; }
	public void setMyQuoteNumber(String v) { strMyQuoteNumber = v; }
	public String getMFGQuoteNumber() { return strMFGQuoteNumber; }
	public void setMFGQuoteNumber(String v) { strMFGQuoteNumber = v; }
	public String getYourPODBID() { return strYourPODBID; }
	public void setYourPODBID(String v) { strYourPODBID = v; }
	public String getOSNumber() { return strOSNumber; }
	public void setOSNumber(String v) { strOSNumber = v; }
	public String getPONumber() { return strPONumber; }
	public void setPONumber(String v) { strPONumber = v; }
	public String getProjectName() { return strProjectName; }
	public void setProjectName(String v) { strProjectName = v; }
	public String getLocationCity() { return strLocationCity; }
	public void setLocationCity(String v) { strLocationCity = v; }
	public String getLocationState() { return strLocationState; }
	public void setLocationState(String v) { strLocationState = v; }
	public String getNotes() { return strNotes; }
	public void setNotes(String v) { strNotes = v; }
	public String getRemarks() { return strRemarks; }
	public void setRemarks(String v) { strRemarks = v; }
	public String getStamp() { return strStamp; }
	public void setStamp(String v) { strStamp = v; }
	public String getTerms() { return strTerms; }
	public void setTerms(String v) { strTerms = v; }
	public String getLotPriceOrder() { return strLotPriceOrder; }
	public void setLotPriceOrder(String v) { strLotPriceOrder = v; }
	public String getCallAhead() { return strCallAhead; }
	public void setCallAhead(String v) { strCallAhead = v; }
	public String getMarkings() { return strMarkings; }
	public void setMarkings(String v) { strMarkings = v; }
	public String getShippingInstructions() { return strShippingInstructions; }
	public void setShippingInstructions(String v) { strShippingInstructions = v; }
	public String getShipTogether() { return strShipTogether; }
	public void setShipTogether(String v) { strShipTogether = v; }
	public String getAlternateWhenToUse() { return strAlternateWhenToUse; }
	public void setAlternateWhenToUse(String v) { strAlternateWhenToUse = v; }
	public String getFreightAccount() { return strFreightAccount; }
	public void setFreightAccount(String v) { strFreightAccount = v; }
	public String getFreightAllowed() { return strFreightAllowed; }
	public void setFreightAllowed(String v) { strFreightAllowed = v; }
	public String getFreightType() { return strFreightType; }
	public void setFreightType(String v) { strFreightType = v; }
	public String getContractorPONumber() { return strContractorPONumber; }
	public void setContractorPONumber(String v) { strContractorPONumber = v; }
	public String getContractorFullName() { return strContractorFullName; }
	public void setContractorFullName(String v) { strContractorFullName = v; }
	public String getContractorPartnuerNumber() { return strContractorPartnuerNumber; }
	public void setContractorPartnuerNumber(String v) { strContractorPartnuerNumber = v; }
	public String getContractorContact() { return strContractorContact; }
	public void setContractorContact(String v) { strContractorContact = v; }
	public String getContractorContactEMail() { return strContractorContactEMail; }
	public void setContractorContactEMail(String v) { strContractorContactEMail = v; }
	public BigDecimal getMyPOID() { return bdMyPOID; }
	public void setMyPOID(BigDecimal v) { bdMyPOID = v; }
	public BigDecimal getMyQuoteID() { return bdMyQuoteID; }
	public void setMyQuoteID(BigDecimal v) { bdMyQuoteID = v; }
	public BigDecimal getYourPOID() { return bdYourPOID; }
	public void setYourPOID(BigDecimal v) { bdYourPOID = v; }
	public Calendar getDocumentDate() { return calDocumentDate; }
	public void setDocumentDate(Calendar v) { calDocumentDate = v; }
	public Calendar getEntryDate() { return calEntryDate; }
	public void setEntryDate(Calendar v) { calEntryDate = v; }
	public Calendar getDoNotShipBefore() { return calDoNotShipBefore; }
	public void setDoNotShipBefore(Calendar v) { calDoNotShipBefore = v; }
	public Calendar getRequiredOnSite() { return calRequiredOnSite; }
	public void setRequiredOnSite(Calendar v) { calRequiredOnSite = v; }
	public String[] getProjectNameAlias() { return arrProjectNameAlias; }
	public void setProjectNameAlias(String[] v) { arrProjectNameAlias = v; }
	public Party getFrom() { return oFrom; }
	public void setFrom(Party v) { oFrom = v; }
	public Party getTo() { return oTo; }
	public void setTo(Party v) { oTo = v; }
	public Party getSoldTo() { return oSoldTo; }
	public void setSoldTo(Party v) { oSoldTo = v; }
	public Party getBillTo() { return oBillTo; }
	public void setBillTo(Party v) { oBillTo = v; }
	public Party getShipTo() { return oShipTo; }
	public void setShipTo(Party v) { oShipTo = v; }
	public Party getAlternateShipTo() { return oAlternateShipTo; }
	public void setAlternateShipTo(Party v) { oAlternateShipTo = v; }
	public Party[] getSpecifiers() { return arrSpecifiers; }
	public void setSpecifiers(Party[] v) { arrSpecifiers = v; }
	public OrderData[] getData() { return arrData; }
	public void setData(OrderData[] v) { arrData = v; }
}

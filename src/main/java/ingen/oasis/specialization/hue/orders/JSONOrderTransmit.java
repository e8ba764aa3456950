/*
 * Builds a JSON purchase order from a PO and its transaction set, posts it to the remote
 * "/API?ajax=JOrder" endpoint, and reads back the processing status. The constructor creates two
 * HTTP services on the same URL: one for POST and one for GET. send() builds the order through
 * buildJOrder, which fills the header from every EOrder value and then adds lines according to the
 * submit type it chose. getThreadID() reads the thread from the POST response, and get() polls
 * with that thread in the GET headers. The response readers parse the "Content" object of either
 * reply, and createJSONAttachments stores both exchanges and a PDF copy on the PO.
 */
package ingen.oasis.specialization.hue.orders;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.orders.PrintRenderer;
import ingen.oasis.orders.TransactionSetRow;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.specialization.hue.json.enums.EContact;
import ingen.oasis.specialization.hue.json.enums.EParty;
import ingen.oasis.specialization.hue.json.objects.transactions.JContact;
import ingen.oasis.specialization.hue.json.objects.transactions.JParty;
import ingen.oasis.specialization.hue.json.objects.transactions.orders.EOrder;
import ingen.oasis.specialization.hue.json.objects.transactions.orders.EOrderLine;
import ingen.oasis.specialization.hue.json.objects.transactions.orders.JOrder;
import ingen.oasis.specialization.hue.json.objects.transactions.orders.JOrderLine;
import ingen.oasis.specialization.hue.json.service.HUEHTTPService;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.Service;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;
import ingen.oasis.swing.attachments.IAttachment;

import ixraren.chs.DBLogin;
import ixraren.chs.UserContext;
import ixraren.chs.contacts.CHSC_CONTACTS;
import ixraren.chs.contacts.CHSC_CONTACTS_Factory;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.orders.CHSC_PO_TYPE;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import ixraren.chs.supervisor.CHSC_USERS;
import ixraren.chs.swing.PrinterJob;
import ixraren.sql.DBObject;
import ixraren.util.StringExtras;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.Connection;
import java.sql.SQLException;

import norian.io.RWFile;
import norian.json.JArray;
import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

public class JSONOrderTransmit {
	/**
	 * Source of the territory (agency) and manufacturer addresses and of the context used for CSR
	 * and quoter lookups; Security is also derived from it.
	 */
	Data printData;
	/**
	 * Dialog data used by getOrderData and by the per-line warehouse lookup; it may be null, in
	 * which case both fall back to empty or absent values.
	 */
	AddOrder_data aod;
	CHSC_PO po;
	Security security;
	/**
	 * POST service; its response feeds getThreadID, getHUEDBID, getHUEPOID, getMessage and
	 * getErrorMessage, and its request and response text are saved by createJSONAttachments.
	 */
	HUEHTTPService hhs;
	/**
	 * GET service on the same URL as the POST service; it sends only headers, and its response
	 * feeds the getGET* readers and isAccepted.
	 */
	HUEHTTPService hhsGet;
	/**
	 * Written only when send fails, so read it through getError only after a false return;
	 * getErrorMessages plays the same role for get.
	 */
	String errorMessage;
	String getErrorMessages;
	/**
	 * Set by buildJOrder while it handles the SUBMITTYPE header field, to "RMA", "NEW" or
	 * "CHANGE"; the line loop that follows relies on this value.
	 */
	String submitType;

	/**
	 * Both services point at one URL built from the context plus the JOrder API path. The aod
	 * argument here, not the one passed to send, is the dialog data later read by buildJOrder and
	 * getOrderData.
	 */
	JSONOrderTransmit(AddOrder_data aod, Data data, CHSC_PO po, UserContext context) throws Exception {
		this.printData = data;
		this.aod = aod;
		this.po = po;
		this.security = Security.getSecurity(data);
		
		String strApi = "/API?ajax=JOrder";
		URL url = Service.getURL(context, strApi);
		this.hhs = new HUEHTTPService(url, HUEHTTPService.HTTPMETHODS.POST, HUEHTTPService.CONTENTTYPE.JSON);
		this.hhsGet = new HUEHTTPService(url, HUEHTTPService.HTTPMETHODS.GET, HUEHTTPService.CONTENTTYPE.JSON);
		Debug.getInstance().log("JORDER SEND URL:" + url.toString());
	}
	
	/**
	 * The cmp and aod parameters are not read; the order is built from tset and the fields set in
	 * the constructor. A failure while building the header surfaces as a RuntimeException from
	 * buildJOrder. A failed post returns false and leaves the HTTP error in errorMessage for
	 * getError.
	 */
	public boolean send(Component cmp, ITransactionSet tset, AddOrder_data aod) throws Exception {
		boolean bSent = hhs.executeApacheService(this.security.getJIdentity(), buildJOrder(tset).getJObject());
		if(!bSent){
			this.errorMessage = hhs.getError();
		}
		return bSent;
	}

	public boolean get(int nThreadID) throws Exception {
		// The identity JSON plus "ThreadID" make up the GET headers, so a thread ID from
		// getThreadID after a successful send is expected here.
		JObject jHeaders = this.security.getJIdentity().getJObject();
		jHeaders.set("ThreadID", nThreadID);
		boolean bSent = hhsGet.executeApacheService(jHeaders);
		if(!bSent){
			this.getErrorMessages = hhsGet.getError();
		}
		return bSent;
	}

	/**
	 * Returns -1 when the POST response is blank, has no "Content" object, or fails to parse,
	 * since the exception is swallowed. For example, a response of {"Content":{"ThreadID":42}}
	 * returns 42.
	 */
	public int getThreadID() {
		JObject jResponse = new JObject();
		if(!NString.blank(hhs.getResponseContent())) {
			try {
				jResponse = new JObject(hhs.getResponseContent());
				if(jResponse.getObjectForKey("Content") == null) {
					return -1;
				}
				return jResponse.getObjectForKey("Content").getIntegerForKey("ThreadID");
			} catch(Exception e) { }
		}
		return -1;
	}
	
	/**
	 * Unlike the Content readers below, this parses the raw POST reply and lets a parse failure
	 * propagate to the caller.
	 */
	public JObject getJSONPOSTResponse() throws Exception {
		return new JObject(this.hhs.getResponseContent());
	}
	
	/**
	 * Same as the POST version but for the GET reply; a blank or non-JSON reply surfaces as
	 * whatever the JObject constructor throws.
	 */
	public JObject getJSONGETResponse() throws Exception {
		return new JObject(this.hhsGet.getResponseContent());
	}
		
	/**
	 * Header fields are produced by walking EOrder.values() in declaration order, and each case
	 * computes one value. The contractor and the contractor's contact are resolved once, before
	 * the loop, because several cases read them. Lines are appended only after the header is
	 * complete, since line selection depends on submitType.
	 */
	private JOrder buildJOrder(ITransactionSet tset) {
		JOrder jo = new JOrder();
		ICustomerWithRole cwrContractor = null;
		CHSC_CONTACTS contractorContact = null;
		// Any exception while building the header is logged and rethrown, so no partially built
		// order is returned and the line loop below does not run.
		try(UserContext context = tset.getContext().startTransaction()) {
			// Looked up once from the PO's create territory and reused by the OSNUMBER field and
			// by the sold-to account fallback in getCustomerAccountNumber.
			String strOSNumber = WorkgroupSetup.getInstance(this.po.getContext()).getOSNumber(this.po.getCreateTerritoryID());
			cwrContractor = getContractor(tset);
			if(cwrContractor != null) {
				contractorContact = CHSC_CONTACTS_Factory.getInstance().getContact(context, cwrContractor.getContactDBID(), cwrContractor.getContactID());
			}
			for(EOrder e : EOrder.values()) {
				Object value = null;
				// Party cases pass null sub-values to addEPartyItem/addEContactItem unchanged,
				// while header values that stay null are dropped after the switch.
				switch(e) {
					case SUBMITTYPE:
						// Action code 5 is checked first, so an RMA wins over the new/released
						// tests; isRMAOrder, isNewOrder and isChangeOrder repeat the same rules.
						// For example, a released order that is not a change order becomes NEW,
						// and a released change order becomes CHANGE.
						if(po.getAction() == 5) {
							value = "RMA";
							submitType = "RMA";
						} else if(po.isNewOrder() || (po.isReleasedOrder() && !po.isChangeOrder())) {
							value = "NEW";
							submitType = "NEW";
						} else {
							value = "CHANGE";
							submitType = "CHANGE";
						}
						break;
					case DOCUMENT_DATE:
						value = this.po.getContext().getDBTime();
						break;
					// The sending party is the agency: the territory's mailing address, with
					// LINECO, ACCOUNT, WAREHOUSEID and MANUFACTURERID left null. Its contacts
					// array always holds two entries, CSR and Quoter.
					case FROM_PARTY:
						JParty fromParty = new JParty(JParty.PartyTypes.FROM_PARTY);
						for(EParty ep : EParty.values()) {
							Object val = null;
							switch(ep) {
								case ROLE:
									val = "Agency";
									break;
								case NAME:
									val = this.printData.getTerritory().getMailName();
									break;
								case LINE1:
									val = this.printData.getTerritory().getMailLine1();
									break;
								case LINE2:
									val = this.printData.getTerritory().getMailLine2();
									break;
								case LINECO:
									val = null;
									break;
								case CITY:
									val = this.printData.getTerritory().getMailCity();
									break;
								case STATE:
									val = this.printData.getTerritory().getMailState();
									break;
								case ZIP:
									val = this.printData.getTerritory().getMailZip();
									break;
								case COUNTRY:
									val = this.printData.getTerritory().getMailCountry();
									break;
								case COUNTY:
									val = this.printData.getTerritory().getMailCounty();
									break;
								case ACCOUNT:
									val = null;
									break;
								case WAREHOUSEID:
									val = null;
									break;
								case MANUFACTURERID:
									val = null;
									break;
								case CONTACTS:
									JArray jContacts = new JArray();
									JContact fromCSR = new JContact();
									// When the CSR user is not found, ID falls back to the raw
									// user ID on the PO, and the name, phone and email stay null;
									// the quoter entry below follows the same rule.
									CHSC_USERS csrUser = CHSC_USERS.getUser(printData.getContext(), this.po.getCSRUserID());
									for(EContact ec : EContact.values()) {
										Object cVal = null;
										switch(ec) {
											case ROLE:
												cVal = "CSR";
												break;
											case ID:
												if(csrUser != null) {
													cVal = csrUser.getUserID();
												} else {
													cVal = this.po.getCSRUserID();
												}
												break;
											case FULLNAME:
												if(csrUser != null) {
													cVal = csrUser.getFullName();
												}
												break;
											case PHONENUMBER:
												if(csrUser != null) {
													cVal = csrUser.getPhoneNumber();
												}
												break;
											case EMAIL:
												if(csrUser != null) {
													cVal = csrUser.getEMail();
												}
												break;
										}
										fromCSR.addEContactItem(ec, cVal);
									}
									jContacts.add(fromCSR.getJObject());
									
									JContact fromQuoter = new JContact();
									CHSC_USERS quoterUser = CHSC_USERS.getUser(printData.getContext(), this.po.getQuoterUserID());
									for(EContact ec : EContact.values()) {
										Object cVal = null;
										switch(ec) {
											case ROLE:
												cVal = "Quoter";
												break;
											case ID:
												if(quoterUser != null) {
													cVal = quoterUser.getUserID();
												} else {
													cVal = this.po.getQuoterUserID();
												}
												break;
											case FULLNAME:
												if(quoterUser != null) {
													cVal = quoterUser.getFullName();
												}
												break;
											case PHONENUMBER:
												if(quoterUser != null) {
													cVal = quoterUser.getPhoneNumber();
												}
												break;
											case EMAIL:
												if(quoterUser != null) {
													cVal = quoterUser.getEMail();
												}
												break;
										}
										fromQuoter.addEContactItem(ec, cVal);
									}
									jContacts.add(fromQuoter.getJObject());
									val = jContacts;
									break;
							}
							fromParty.addEPartyItem(ep, val);
						}
						value = fromParty;
						break;
					// The receiving party is the manufacturer from the print data. Every address
					// field is guarded, so a missing manufacturer yields a party with the "Agency"
					// role and all other values null rather than an exception.
					case TO_PARTY:
						JParty toParty = new JParty(JParty.PartyTypes.TO_PARTY);
						for(EParty ep : EParty.values()) {
							Object val = null;
							switch(ep) {
								case ROLE:
									val = "Agency";
									break;
								case NAME:
									if(printData.getManufacturer() != null) {
										val = printData.getManufacturer().getManufacturerName();
									}
									break;
								case LINE1:
									if(printData.getManufacturer() != null) {
										val = printData.getManufacturer().getMailLine1();
									}
									break;
								case LINE2:
									if(printData.getManufacturer() != null) {
										val = printData.getManufacturer().getMailLine2();
									}
									break;
								case LINECO:
									val = null;
									break;
								case CITY:
									if(printData.getManufacturer() != null) {
										val = printData.getManufacturer().getMailCity(); 
									}
									break;
								case STATE:
									if(printData.getManufacturer() != null) {
										val = printData.getManufacturer().getMailState();
									}
									break;
								case ZIP:
									if(printData.getManufacturer() != null) {
										val = printData.getManufacturer().getMailZip();
									}
									break;
								case COUNTRY:
									if(printData.getManufacturer() != null) {
										val = printData.getManufacturer().getMailCountry();
									}
									break;
								case COUNTY:
									if(printData.getManufacturer() != null) {
										val = printData.getManufacturer().getMailCounty();
									}
									break;
								case ACCOUNT:
									val = null;
									break;
								case WAREHOUSEID:
									val = null;
									break;
								case MANUFACTURERID:
									val = null;
									break;
								case CONTACTS:
									val = null;
									break;
							}
							toParty.addEPartyItem(ep, val);
						}
						value = toParty;
						break;
					// The agent quote IDs come from the PO's parent record; the HUE quote IDs are
					// never filled here and so are always omitted from the header.
					case AGENT_QUOTE_DBID:
						value = this.po.getParentDBID();
						break;
					case AGENT_QUOTE_ID:
						value = this.po.getParentID();
						break;
					case HUE_QUOTE_DBID:
						value = null;
						break;
					case HUE_QUOTE_ID:
						value = null;
						break;
					case AGENCY_QUOTE_NUMBER:
						value = this.po.getAgentQuote();
						break;
					case MFG_QUOTE_NUMBER:
						value = this.po.getMFGQuote();
						break;
					case OSNUMBER:
						value = strOSNumber;
						break;
					case PROJECTNAME:
						value = this.po.getProject();
						break;
					case PROJECTNAME_ALIAS:
						value = null;
						break;
					case LOCATION_CITY:
						value = null;
						break;
					case LOCATION_STATE:
						value = null;
						break;
					case SPECIFIERS:
						// Specifiers with a blank distributor ID are skipped, the same filter
						// getContractor uses. The array is still added when nothing qualifies,
						// because an empty JArray is not null.
						JArray jSpecifiers = new JArray();
						for(ICustomerWithRole cwr : tset.getSpecifiers()) {
							if(NString.blank(cwr.getDistributorID())) {
								continue;
							}
							JParty specifier = new JParty();
							for(EParty ep : EParty.values()) {
								Object val = null;
								switch(ep) {
									case ROLE:
										val = cwr.getRole();
										break;
									case NAME:
										val = cwr.getFreeFormDescription();
										break;
									case LINE1:
										val = null;
										break;
									case LINE2:
										val = null;
										break;
									case LINECO:
										val = null;
										break;
									case CITY:
										val = null;
										break;
									case STATE:
										val = null;
										break;
									case ZIP:
										val = null;
										break;
									case COUNTRY:
										val = null;
										break;
									case COUNTY:
										val = null;
										break;
									case ACCOUNT:
										// Account is the distributor account held with this PO's
										// manufacturer, and it stays null when no such account
										// exists.
										val = this.getAccountNumber(tset, cwr.getDistributorID());
										break;
									case WAREHOUSEID:
										val = null;
										break;
									case MANUFACTURERID:
										val = null;
										break;
									case CONTACTS:
										val = null;
										break;
								}
								specifier.addEPartyItem(ep, val);
							}
							jSpecifiers.add(specifier.getJObject());
						}
						value = jSpecifiers;
						break;
					case AGENT_PODBID:
						value = this.po.getDBID();
						break;
					case AGENT_POID:
						value = this.po.getPOID();
						break;
					case HUE_PODBID:
						// specialization is stored as "<HUE DBID>:<HUE POID>"
						if(!NString.blank(this.po.getSpecialization())) {
							String strSpec = this.po.getSpecialization();
							// For example, a specialization of "ABC:123" gives "ABC" here and 123
							// for HUE_POID; with no colon, neither field is sent.
							int nColon = strSpec.indexOf(':');
							if(nColon >= 0) {
								value = strSpec.substring(0, nColon);
							}
						}
						break;
					case HUE_POID:
						if(!NString.blank(this.po.getSpecialization())) {
							String strSpec = this.po.getSpecialization();
							int nColon = strSpec.indexOf(':');
							if(nColon >= 0) {
								String strYourPOID = strSpec.substring(nColon + 1, strSpec.length());
								// The part after the first colon becomes an Integer only when it
								// is non-blank and NString.isNumber accepts it, so "ABC:" sends no
								// HUE_POID. If isNumber accepts digits beyond int range,
								// Integer.valueOf throws, and the header catch rethrows the error.
								if(!NString.blank(strYourPOID) && NString.isNumber(strYourPOID)) {
									value = Integer.valueOf(strYourPOID);
								}
							}
						}
						break;
					case PONUMBER:
						value = this.po.getPONumber();
						break;
					case CONTRACTOR_PONUMBER:
						value = this.po.getEndCustomerPONumber();
						break;
					case CONTRACTOR_FULLNAME:
						// The contractor fields stay null and are dropped from the header when no
						// specifier carries the configured indirect-customer role.
						if(cwrContractor != null) {
							value = cwrContractor.getCustomerName();
						}
						break;
					case CONTRACTOR_PARTNER_NUMBER:
						if(cwrContractor != null) {
							value = this.getAccountNumber(tset, cwrContractor.getDistributorID());
						}
						break;
					case CONTRACTOR_CONTACT:
						if(contractorContact != null) {
							value = contractorContact.getFullName();
						}
						break;
					case CONTRACTOR_CONTACT_EMAIL:
						if(contractorContact != null) {
							value = contractorContact.getEMail();
						}
						break;
					case SOLD_TO_PARTY:
						// The sold-to party uses the PO's sold address, and its account goes
						// through getCustomerAccountNumber, so a buy PO with no account number
						// sends the OS number instead.
						JParty soldToParty = new JParty(JParty.PartyTypes.SOLD_TO);
						for(EParty ep : EParty.values()) {
							Object val = null;
							switch(ep) {
								case ROLE:
									val = "SoldTo";
									break;
								case NAME:
									val = this.po.getSoldName();
									break;
								case LINE1:
									val = this.po.getSoldLine1();
									break;
								case LINE2:
									val = this.po.getSoldLine2();
									break;
								case LINECO:
									val = null;
									break;
								case CITY:
									val = this.po.getSoldCity();
									break;
								case STATE:
									val = this.po.getSoldState();
									break;
								case ZIP:
									val = this.po.getSoldZip();
									break;
								case COUNTRY:
									val = this.po.getSoldCountry();
									break;
								case COUNTY:
									val = this.po.getSoldCounty();
									break;
								case ACCOUNT:
									val =  getCustomerAccountNumber(this.po, strOSNumber);
									break;
								case WAREHOUSEID:
									val = null;
									break;
								case MANUFACTURERID:
									val = null;
									break;
								case CONTACTS:
									JArray jContacts = new JArray();
									JContact soldToContact = new JContact();
									// The same DST contact is fetched again for the ship-to and
									// bill-to parties; if it is not found, the contacts array is
									// sent empty.
									CHSC_CONTACTS contact = CHSC_CONTACTS_Factory.getInstance().getContact(this.po.getContext(), this.po.getDSTContactDBID(), this.po.getDSTContactID());
									if(contact != null) {
										for(EContact ec : EContact.values()) {
											Object cVal = null;
											switch(ec) {
												case ROLE:
													cVal = null;
													break;
												case ID:
													cVal = null;
													break;
												case FULLNAME:
													cVal = contact.getFullName();
													break;
												case PHONENUMBER:
													cVal = contact.getPhoneNumber();
													break;
												case EMAIL:
													cVal = contact.getEMail();
													break;
											}
											soldToContact.addEContactItem(ec, cVal);
										}
										jContacts.add(soldToContact.getJObject());
									}
									val = jContacts;
									break;
							}
							soldToParty.addEPartyItem(ep, val);
						}
						value = soldToParty;
						break;
					case SHIP_TO_PARTY:
						// The ship-to party differs from sold-to in carrying a care-of line
						// (getShipCO) and in taking the PO account number directly, with no OS
						// fallback.
						JParty shipToParty = new JParty(JParty.PartyTypes.SHIP_TO);
						for(EParty ep : EParty.values()) {
							Object val = null;
							switch(ep) {
								case ROLE:
									val = "ShipTo";
									break;
								case NAME:
									val = this.po.getShipName();
									break;
								case LINE1:
									val = this.po.getShipLine1();
									break;
								case LINE2:
									val = this.po.getShipLine2();
									break;
								case LINECO:
									val = this.po.getShipCO();
									break;
								case CITY:
									val = this.po.getShipCity();
									break;
								case STATE:
									val = this.po.getShipState();
									break;
								case ZIP:
									val = this.po.getShipZip();
									break;
								case COUNTRY:
									val = this.po.getShipCountry();
									break;
								case COUNTY:
									val = this.po.getShipCounty();
									break;
								case ACCOUNT:
									val = this.po.getAccountNumber();
									break;
								case WAREHOUSEID:
									val = null;
									break;
								case MANUFACTURERID:
									val = null;
									break;
								case CONTACTS:
									JArray jContacts = new JArray();
									JContact shipToContact = new JContact();
									CHSC_CONTACTS contact = CHSC_CONTACTS_Factory.getInstance().getContact(this.po.getContext(), this.po.getDSTContactDBID(), this.po.getDSTContactID());
									if(contact != null) {
										for(EContact ec : EContact.values()) {
											Object cVal = null;
											switch(ec) {
												case ROLE:
													cVal = null;
													break;
												case ID:
													cVal = null;
													break;
												case FULLNAME:
													cVal = contact.getFullName();
													break;
												case PHONENUMBER:
													cVal = contact.getPhoneNumber();
													break;
												case EMAIL:
													cVal = contact.getEMail();
													break;
											}
											shipToContact.addEContactItem(ec, cVal);
										}
										jContacts.add(shipToContact.getJObject());
									}
									val = jContacts;
									break;
							}
							shipToParty.addEPartyItem(ep, val);
						}
						value = shipToParty;
						break;
					case BILL_TO_PARTY:
						JParty billToParty = new JParty(JParty.PartyTypes.BILL_TO);
						for(EParty ep : EParty.values()) {
							Object val = null;
							switch(ep) {
								case ROLE:
									val = "BillTo";
									break;
								case NAME:
									val = this.po.getBillName();
									break;
								case LINE1:
									val = this.po.getBillLine1();
									break;
								case LINE2:
									val = this.po.getBillLine2();
									break;
								case LINECO:
									val = null;
									break;
								case CITY:
									val = this.po.getBillCity();
									break;
								case STATE:
									val = this.po.getBillState();
									break;
								case ZIP:
									val = this.po.getBillZip();
									break;
								case COUNTRY:
									val = this.po.getBillCountry();
									break;
								case COUNTY:
									val = this.po.getBillCounty();
									break;
								case ACCOUNT:
									val = this.po.getAccountNumber();
									break;
								case WAREHOUSEID:
									val = null;
									break;
								case MANUFACTURERID:
									val = null;
									break;
								case CONTACTS:
									JArray jContacts = new JArray();
									JContact billToContact = new JContact();
									CHSC_CONTACTS contact = CHSC_CONTACTS_Factory.getInstance().getContact(this.po.getContext(), this.po.getDSTContactDBID(), this.po.getDSTContactID());
									if(contact != null) {
										for(EContact ec : EContact.values()) {
											Object cVal = null;
											switch(ec) {
												case ROLE:
													cVal = null;
													break;
												case ID:
													cVal = null;
													break;
												case FULLNAME:
													cVal = contact.getFullName();
													break;
												case PHONENUMBER:
													cVal = contact.getPhoneNumber();
													break;
												case EMAIL:
													cVal = contact.getEMail();
													break;
											}
											billToContact.addEContactItem(ec, cVal);
										}
										jContacts.add(billToContact.getJObject());
									}
									val = jContacts;
									break;
							}
							billToParty.addEPartyItem(ep, val);
						}
						value = billToParty;
						break;
					case ALTERNATE_WHENTOUSE:
						value = this.po.getAltWhenToUse();
						break;
					case ALTERNATE_SHIP_TO_PARTY:
						// The alternate ship-to party has no contacts; ALTERNATE_WHENTOUSE, set
						// just before it, is sent as its own header field.
						JParty alternateShipToParty = new JParty(JParty.PartyTypes.ALTERNATE_SHIP_TO);
						for(EParty ep : EParty.values()) {
							Object val = null;
							switch(ep) {
								case ROLE:
									val = "AltShipTo";
									break;
								case NAME:
									val = this.po.getAltName();
									break;
								case LINE1:
									val = this.po.getAltLine1();
									break;
								case LINE2:
									val = this.po.getAltLine2();
									break;
								case LINECO:
									val = this.po.getAltCO();
									break;
								case CITY:
									val = this.po.getAltCity();
									break;
								case STATE:
									val = this.po.getAltState();
									break;
								case ZIP:
									val = this.po.getAltZip();
									break;
								case COUNTRY:
									val = this.po.getAltCountry();
									break;
								case COUNTY:
									val = this.po.getAltCounty();
									break;
								case ACCOUNT:
									val = this.po.getAccountNumber();
									break;
								case WAREHOUSEID:
									val = null;
									break;
								case MANUFACTURERID:
									val = null;
									break;
								case CONTACTS:
									val = null;
									break;
							}
							alternateShipToParty.addEPartyItem(ep, val);
						}
						value = alternateShipToParty;
						break;
					case STAMP:
						value = this.po.getStamp();
						break;
					case MARKINGS:
						value = this.po.getShipMark();
						break;
					case CALL_AHEAD:
						value = this.po.getShipCallAhead();
						break;
					case FREIGHT_TYPE:
						value = this.po.getFreightType();
						break;
					case FREIGHT_ACCOUNT:
						value = this.po.getFreightAccount();
						break;
					case ENTRY_DATE:
						value = this.po.getEntryDate();
						break;
					case DO_NOT_SHIP_BEFORE:
						value = this.po.getDoNotShipBefore();
						break;
					case REQUIRED_ONSITE:
						value = this.po.getRequiredOnSite();
						break;
					case LOT_PRICED_ORDER:
						// Always yields "Y" or "N", so this field is always sent; "Y" when the
						// lot-price flag equals "Y" or the PO itself is a lot order.
						if(StringExtras.isEqualNULL(this.po.getLotPriceOrder(), "Y") || this.po.isLotOrder()){
							value = "Y";							
						} else {
							value = "N";
						}
						break;
					case SHIP_TOGETHER:
						value = this.po.getShipTogether();
						break;
					case FREIGHT_ALLOWED:
						value = this.po.getFreightAllowed();
						break;
					case REMARKS:
						value = this.po.getRemarks();
						break;
					case NOTES:
						// clean converts the notes to ANSI and keeps a null as null, so PO notes
						// that are absent are omitted.
						value = clean(this.po.getPONotes());
						break;
					case SHIPPING_INSTRUCTIONS:
						value = this.po.getShippingInstructions();
						break;
					case TERMS:
						value = this.printData.getTerritory().getOrderTerms();
						break;
					case REPRESENTATIVEID:
						value = null;
						break;
					case ORDER_DATA:
						// getOrderData returns an empty object when no dialog data exists, so
						// ORDER_DATA is still present in the header.
						value = getOrderData();
						break;
				}
				// Dropping null values means the header omits absent fields rather than sending
				// them as null.
				if(value != null) {
					jo.addJOrderHeaderObject(e, value);
				}
			}
		} catch(Exception ex) {
			Debug.getInstance().log(ex);
			throw new RuntimeException(ex);
		}
		
		for(ITransactionSetRow row : tset.getRows()) {
			// Line selection depends on submitType, which is only set while the SUBMITTYPE header
			// field is built. If submitType is null, no branch adds any line.
			if (NString.equals(this.submitType, "CHANGE")) {
				CHSC_POLINE line = row.getCustomerPOLine();			
				if (line != null) {
					// A CHANGE submission tests the line's own flags, including overage, and sends
					// a split line only when its row is marked as changed.
					if(!line.isBlank() && (line.isPart() || line.isLot() || line.isCharge() || line.isDrawings() || line.isOverage() || line.isNote())) {
						if (!line.isSplit() || row.isChange()) {	
							// buildJChangeOrderLine returns null only when the row's manufacturer
							// is missing or not HLI; in every other case it returns a line, which
							// may hold no change headers.
							JOrderLine jol = buildJChangeOrderLine(row, line);
							if(jol != null){
								jo.addJOrderLine(jol);
							}
						}
					}
				}				
			} else if (NString.equals(this.submitType, "RMA")) {
				if (row != null) {
					// Get RMAs and build Lines
					for(ITransactionSetRow rma : row.getRMAs()) {
						CHSC_POLINE line = rma.getCustomerPOLine();						
						if (line.getLastUpdateRevision() == po.getRevision()) {
							if (!line.isSplit() || line.isRMA()) {
								JOrderLine jol = buildJOrderLine(row, line);
								if(jol != null){
									jo.addJOrderLine(jol);
								}
							}
						}
					}
				}				
			} else if (NString.equals(this.submitType, "NEW")) {
				if (row != null) {
					// A NEW submission tests the row's flags, including profit rather than
					// overage, and skips split rows entirely.
					if(!row.isBlank() && (row.isPart() || row.isLot() || row.isCharge() || row.isDrawings() || row.isProfit() || row.isNote())) {
						if (!row.isSplit()) {
							CHSC_POLINE line = row.getCustomerPOLine();
							JOrderLine jol = buildJOrderLine(row, line);
							if(jol != null){
								jo.addJOrderLine(jol);
							}
						}
					}
				}				
			}		
		}	
		return jo;
	}

	/**
	 * Returns null when the row has no manufacturer, when BrandMapping does not report it as HLI,
	 * or when reading any field throws; such exceptions are logged. A null line here is also how a
	 * null PO line is absorbed, since its first call throws inside the try.
	 */
	private JOrderLine buildJOrderLine(ITransactionSetRow row, CHSC_POLINE line) {
		JOrderLine jol = null;

		if (row.getManufacturer() != null) {
			if (BrandMapping.isHLI(row.getManufacturer())) {
				jol = new JOrderLine();
				try {
					for(EOrderLine el : EOrderLine.values()) {
						Object value = null;
						switch(el) {
							case ORDER_LINE_CODE:
								// Later checks override earlier ones, so cancelled wins over note
								// and note wins over lot; a cancelled lot line, for example, is
								// sent as "C". A line that matches none of the three gets no code.
								if(line.isLot()) {
									value = "L";
								}
								if(line.isNote()) {
									value = "N";
								}
								if(line.isCancelled()) {
									value = "C";
								}
								break;
							case AGENT_LINE_UID:
								value = line.getLineUID();
								break;
							case HUE_LINE_UID:
								value = null;
								break;
							case QUANTITY:
								// The net quantity is computed from the line quantity and
								// truncated to an int by intValue, so 2.7 would be sent as 2; a
								// null result omits the field.
								BigDecimal bd = line.getNetQuantity(new BigDecimal(line.getQuantity()));
								if(bd != null) {
									value = bd.intValue();
								}
								break;
							case FIXTURE_TYPE:
								value = line.getFixtureType();
								break;
							case AGENT_MANUFACTURER_ID:
								// The local manufacturer ID is translated through
								// Util.getHUEManufacturerID, using the PO's context.
								value = Util.getHUEManufacturerID(line.getPO().getContext(), line.getManufacturerID());
								break;
							case CATALOG_NUMBER:
								value = line.getPartNumber();
								break;
							case DESCRIPTION:
								value = clean(line.getDescription());
								break;
							case NOTES:
								value = clean(line.getLineNote());
								break;
							case UNIT_QUANTITY_COUNT:
								value = null;
								break;
							case PART_QUANTITY:
								value = line.getPartQuantity();
								break;
							case RELEASE_QUANTITY:
								value = line.getReleased();
								break;
							case NET_PRICE:
								value = line.getNetPrice();
								break;
							case COMMISSION_RATE:
								value = line.getCommission();
								break;
							case OVERAGE:
								value = line.getOverage();
								break;
							case OVERAGE_SPLIT:
								value = line.getOveragePercent();
								break;
							case SELL_PRICE:
								value = line.getSellPrice();
								break;
							case MFG_QUOTE_NUMBER:
								value = line.getMFGQuote();
								break;
							case SHIP_FROM_WAREHOUSE_ID:
								// The warehouse is taken from the dialog, keyed by the line UID;
								// it is omitted when there is no dialog data or no warehouse is
								// set for that line.
								if(aod != null) {
									value = aod.getWarehouse(line.getLineUID());
								}
								break;
						}
						if(value != null) {
							jol.addOrderLineHeader(el, value);
						}
					}
				} catch (Exception ex) {
					Debug.getInstance().log(ex);
					return null;
				}
			}else {
					return null;
			}
		} else {
			return null;
		}

		return jol;
	}
	
	/**
	 * Wraps "Before" and "After" snapshots of a line, each built by buildJOrderLine, together with
	 * a "ChangeAction". A non-HLI or missing manufacturer gives null. An HLI row that reaches no
	 * branch, such as a changed row with no old line or a blank line, gives a JOrderLine with no
	 * change headers.
	 */
	private JOrderLine buildJChangeOrderLine(ITransactionSetRow row, CHSC_POLINE line) {
		JOrderLine jol = null;

		if (row.getManufacturer() != null) {
			if (BrandMapping.isHLI(row.getManufacturer())) {
				jol = new JOrderLine();
								
				// A changed row compares the saved old line with the current line, and Before is
				// stamped with the old line's UID. The cast requires each row to be a
				// TransactionSetRow, or a ClassCastException follows.
				if (row.isChange()) {
					CHSC_POLINE changeLine = line;
					TransactionSetRow PORow = (TransactionSetRow) row;
					CHSC_POLINE oldLine = PORow.getCustomerPOLineOld();
					if (oldLine != null) {
						
						JOrderLine before = buildJOrderLine(row, oldLine);
						JOrderLine after = buildJOrderLine(row, changeLine);
						
						if (before != null) {
							before.setAgentLineUID(oldLine.getLineUID());
							jol.addChangeOrderLineHeader("Before", before.getJObject());
						}
						if (after != null) {
							jol.addChangeOrderLineHeader("After", after.getJObject());
						}
						jol.addChangeOrderLineHeader("ChangeAction", "CHANGE");
					}
				} else if (row.isSplit()) {
					// A split row sends the previous line of this row as Before, stamped with the
					// partner line's UID, and the partner line found by split UID as After. A null
					// old line makes buildJOrderLine return null, so only After is sent.
					CHSC_POLINE changeLine = po.getLineByUID(line.getSplitLineUID());
					
					TransactionSetRow PORow = (TransactionSetRow) row;
					CHSC_POLINE oldLine = PORow.getCustomerPOLineOld();
					if (changeLine != null) {
						JOrderLine before = buildJOrderLine(row, oldLine);
						JOrderLine after = buildJOrderLine(row, changeLine);
						
						if (before != null) {
							before.setAgentLineUID(changeLine.getLineUID());
							jol.addChangeOrderLineHeader("Before", before.getJObject());
						}
						if (after != null) {
							jol.addChangeOrderLineHeader("After", after.getJObject());
						}
						
						jol.addChangeOrderLineHeader("ChangeAction", "CHANGE");
					}
				} else {
					if (!line.isBlank()) {
						// A line last updated in this revision counts as added: Before is null and
						// the action is ADDLINE. Otherwise it is sent unchanged, with Before only,
						// After null and an empty action.
						if (line.getLastUpdateRevision() == po.getRevision()) {
							// New Line
							JOrderLine after = buildJOrderLine(row, line);
							if (after != null) {
								jol.addChangeOrderLineHeader("Before", null);					
								jol.addChangeOrderLineHeader("After", after.getJObject());
								jol.addChangeOrderLineHeader("ChangeAction", "ADDLINE");
							}
						} else {
							// Un-Changed
							
							JOrderLine before = buildJOrderLine(row, line);
							if (before != null) {
								jol.addChangeOrderLineHeader("Before", before.getJObject());					
								jol.addChangeOrderLineHeader("After", null);
								jol.addChangeOrderLineHeader("ChangeAction", "");
							}
						}
					}
				}
			}
		}
		return jol;
	}

	public String getError() {
		return this.errorMessage;
	}
	
	public String getGETError() {
		return this.getErrorMessages;
	}

	/**
	 * Returns the first specifier with a non-blank distributor ID whose role equals the
	 * application's configured indirect-customer role, or null if none matches.
	 */
	ICustomerWithRole getContractor(ITransactionSet tset) throws Exception {
		ICustomerWithRole cwrContractor = null;
		for(ICustomerWithRole cwr : tset.getSpecifiers()) {
			if(NString.blank(cwr.getDistributorID())) {
				continue;
			}
			if(NString.equals(cwr.getRole(), ixraren.chs.specialization.Specialization.getApplication().getIndirectCustomerConfigured())) {
				cwrContractor = cwr;
				break;
			}
		}
		return cwrContractor;
	}

	/**
	 * Looks up the distributor's account for this PO's manufacturer and returns its number, or
	 * null when no account row exists.
	 */
	String getAccountNumber(ITransactionSet tset, String strDistributorID) throws SQLException {
		String strAccount = null;
		CHSC_DISTRIBUTORACCOUNTS acct = CHSC_DISTRIBUTORACCOUNTS.getAccount(
					tset.getContext(), 
					strDistributorID, 
					this.po.getManufacturerID());
		if(acct != null) {
			strAccount = acct.getAccountNumber();
		}
		return strAccount;
	}

	/**
	 * Keeps null as null so that callers can drop absent fields; any other text goes through
	 * NString.toANSI.
	 */
	public String clean(String str) {
		if(str == null) {
			return null;
		}
		return NString.toANSI(str);
	}

	/**
	 * Uses the PO account number when present. A buy PO without one falls back to the OS number
	 * with "OS" removed, for example "OS1234" gives "1234"; for other POs the blank value is
	 * returned as is.
	 */
	protected String getCustomerAccountNumber(CHSC_PO po, String strOSNumber) {
		String str = po.getAccountNumber();
		if(NString.blank(str) && po.isBuy()) {
			str = NString.replace(strOSNumber, "OS", "");
		}
		return str;
	}
	/**
	 * Gathers the dialog choices plus client release, update action and order type into one
	 * object; it returns an empty object when there is no dialog data.
	 */
	public JObject getOrderData() throws SQLException {
		JObject jOrderData = new JObject();
		if(aod != null) {
			
			jOrderData.set("DLG_EnergySolutions", aod.isEnergySolutions() ? "Y":"N");
			jOrderData.set("DLG_FreightService", aod.getFreightService());

			// A freight account on the PO always gives ZOB. Without one, the dialog's freight
			// service picks CPU for a "WILL CALL" match, ignoring case, and XOB otherwise.
			if (NString.blank(this.po.getFreightAccount())) {
				// Unlike the freight-service mapping below, this test ignores case, so "WILL
				// CALL", "Will Call" and "will call" all give CPU.
				if (aod.getFreightService() != null && aod.getFreightService().equalsIgnoreCase("WILL CALL")){
					jOrderData.set("DLG_INCOTerms", "CPU");
				} else {
					jOrderData.set("DLG_INCOTerms", "XOB");
				}
			} else {
				jOrderData.set("DLG_INCOTerms", "ZOB");
			}

			
			jOrderData.set("DLG_JobStock", aod.getJobStock());
			jOrderData.set("DLG_NationalAccount", aod.isNationalAccount() ? "Y":"N");
			jOrderData.set("DLG_International", aod.isInternationalOrder() ? "Y":"N");
			jOrderData.set("DLG_QuickShip", aod.isQuickShip() ? "Y":"N");
			
			jOrderData.set("OASIS_Revision", DBLogin.getRelease());
			jOrderData.set("OASIS_UpdateAction", po.getUpdateAction());
			// The order type code is shown by its description; an unknown code is sent as "CODE: "
			// plus the code, for example "CODE: 7".
			CHSC_PO_TYPE type = CHSC_PO_TYPE.getByCode(po.getConnection(), po.getOrderType());
			if(type != null) {
				jOrderData.set("OASIS_OrderType", type.getDescription());
			} else {
				jOrderData.set("OASIS_OrderType", "CODE: " + po.getOrderType());
			}
			jOrderData.set("OASIS_Calculated_JS", aod.calculateJS());
			
			jOrderData.set("DLG_WillCallPhone", aod.getWillCallPhone());
			jOrderData.set("DLG_WillCallEmail", aod.getWillCallEmail());
			
			// map the dialog's freight service to the HUE freight service code
			String strFreightService = aod.getFreightService();
			// These matches are case-sensitive, and any value not listed, including null, is
			// passed through unchanged; for example "UPS 2 Day" becomes "UPS BLUE".
			if(NString.equals(strFreightService, "Standard")) {
				jOrderData.set("DLG_FreightServiceHLI", "");
			} else if(NString.equals(strFreightService, "Will Call")) {
				jOrderData.set("DLG_FreightServiceHLI", "WILL CALL");
			} else if(NString.equals(strFreightService, "UPS Ground")) {
				jOrderData.set("DLG_FreightServiceHLI", "GROUND");
			} else if(NString.equals(strFreightService, "UPS Next Day Air")) {
				jOrderData.set("DLG_FreightServiceHLI", "UPS NEXT DAY");
			} else if(NString.equals(strFreightService, "UPS 2 Day")) {
				jOrderData.set("DLG_FreightServiceHLI", "UPS BLUE");
			} else if(NString.equals(strFreightService, "UPS 3 Day")) {
				jOrderData.set("DLG_FreightServiceHLI", "UPS ORANGE");
			} else if(NString.equals(strFreightService, "UPS Saturday")) {
				jOrderData.set("DLG_FreightServiceHLI", "UPS SATURDAY");
			} else if(NString.equals(strFreightService, "FedEx Ground")) {
				jOrderData.set("DLG_FreightServiceHLI", "FEDEX GROUND");
			} else if(NString.equals(strFreightService, "FedEx 2Day")) {
				jOrderData.set("DLG_FreightServiceHLI", "FEDEX 2DAY");
			} else if(NString.equals(strFreightService, "FedEx Priority Overnight")) {
				jOrderData.set("DLG_FreightServiceHLI", "FEDEX 1");
			} else if(NString.equals(strFreightService, "Other Third Party")) {
				jOrderData.set("DLG_FreightServiceHLI", "3RD PARTY");
			} else {
				jOrderData.set("DLG_FreightServiceHLI", aod.getFreightService());
			}		
		}
		return jOrderData;
	}	
	
	/**
	 * Mirrors the NEW test in buildJOrder but without the RMA check first, so isNewOrder and
	 * isRMAOrder can both be true for one PO; buildJOrder gives RMA precedence.
	 */
	public boolean isNewOrder() {
		if(this.po.isNewOrder() || (this.po.isReleasedOrder() && !this.po.isChangeOrder())) {
			return true;
		}
		return false;
	}
	public boolean isRMAOrder() {
		if(this.po.getAction() == 5) {
			return true;
		} 
		return false;
	}
	/**
	 * Change means neither new nor RMA, which matches the CHANGE fallback in buildJOrder.
	 */
	public boolean isChangeOrder() {
		if(!isNewOrder() && !isRMAOrder()) {
			return true;
		}
		return false;
	}
	/**
	 * This and the following readers share one pattern: parse the reply and take its "Content"
	 * object. A blank reply, a parse failure or a missing "Content" falls back to an empty object,
	 * so the key is then read from an empty object.
	 */
	public String getHUEDBID() {
		JObject jResponse = new JObject();
		if(!NString.blank(hhs.getResponseContent())) {
			try {
				JObject jObj = new JObject(hhs.getResponseContent());
				if(jObj.getObjectForKey("Content") != null) {
					jResponse = jObj.getObjectForKey("Content");
				}
			} catch (Exception e) {
			}
		}
		// The key is the JSON name of the HUE_PODBID header field, so the reply is read with the
		// same field name the request uses.
		return jResponse.getStringForKey(EOrder.HUE_PODBID.getName());
	}
	public int getHUEPOID() {
		JObject jResponse = new JObject();
		if(!NString.blank(hhs.getResponseContent())) {
			try {
				JObject jObj = new JObject(hhs.getResponseContent());
				if(jObj.getObjectForKey("Content") != null) {
					jResponse = jObj.getObjectForKey("Content");
				}
			} catch (Exception e) {
			}
		}
		return jResponse.getIntegerForKey(EOrder.HUE_POID.getName());
	}

	/**
	 * Same as getHUEDBID but reads the GET (poll) reply instead of the POST reply.
	 */
	public String getGETHUEDBID() {
		JObject jResponse = new JObject();
		if(!NString.blank(hhsGet.getResponseContent())) {
			try {
				JObject jObj = new JObject(hhsGet.getResponseContent());
				if(jObj.getObjectForKey("Content") != null) {
					jResponse = jObj.getObjectForKey("Content");
				}
			} catch (Exception e) {
			}
		}
		return jResponse.getStringForKey(EOrder.HUE_PODBID.getName());
	}
	
	public int getGETHUEPOID() {
		JObject jResponse = new JObject();
		if(!NString.blank(hhsGet.getResponseContent())) {
			try {
				JObject jObj = new JObject(hhsGet.getResponseContent());
				if(jObj.getObjectForKey("Content") != null) {
					jResponse = jObj.getObjectForKey("Content");
				}
			} catch (Exception e) {
			}
		}
		return jResponse.getIntegerForKey(EOrder.HUE_POID.getName());
	}

	/**
	 * Returns "Message" from the POST reply's Content; getGETMessage does the same for the GET
	 * reply.
	 */
	public String getMessage() {
		JObject jResponse = new JObject();
		if(!NString.blank(hhs.getResponseContent())) {
			try {
				JObject jObj = new JObject(hhs.getResponseContent());
				if(jObj.getObjectForKey("Content") != null) {
					jResponse = jObj.getObjectForKey("Content");
				}
			} catch (Exception e) {
			}
		}
		return jResponse.getStringForKey("Message");
	}

	public String getGETMessage() {
		JObject jResponse = new JObject();
		if(!NString.blank(hhsGet.getResponseContent())) {
			try {
				JObject jObj = new JObject(hhsGet.getResponseContent());
				if(jObj.getObjectForKey("Content") != null) {
					jResponse = jObj.getObjectForKey("Content");
				}
			} catch (Exception e) {
			}
		}
		return jResponse.getStringForKey("Message");
	}

	/**
	 * Reads the server-reported "Error" from the Content object, which is separate from the
	 * transport error kept in errorMessage.
	 */
	public String getErrorMessage() {
		JObject jResponse = new JObject();
		if(!NString.blank(hhs.getResponseContent())) {
			try {
				JObject jObj = new JObject(hhs.getResponseContent());
				if(jObj.getObjectForKey("Content") != null) {
					jResponse = jObj.getObjectForKey("Content");
				}
			} catch (Exception e) {
			}
		}
		return jResponse.getStringForKey("Error");
	}

	public String getGETErrorMessage() {
		JObject jResponse = new JObject();
		if(!NString.blank(hhsGet.getResponseContent())) {
			try {
				JObject jObj = new JObject(hhsGet.getResponseContent());
				if(jObj.getObjectForKey("Content") != null) {
					jResponse = jObj.getObjectForKey("Content");
				}
			} catch (Exception e) {
			}
		}
		return jResponse.getStringForKey("Error");
	}

	/**
	 * Saves the request text, then the response text, as two JSON attachments, each holding a POST
	 * section and/or a GET section, and commits. It then renders a manufacturer-audience PDF and
	 * saves it as a third attachment, committing again. Because of the first commit, the JSON
	 * attachments are kept even if PDF rendering throws.
	 */
	public void createJSONAttachments(Component cmp, String strAction, CHSC_PO po) throws Exception {
		Connection conn = po.getConnection();
		UserContext context = po.getContext();
		CHSC_PO_ATTACHMENTS att = (CHSC_PO_ATTACHMENTS) po.newAttachment(context);
		att.setFileName("REQUEST_TO_HUE.json");
		String strRequest = "";
		// A section is included only when its service has content; with both present, they are
		// separated by a blank line, and with neither present an empty attachment is still saved.
		if(!NString.blank(hhs.getRequestContent())) {
			strRequest = "POST:\n" + hhs.getRequestContent();
		}
		if(!NString.blank(hhsGet.getRequestContent())) {
			if(!NString.blank(strRequest)) {
				strRequest += "\n\n";
			}
			strRequest += "GET:\n" + hhsGet.getRequestContent();
		}
		att.setDescription(strAction + " sent ***HUE*** REVISION: " + po.getRevision());
		att.setAttachment(strRequest.getBytes());
		att.save(conn);
		att = (CHSC_PO_ATTACHMENTS) po.newAttachment(context);
		att.setFileName("RESPONSE_FROM_HUE.json");
		String strResponse = "";
		if(!NString.blank(hhs.getResponseContent())) {
			strResponse = "POST:\n" + hhs.getResponseContent();
		}
		if(!NString.blank(hhsGet.getResponseContent())) {
			if(!NString.blank(strResponse)) {
				strResponse += "\n\n";
			}
			strResponse += "GET:\n" + hhsGet.getResponseContent();
		}
		att.setDescription(strAction + " received ***HUE*** REVISION: " + po.getRevision());
		att.setAttachment(strResponse.getBytes());
		att.save(conn);
		conn.commit();

		// PDF file name carries the PO number and revision
		String strFileName = po.getPONumber();		
		// For example, PO number "AB-12 3" with revision 2 and change count 1 becomes "AB123PO 2
		// REV-1". createTempFile adds random characters, so the stored file name differs from the
		// one in the description.
		strFileName = StringExtras.removeChars(strFileName, " `~!@#$%^&*()_-=+[]\\{}|;':\"/?,.<>");															
		strFileName = strFileName + "PO " + po.getRevision() + " " + "REV-" + po.getChangeCount();	

		File file = File.createTempFile(strFileName, ".pdf");
		
		// Render a manufacturer-audience PDF copy of the PO and attach it
		PrintRenderer pr = new PrintRenderer(context, po, null);
		pr.getControl().setAudienceManufacturer(true);
		// The "file:pdf:" target makes the print job write to the temp file, and setLaunch(false)
		// keeps it from opening a viewer.
		PrinterJob job = new PrinterJob(context, cmp, "file:pdf:"  + file.getAbsoluteFile());
		job.setFrontAndBack(false);
		job.setLaunch(false);
		job.print(pr.getDocuments());
		job.closePrinter();									

		IAttachment attPDFCopy = po.newAttachment(context);
		byte[] bytes = RWFile.readBytes(file);						
		attPDFCopy.setDescription(strAction + " Sent to HUE: " + strFileName + ".pdf");
		attPDFCopy.setAttachment(bytes);
		attPDFCopy.setFileName(file.getName());
		((DBObject) attPDFCopy).save(conn);
		conn.commit();
	}
	
	/**
	 * Always throws; POs are sent through send and get instead.
	 */
	public int sendPOAttachment(Component cmp, File[] atts, UserContext context) throws Exception {	
		throw new Exception("If you are trying to use this, you are doing it wrong.");
	}

	/**
	 * Renders the same manufacturer-audience PDF as createJSONAttachments, to a temp file prefixed
	 * "PO " and the cleaned PO number, and returns the file instead of attaching it.
	 */
	File getPOPrintDoc(Component cmp, CHSC_PO po) throws Exception{
		String strFileName = po.getPONumber();
		strFileName = StringExtras.removeChars(strFileName, " `~!@#$%^&*()_-=+[]\\{}|;':\"/?,.<>");		
		
		File file = File.createTempFile("PO " + strFileName, ".pdf");
		PrintRenderer pr = new PrintRenderer(po.getContext(), po, null);
		pr.getControl().setAudienceManufacturer(true);
		PrinterJob job = new PrinterJob(po.getContext(), cmp, "file:pdf:"  + file.getAbsoluteFile());
		job.setFrontAndBack(false);
		job.setLaunch(false);
		job.print(pr.getDocuments());
		job.closePrinter();							
		return file;		
	}

	/**
	 * Always throws; submission is done through send and get instead.
	 */
	public boolean submit(Component cmp, UserContext context) throws Exception {	
		throw new Exception("If you are trying to use this, you are doing it wrong.");
	}
	
	/**
	 * Reads "Accepted" from the GET reply's Content, so get must have run first. Unlike the other
	 * readers, it logs a parse failure instead of silently ignoring it.
	 */
	public boolean isAccepted() {
		JObject jResponse = new JObject();
		if(!NString.blank(hhsGet.getResponseContent())) {
			try {
				JObject jObj = new JObject(hhsGet.getResponseContent());
				if(jObj.getObjectForKey("Content") != null) {
					jResponse = jObj.getObjectForKey("Content");
				}
			} catch (Exception ex) {
				Debug.getInstance().log("HUE Order Transmit Exception");
				Debug.getInstance().log(ex);
			}
		}
		return jResponse.getBooleanForKey("Accepted");
	}
}

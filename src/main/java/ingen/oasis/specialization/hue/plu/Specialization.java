/*
 * Price-list specialization that fills a manufacturer parts list from the web service.
 * updatePricing sends a catalog ending in "%" to productLookup, which saves product-search hits as
 * parts. It sends a catalog without "%" to priceLookup, which posts an OASIS_PriceValidation
 * request assembled by buildPricingRequest and buildPricingLine. updatePriceListEntry then writes
 * price levels, commissions, territory pricing and customer pricing for each returned item. Every
 * saved part is followed by a price-list cache clear and a commit.
 */
package ingen.oasis.specialization.hue.plu;

import ingen.oasis.interapp.plu.PriceList;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.plu.client.Identity;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import ixraren.chs.supervisor.CHSC_MANUFACTURERPARTSLISTEX;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import norian.json.JObject;
import norian.math.BDMath;
import norian.util.Debug;
import norian.util.NString;

public class Specialization extends ingen.oasis.interapp.plu.Specialization {

	/**
	 * Holds the raw response of the last validation-mode priceLookup; live lookups leave it
	 * unchanged.
	 */
	JObject joValidationResult;
	
	public boolean isO4Ready() {
		return true;
	}

	public boolean isSynchronized(PriceListContext plc) {
		return true;
	}

	/**
	 * Picks the quotes or orders parts list for the territory. When that list has no level-4
	 * label, this names level 4 "Overageable" with code 1, then saves and commits, so the level-4
	 * writes in updatePriceListEntry land on a labelled level. A null list is passed back as is.
	 */
	CHSC_MANUFACTURER_PARTS_LIST getList(PriceListContext plc, String strTerritoryID, CHSC_MANUFACTURERS mfg, boolean bForQuotes)
			throws SQLException {
		UserContext context = plc.getContext();
		CHSC_MANUFACTURER_PARTS_LIST list;

		if (bForQuotes) {
			list = CHSC_MANUFACTURER_PARTS_LIST.getQuotesPartsList(context, mfg, strTerritoryID);
		} else {
			list = CHSC_MANUFACTURER_PARTS_LIST.getOrdersPartsList(context, mfg, strTerritoryID);
		}

		if (list != null && NString.isBlank(list.getLevel4Label())) {
			list.setLevel4Label("Overageable");
			list.setLevel4Code(1);
			list.save(context.getAnyConnection());
			plc.getContext().commit();
		}

		return list;
	}

	/**
	 * Synchronized, so calls on this instance run one at a time. "ABCD%" goes to productLookup and
	 * "ABCD" to priceLookup. "AB%" has only three characters, matches neither branch and returns
	 * false. Exceptions are logged and returned as false.
	 */
	@Override
	public synchronized boolean updatePricing(PriceListContext plc, String strCatalog) {
		boolean b=false;
		
		plc.getContext();
		
		try {
			if (strCatalog.endsWith("%") && strCatalog.length() > 3) { //if ends with % then only lookup the part number
				b = productLookup (plc, strCatalog);
			}
			else if (!strCatalog.endsWith("%")) { //look up the part number's price
				b = priceLookup(plc, strCatalog, false);
			}
		}
		catch (Exception ex) {
			Debug.getInstance().log(ex);
			b=false;
		}
		
		return b;
	}
	
	/**
	 * Returns true whenever the parts list exists, even if the search found no products. It
	 * returns false when there is no list or any step throws.
	 */
	public boolean productLookup (PriceListContext plc, String strCatalog) {
		boolean b=false;
		
		try {
			UserContext context = plc.getContext();
			Security security = Security.getSecurity(plc);
			Identity identity = security.getIdentityPLU();
			// When the territory maps to a non-blank workgroup OS number, that number replaces the
			// OS number on the PLU identity before the service call.
			if (!NString.isBlank(plc.getTerritoryID())) {
				String strWorkgroupOSNumber = WorkgroupSetup.getInstance(context).getOSNumber(plc.getTerritoryID());
				if (!NString.isBlank(strWorkgroupOSNumber)) {
					identity.setOSNumber(strWorkgroupOSNumber);
				}
			}
			
			CHSC_MANUFACTURER_PARTS_LIST list = getList(plc, plc.getTerritoryID(), plc.getManufacturer(), plc
					.isForQuotes());

			if (list != null) {
				ArrayList<ProductSearch.ProductSearchContent> alProducts = 
						ProductSearch.getInstance().productSearch(context, security, strCatalog, plc.getManufacturerID());
				
				for (ProductSearch.ProductSearchContent searchPart : alProducts ) {
					String strPart = searchPart.getPartNumber();
					String strMfgPart = searchPart.getMFGPartNumber();
					String strDescription = searchPart.getDescription();
					String strStatus = searchPart.getStatus();
					String strSubstitutionNotes = searchPart.getSubstitutionNotes();
					
					// Parts are matched by ProductName. A new part gets no effective dates, and a
					// message is added to plc.
					CHSC_MANUFACTURERPARTSLISTDATA part = getPart (context.getAnyConnection(), list, strPart);
					
					if (part == null) {
						part = new CHSC_MANUFACTURERPARTSLISTDATA (list);
						part.setPartNumber(strPart);

						part.setEffectiveStart(null);
						part.setEffectiveEnd(null);
						plc.addMessage("Current: Added part to list: " + strPart);
					}
					
					part.setMFGPartNumber(strMfgPart);
					part.setDescription(strDescription);
					part.setStock(strStatus);
					part.setSubstitutionNotes(strSubstitutionNotes);
					
					// Each part is saved, its cached price cleared and the work committed before
					// the next part, so a failure midway keeps the parts already written.
					part.save (context.getAnyConnection());
					
					PriceList.getInstance ().clearCache (plc, part.getPartNumber ());
					context.commit ();
				}
				b = true;
			}
			else {
				b = false;
			}
		}
		catch (Exception ex) {
			Debug.getInstance().log(ex);
			b=false;
		}
		
		return b;
	}
	
	/**
	 * In live mode, returns the result of updatePriceListEntry only when both the status code and
	 * E_MESSAGE are blank. Validation mode stores the response in joValidationResult and always
	 * returns false.
	 */
	public boolean priceLookup (PriceListContext plc, String strCatalog, boolean bValidation) {
		boolean b=false;
		
		try {
			//D = Live Lookup
			//O = Validation
			
			String strCallType;
			
			if (bValidation) {
				strCallType = "O";
			}
			else strCallType = "D";
			
			UserContext context = plc.getContext();
			Security security = Security.getSecurity(plc);
			Identity identity = security.getIdentityPLU();
			if (!NString.isBlank(plc.getTerritoryID())) {
				String strWorkgroupOSNumber = WorkgroupSetup.getInstance(context).getOSNumber(plc.getTerritoryID());
				if (!NString.isBlank(strWorkgroupOSNumber)) {
					identity.setOSNumber(strWorkgroupOSNumber);
				}
			}
			
			Service svc = new Service ();
			String strURL = svc.getCurrentWebServiceURL(context);
			strURL = strURL + "OASIS_PriceValidation";
			
			JObject jServiceRequest = buildPricingRequest(context, security, plc, strCallType, strCatalog);
			
			JObject jResponse = svc.Post(context, security, jServiceRequest, strURL, getClass().getName (), "Price Lookup");
			
			if (!bValidation) {
			
			
			String strStatus = jResponse.getStringAtPath("Error.StatusCode");

				if (NString.isBlank (strStatus)) {
					String strErrorMsg = "";
					JObject jResult = jResponse.getObjectAtPath ("SoapPriceValidationResponse.result");
					// E_MESSAGE is read only when the result object is present; otherwise
					// strErrorMsg stays "".
					if (jResult != null) {
						strErrorMsg = jResult.getStringForKey("E_MESSAGE");
					}
					if (NString.isBlank(strErrorMsg)) {
						b = updatePriceListEntry (context, plc, security, jResult);
						svc.logSuccessToCallTracker();
					}
					else {
						Debug.getInstance().log("Current - Web Service - SoapPriceValidation unsuccessful");
						Debug.getInstance().log("Pricing being looked up: " + strCatalog);
						Debug.getInstance().log("Message from Current Web Service: " + strErrorMsg);
						svc.logErrorToCallTracker(strErrorMsg);
					}
				}
			}
			else {
				joValidationResult = jResponse;
			}
		}
		catch (Exception ex) {
			Debug.getInstance().log(ex);
			b=false;
		}
		
		return b;
	}
	
	/**
	 * Nests the fields under "request" inside "SoapPriceValidation". Most fields are sent empty;
	 * the fixed values are distChannel "00", orderFlag "N" and userType "AGENT". Brand, division
	 * and sales org come from BrandMapping for the manufacturer ID.
	 */
	public JObject buildPricingRequest(UserContext context, Security security, PriceListContext plc, String strCallType, String strCatalog) throws Exception {
		JObject jServiceRequest = new JObject ();
		JObject jRequest = new JObject ();
		JObject joPricingRequestContent = new JObject();
		
		String strOSNumber = security.getIdentity().getOSNumber();
		// The OS number needs at least two characters: "OS1234" gives "1234", while a shorter
		// value throws StringIndexOutOfBoundsException, which priceLookup catches and turns into
		// false.
		String strRepCode = strOSNumber.substring(2);
		
		joPricingRequestContent.set("agent","");
		joPricingRequestContent.set("agrDate","");
		joPricingRequestContent.set("agreement","");
		joPricingRequestContent.set("agreementAction","");
		joPricingRequestContent.set("agreementType","");
		joPricingRequestContent.set("brand",BrandMapping.getInstance().getHUEBrand(context, plc.getManufacturerID()));
		joPricingRequestContent.set("callType", strCallType); //D,O
		joPricingRequestContent.set("city","");
		joPricingRequestContent.set("comments","");
		// Empty when plc has no distributor; see getCustomerAccountNumber for the fallbacks.
		String strCustomerAccountNumber = getCustomerAccountNumber(context, plc);
		joPricingRequestContent.set("customer",strCustomerAccountNumber);
		joPricingRequestContent.set("description","");
		joPricingRequestContent.set("distChannel","00");
		String strDivision = BrandMapping.getInstance().getSalesDiv(context, plc.getManufacturerID(), "");
		joPricingRequestContent.set("division",strDivision);
		joPricingRequestContent.set("endUser","");
		joPricingRequestContent.set("extAgent",strRepCode); //OS number without its first two characters
		joPricingRequestContent.set("extDescription","");
		joPricingRequestContent.set("extRepNumber","");
		joPricingRequestContent.set("intRepNumber","");
		joPricingRequestContent.set("lbrepnumber","");
		joPricingRequestContent.set("opportunityId","");
		joPricingRequestContent.set("orderFlag","N");
		joPricingRequestContent.set("orderReason","");
		joPricingRequestContent.set("orderType","");
		joPricingRequestContent.set("poNumber","");
		joPricingRequestContent.set("poType","");
		
		// Building the line runs a product search, so each price lookup posts to the web service
		// twice.
		JObject joPricingLine = buildPricingLine (context, plc, security, strCatalog);
		
		// A single line object is set under the key, not an array.
		joPricingRequestContent.set("priceAgreementItemList",joPricingLine);
		joPricingRequestContent.set("province","");
		String strSalesOrg = BrandMapping.getInstance().getSalesOrg(context, plc.getManufacturerID(), "");
		joPricingRequestContent.set("salesOrg",strSalesOrg);
		joPricingRequestContent.set("soldTo","");
		joPricingRequestContent.set("state","");
		joPricingRequestContent.set("strategicAccount","");
		joPricingRequestContent.set("userEmail","");
		joPricingRequestContent.set("userName","");
		joPricingRequestContent.set("userType","AGENT");
		joPricingRequestContent.set("validateFlag","");
		joPricingRequestContent.set("validFrom","");
		joPricingRequestContent.set("validTo","");
		joPricingRequestContent.set("zipCode","");

		jRequest.set("request", joPricingRequestContent);
		jServiceRequest.set("SoapPriceValidation", jRequest);
		jServiceRequest.getJSON();
		return jServiceRequest;
	}
	
	/**
	 * Currency is CAD when the global preference HUBB_SAP_CANADA is "Y"; otherwise it is USD, with
	 * "N" as the default. The description carries the catalog as typed. The line requests quantity
	 * 1 of UOM "EA" at price 0.
	 */
	public JObject buildPricingLine (UserContext context, PriceListContext plc, Security security, String strCatalog) throws Exception {
		JObject joLine = new JObject();

		joLine.set("agreement","");
		joLine.set("agreementLine","");
		joLine.set("countryOfOrigin","");
		String strCanada = context.getGlobalPreferences(null).get("HUBB_SAP_CANADA", "N");
		joLine.set("currencyISOCode",strCanada.equals("Y") ? "CAD" : "USD");
		joLine.set("description",strCatalog);
		joLine.set("expDate","");
		joLine.set("inActive","");
		joLine.set("lineComments","");
		// The first product-search hit's code, or "" when the search keeps nothing.
		String strMfgPartNumber = ProductSearch.getInstance().getMFGPartNumber(context,security, strCatalog, plc.getManufacturerID());
		joLine.set("material",strMfgPartNumber);
		joLine.set("message","");
		joLine.set("plant","");
		joLine.set("productHierarchy","");
		joLine.set("quantity","1");
		joLine.set("reqDelDate","");
		joLine.set("requestedPrice","0");
		joLine.set("SKU","");
		joLine.set("substitueMaterial","");
		joLine.set("substitueReason","");
		joLine.set("typeMark","");
		joLine.set("UOM","EA");
		joLine.set("vcComments","");
		
		return joLine;
	}
	
	/**
	 * Handles each returned item whose material is non-blank and not "INVALIDCAT". The parts list
	 * is fetched again for every item, and the part is keyed by the item's "description" field.
	 * Returns true once any item reaches a non-null list, as the existing comment notes.
	 */
	public boolean updatePriceListEntry (UserContext context, PriceListContext plc, Security security, JObject joResponse) throws Exception {

		boolean b=false;
		
		for (JObject joEntry : joResponse.getJObjectIteratorForKey("priceAgreementItemList")) {
			String strMFGPartNumber = joEntry.getStringForKey("material");
			if (!NString.isBlank (strMFGPartNumber) && !strMFGPartNumber.equalsIgnoreCase("INVALIDCAT")) {
				CHSC_MANUFACTURER_PARTS_LIST list = getList(plc, plc.getTerritoryID(), plc.getManufacturer(), plc
						.isForQuotes());

				if (list != null) {
					int nAALLevel = list.getLevelWithName ("AAL");
					int nLowestLevel = list.getLevelWithName ("Lowest");
					
					CHSC_MANUFACTURERPARTSLISTDATA part = getPart (context.getAnyConnection(), list, joEntry.getStringForKey("description"));
					
					if (part == null) {
						part = new CHSC_MANUFACTURERPARTSLISTDATA (list);
						part.setPartNumber(joEntry.getStringForKey("description"));

						part.setEffectiveStart(null);
						part.setEffectiveEnd(null);
						plc.addMessage("Current: Added part to list: " + joEntry.getStringForKey("description"));
					}
					
					BigDecimal bdAAL = joEntry.getBigDecimalForKey("aalPrice");
					BigDecimal bdCommission = joEntry.getBigDecimalForKey("aalPerc");
					BigDecimal bdLowest = joEntry.getBigDecimalForKey("lowestPrice");
					BigDecimal bdLowestCommission = joEntry.getBigDecimalForKey("lowestPerc");

					part.setMFGPartNumber(joEntry.getStringForKey("material"));
					part.setMFGBrand(plc.getManufacturerID());
					String strDescription = joEntry.getStringForKey("longDescription");
					if (NString.isBlank(strDescription)) {
						strDescription = "";
					}
					part.setDescription(strDescription);
					String strStatus = joEntry.getStringForKey("status");
					if (NString.isBlank(strStatus)) {
						strStatus = "";
					}
					part.setStock(strStatus);
					String strSubstitutionNotes = joEntry.getStringForKey("subNotes");
					if (NString.isBlank(strSubstitutionNotes)) {
						strSubstitutionNotes = "";
					}
					part.setSubstitutionNotes(strSubstitutionNotes);
					
					part.setPriceAtLevel(nAALLevel, bdAAL);
					part.setCommissionAtLevel(nAALLevel, bdCommission);
					part.setPriceAtLevel(nLowestLevel, bdLowest);
					part.setCommissionAtLevel(nLowestLevel, bdLowestCommission);
					part.setBookPrice (joEntry.getBigDecimalForKey ("ospPrice"));
					part.setBookCommission (joEntry.getBigDecimalForKey ("ospPerc"));
					part.setOverageSplit(joEntry.getBigDecimalForKey("overagePercentagePerc"));

					plc.addMessage("Current: Updated pricing and information for: " + joEntry.getStringForKey("description"));

					BigDecimal bdTrty = joEntry.getBigDecimalForKey ("terrPrice");
					BigDecimal bdTrtyComm = joEntry.getBigDecimalForKey ("terrPerc");
					
					// Territory pricing is kept only when terrPrice is positive and differs from
					// the AAL price. For example, an AAL of 10 with a terrPrice of 10 or 0 clears
					// any TRTY level on the part instead.
					if (!(BDMath.isPositive(bdTrty)) || BDMath.equal(bdAAL,bdTrty)) {
						int nTerrLevel = list.getLevelWithName ("TRTY");
						
						if (nTerrLevel > 0) {
							part.setPriceAtLevel(nTerrLevel, null);
							part.setCommissionAtLevel(nTerrLevel, null);
						}
					}
					else {
						if (list.getLevelWithName ("TRTY") < 1) {
							// Find the first unnamed level to hold territory pricing
							int nIndex = 1;

							// Scans levels 1 to 15 for the first blank name. If all are named,
							// nIndex ends at 16 and no TRTY level is created. For example, with
							// levels 1 to 5 named, level 6 becomes "TRTY" with code 0.
							while (nIndex<16) {
								String strLevelName = list.getLevelName(nIndex);
								if (NString.blank(strLevelName)) {
									break;
								}
								nIndex++;
							}
							if (nIndex != 16) {
								list.setLevelName(nIndex, "TRTY");
								list.setLevelCode(nIndex, 0);
								list.save(context.getAnyConnection());
								context.commit();
							}
						}

						// The level is looked up again so that a TRTY level created just above is
						// used.
						part.setPriceAtLevel(list.getLevelWithName ("TRTY"), bdTrty);
						part.setCommissionAtLevel(list.getLevelWithName ("TRTY"), bdTrtyComm);
						
						plc.addMessage("Current: Updated territory pricing for: " + joEntry.getStringForKey("description"));
					}
					
					// Any level named after the identity's OS number is cleared on this part.
					String strOSNumber = security.getIdentity().getOSNumber();
					int nTerrLevel = list.getLevelWithName(strOSNumber);
					
					if (nTerrLevel > 0) {
						part.setPriceAtLevel(nTerrLevel, null);
						part.setCommissionAtLevel(nTerrLevel, null);
					}
					
					BigDecimal bdOverageable = joEntry.getBigDecimalForKey ("overageablePrice");
					BigDecimal bdOverageableComm = joEntry.getBigDecimalForKey ("overageableCommPercent");
					
					// Overageable pricing always goes to level 4, the level getList labels.
					part.setPriceAtLevel(4, bdOverageable);
					part.setCommissionAtLevel(4, bdOverageableComm);
					
					// The item's expDate serves as the requery gray date, as the effective end and
					// as the customer-pricing end date.
					Date expirationDate = joEntry.getDateForKey ("expDate");
					
					part.setRequeryGrayDate(expirationDate);
					part.setEffectiveEnd (expirationDate);

					// The part is committed before customer pricing, so a failure there leaves the
					// part update in place while priceLookup returns false.
					part.save (context.getAnyConnection());
					
					PriceList.getInstance ().clearCache (plc, part.getPartNumber ());
					context.commit ();
					
					
					//Customer Pricing
					
					String strCustomerAccountNumber = getCustomerAccountNumber (context, plc);
					
					// Customer pricing is written only when a customer account number resolves,
					// which requires a distributor on plc.
					if (!NString.isBlank(strCustomerAccountNumber)) {
						BigDecimal bdCust = joEntry.getBigDecimalForKey ("custPrice");
						BigDecimal bdCustComm = joEntry.getBigDecimalForKey ("custPerc");
						
						CHSC_MANUFACTURERPARTSLISTEX.updateInsert(context, plc.getDistributor(), part, null, bdCust, bdCustComm, expirationDate);
						
						plc.addMessage("Current: Updated customer pricing for: " + joEntry.getStringForKey("description") + " customer " + plc.getDistributor().getDistributorName());
						context.commit ();
					}
					
					b=true; //had an entry at least
				}
			}
		}
		
		return b;
	}
	
	/**
	 * When the first lookup returns a part whose number differs from the one requested, it is
	 * replaced by the non-normalized lookup, which may yield null; callers then create a new part.
	 */
	public CHSC_MANUFACTURERPARTSLISTDATA getPart (Connection conn, CHSC_MANUFACTURER_PARTS_LIST list, String strPartNumber) throws SQLException {
		CHSC_MANUFACTURERPARTSLISTDATA part = CHSC_MANUFACTURERPARTSLISTDATA.getOnePart(
				conn, list, strPartNumber);

		if (part != null && !NString.equals (part.getPartNumber(), strPartNumber)) {
			// The match differs from the requested part number; look it up by its non-normalized form
			part = CHSC_MANUFACTURERPARTSLISTDATA.getOnePartByNonNormalizedPartNumber (
					conn, list, strPartNumber);
		}
		
		return part;
	}
	
	/**
	 * Returns "" without a distributor. Otherwise it returns the distributor's account number for
	 * this manufacturer. It falls back to the account's distributor ID when that number is blank,
	 * and to the distributor's own ID when no account exists.
	 */
	public String getCustomerAccountNumber (UserContext context, PriceListContext plc) throws Exception {
		String strCustomerNumber = "";
		CHSC_DISTRIBUTORS dist = plc.getDistributor ();
		
		if (dist != null) {
			strCustomerNumber = dist.getDistributorID();
			CHSC_DISTRIBUTORACCOUNTS acct = CHSC_DISTRIBUTORACCOUNTS.getAccount (context, strCustomerNumber, plc.getManufacturerID());
			if (acct != null) {
				if (!NString.isBlank(acct.getAccountNumber())) {
					strCustomerNumber = acct.getAccountNumber();
				}
				else {
					strCustomerNumber = acct.getDistributorID();
				}
			}
		}
		
		return strCustomerNumber;
	}

	@Override
	public boolean updatePricingForMFGPart(PriceListContext plc, String strMFGPart) {
		boolean b=false;
		
		return b;
	}
	
}

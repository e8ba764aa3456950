/*
 * Validates the commission and overage dollars on an order's lines against values returned by a
 * price-validation web service. loadValidationInformation builds the request through
 * buildPricingRequest and buildPricingLines. While building it, each eligible line's catalog
 * number, price, commission and overage are recorded in hOASISOrderPricing, keyed by PO line UID.
 * It then posts the request and, on success, fills hSAPPricing from the response, keyed by catalog
 * number. The validity and status methods join the two maps on catalog number, so they give
 * meaningful answers only after a load. Amounts on both sides pass through roundUpTo2Decimals
 * before comparison.
 */
package ingen.oasis.specialization.hue.plu;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.orders.resell.TransactionSetRow;
import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.plu.client.Identity;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;

import java.awt.Component;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import norian.json.JArray;
import norian.json.JObject;
import norian.math.BDMath;
import norian.swing.Message;
import norian.util.Debug;
import norian.util.NString;

public class CommissionValidation
    {
    /**
     * Tier codes returned by the SAPPricing matching methods and accepted by getCommissionAtLevel;
     * -1 means no tier matched.
     */
    public static final int AAL_LEVEL = 1;
    public static final int OVG_LEVEL = 2;
    public static final int TERR_LEVEL = 3;
    public static final int CUST_LEVEL = 4;
    /**
     * Parent for message dialogs; set on each call to loadValidationInformation.
     */
    Component cmp;
    /**
     * Service results keyed by the response's description value; replaced with a new map on each
     * successful load, so a failed load keeps the previous contents.
     */
    HashMap<String, SAPPricing> hSAPPricing = new HashMap<String, SAPPricing>();
    /**
     * Order-side values keyed by customer PO line UID, added to by buildPricingLines; a second row
     * with the same UID replaces the first.
     */
    HashMap<Integer, OASISOrderPricing> hOASISOrderPricing = new HashMap<Integer, OASISOrderPricing>();
    public HashMap<Integer, OASISOrderPricing> getOrderData()
	{
	return hOASISOrderPricing;
	}
    /**
     * Stops at the first row failing either check; an empty map, such as before any load, yields
     * true.
     */
    public boolean isEarningsValidForOrder()
	{
	boolean bValid = true;
	for(OASISOrderPricing orderEntry : hOASISOrderPricing.values())
	    {
	    if(!isCommissionValidForRow(orderEntry) || !isOverageValidForRow(orderEntry))
		{
		bValid = false;
		break;
		}
	    }
	return bValid;
	}
    /**
     * A row whose catalog number has no service entry counts as valid, so only rows the service
     * answered can fail.
     */
    public boolean isCommissionValidForRow(OASISOrderPricing orderEntry)
	{
	boolean bValid = true;
	SAPPricing sapEntry = hSAPPricing.get(orderEntry.getCatalogNumber());
	
	// The stored commission is already rounded when built, and rounding again leaves a two-place
	// value unchanged.
	BigDecimal bdCommission = roundUpTo2Decimals(orderEntry.getComm());
	
	if(sapEntry != null && !sapEntry.hasMatchingCommission(bdCommission))
	    {
	    bValid = false;
	    }
	
	return bValid;
	}
    /**
     * Same lookup and null rule as the commission check, applied to the overage split.
     */
    public boolean isOverageValidForRow(OASISOrderPricing orderEntry)
	{
	boolean bValid = true;
	SAPPricing sapEntry = hSAPPricing.get(orderEntry.getCatalogNumber());
	BigDecimal bdOverage = roundUpTo2Decimals(orderEntry.getOverage());
	
	if(sapEntry != null && !sapEntry.hasMatchingOverage(bdOverage))
	    {
	    bValid = false;
	    }
	
	return bValid;
	}
    /**
     * Returns an empty string for an unknown line UID and "Match" when valid, which includes lines
     * with no service entry; otherwise it returns the service's unrounded commission dollars as
     * text.
     */
    public String getCommissionStatus(int nLineUID)
	{
	String strStatus = "";
	
	OASISOrderPricing orderEntry = hOASISOrderPricing.get(nLineUID);
	if(orderEntry != null)
	    {
	    // Only dereferenced on the mismatch branch, which isCommissionValidForRow reaches only
	    // when this entry is non-null.
	    SAPPricing sapEntry = hSAPPricing.get(orderEntry.getCatalogNumber());
	    if(isCommissionValidForRow(orderEntry))
		{
		strStatus = "Match";
		}
	    else
		{
		strStatus = String.valueOf(sapEntry.getCommissionDollars());
		}
	    }
	return strStatus;
	}
    /**
     * Mirrors getCommissionStatus for overage: empty for unknown UID, "Match" when valid,
     * otherwise the service's overage dollars as text.
     */
    public String getOverageStatus(int nLineUID)
	{
	String strStatus = "";
	
	OASISOrderPricing orderEntry = hOASISOrderPricing.get(nLineUID);
	if(orderEntry != null)
	    {
	    SAPPricing sapEntry = hSAPPricing.get(orderEntry.getCatalogNumber());
	    if(isOverageValidForRow(orderEntry))
		{
		strStatus = "Match";
		}
	    else
		{
		strStatus = String.valueOf(sapEntry.getOverageDollars());
		}
	    }
	return strStatus;
	}
    /**
     * Returns true only when the service answered with no status code and a result with blank
     * E_MESSAGE; every other path returns false after showing or logging the cause.
     */
    public boolean loadValidationInformation(Component cmp, Data data, ITransactionSet tset, CHSC_PO po)
	{
	//	-----------------------------------------------------------------------	
	//	Method:	loadValidationInformation
	//	-----------------------------------------------------------------------
	//    NOTE:
	//            This method submits the order information to the Current web
	//        service for price validation
	//	-----------------------------------------------------------------------
	boolean bReturn = false;
	this.cmp = cmp;
	// The try-with-resources closes the transaction context on every exit, including when an
	// exception is thrown.
	try (UserContext contextT = po.getContext().startTransaction())
	    {
	    Security security = Security.getSecurity(data);
	    //	We built the CurrentWebservice call
	    JObject jResponse = null;
	    Identity identity = security.getIdentityPLU();
	    // The workgroup OS number for the order's territory replaces the one on the identity from
	    // getIdentityPLU, but only when both the territory ID and the looked-up number are
	    // non-blank.
	    if(!NString.isBlank(data.getTerritory().getTerritoryID()))
		{
		String strWorkgroupOSNumber = WorkgroupSetup.getInstance(contextT).getOSNumber(data.getTerritory().getTerritoryID());
		if(!NString.isBlank(strWorkgroupOSNumber))
		    {
		    identity.setOSNumber(strWorkgroupOSNumber);
		    }
		}
	    
	    Service svc = new Service();
	    String strURL = svc.getCurrentWebServiceURL(contextT);
	    
	    // The endpoint name is appended directly to the base URL returned by the service helper.
	    strURL += "OASIS_PriceValidation";
	    // Building the request also fills hOASISOrderPricing as a side effect, so order-side data
	    // exists even if the post then fails.
	    JObject jServiceRequest = buildPricingRequest(contextT, security, data, tset);
	    jResponse = svc.Post(contextT, security, jServiceRequest, strURL, this.getClass().getName(), "Price Validation");
	    String strStatus = jResponse.getStringAtPath("Error.StatusCode");
	    jResponse.getJSON();
	    // A non-blank Error.StatusCode is treated as failure: the user sees the code, hSAPPricing
	    // is left untouched and false is returned.
	    if(!NString.isBlank(strStatus))
		{
		//	Display error and return
		Message.msg(cmp, "Current Price Validation", "Status code returned by Current: " + strStatus + "\nContact Current for more information.");
		}
	    else
		{
		String strErrorMsg = "";
		// A missing result object leaves strErrorMsg empty and falls to the error branch below,
		// which then logs an empty message.
		JObject jResult = jResponse.getObjectAtPath("SoapPriceValidationResponse.result");
		if(jResult != null)
		    {
		    strErrorMsg = jResult.getStringForKey("E_MESSAGE");
		    }
		if(jResult != null && NString.isBlank(strErrorMsg))
		    {
		    // The call tracker records success only on this path; the else branch records the
		    // error message instead.
		    svc.logSuccessToCallTracker();
		    
		    //	Now get the response list, keeping the first entry per catalog number
		    hSAPPricing = new HashMap<String, SAPPricing>();
		    for(JObject joEntry : jResult.getJObjectIteratorForKey("priceAgreementItemList"))
			{
			// The response's description is used as the key; buildPricingLines sends each line's
			// part number in that same field and stores it as the catalog number, which is how the
			// later lookups join.
			if(!hSAPPricing.containsKey(joEntry.getStringForKey("description")))
			    {
			    SAPPricing sapPricingRow = new SAPPricing();
			    sapPricingRow.setCatalogNumber(joEntry.getStringForKey("description"));
			    sapPricingRow.setMfgPartNumber(joEntry.getStringForKey("material"));
			    sapPricingRow.setAALPrice(joEntry.getBigDecimalForKey("aalPrice"));
			    sapPricingRow.setAALCommission(joEntry.getBigDecimalForKey("aalPerc"));
			    sapPricingRow.setOveragePrice(joEntry.getBigDecimalForKey("ospPrice"));
			    sapPricingRow.setOverageCommission(joEntry.getBigDecimalForKey("ospPerc"));
			    sapPricingRow.setTrtyPrice(joEntry.getBigDecimalForKey("terrPrice"));
			    sapPricingRow.setTrtyComm(joEntry.getBigDecimalForKey("terrPerc"));
			    sapPricingRow.setCustPrice(joEntry.getBigDecimalForKey("custPrice"));
			    sapPricingRow.setCustComm(joEntry.getBigDecimalForKey("custPerc"));
			
			    // These two dollar amounts are the only values the commission and overage checks
			    // compare; the level prices and percentages feed the tier-matching methods.
			    sapPricingRow.setCommissionDollars(joEntry.getBigDecimalForKey("commission"));
			    sapPricingRow.setOverageDollars(joEntry.getBigDecimalForKey("overageAmount"));
			    
			    hSAPPricing.put(joEntry.getStringForKey("description"), sapPricingRow);
			    }
			}
		    bReturn = true;
		    }
		else
		    {
		    //	Log error and return
		    Debug.getInstance().log("Current - Web Service - SoapPriceValidation unsuccessful");
		    Debug.getInstance().log("Pricing of order could not be validated");
		    Debug.getInstance().log("Message from Current Web Service: " + strErrorMsg);
		    svc.logErrorToCallTracker(strErrorMsg);
		    }
		}
	    }
	catch(Exception ex)
	    {
	    Debug.getInstance().log(ex);
	    // Any exception, including one from building the request or from a missing field, ends
	    // here with a dialog and a false result.
	    Message.msg(cmp, "Current Price Validation\n\nError processing price validation content\nContact Current for more information.", ex);
	    bReturn = false;
	    }
	return bReturn;
	}
    /**
     * Fields with no order data are sent as empty strings; only customer, division, extAgent,
     * sales org, item list and a few fixed codes carry values.
     */
    public JObject buildPricingRequest(UserContext context, Security security, Data data, ITransactionSet tset) throws Exception
	{
	
	JObject jServiceRequest = new JObject();
	JObject jRequest = new JObject();
	JObject joPricingRequestContent = new JObject();
	String strOSNumber = security.getIdentity().getOSNumber();
	// The rep code is the OS number minus its first two characters, e.g. a ten-character number
	// gives eight; a null or shorter value throws, which the caller's catch turns into a dialog.
	String strRepCode = strOSNumber.substring(2);
	//-----------------------------------------------------------------------
	//	agent
	//	agrDate
	//	agreement
	//	agreementAction
	//	agreementType
	//	brand
	//	callType
	//	city
	//	comments
	//	customer
	//	description
	//	distChannel
	//	division
	//	endUser
	//	extAgent
	//	extDescription
	//	extRepNumber
	//	intRepNumber
	//	lbrepnumber
	//	opportunityId
	//	orderFlag
	//	orderReason
	//	orderType
	//	poNumber
	//	poType
	//	priceAgreementItemList
	//	province
	//	salesOrg
	//	soldTo
	//	state
	//	strategicAccount
	//	userEmail
	//	userName
	//	userType
	//	validateFlag
	//	validFrom
	//	validTo
	//	zipCode
	//-----------------------------------------------------------------------
	joPricingRequestContent.set("agent", "");
	joPricingRequestContent.set("agrDate", "");
	joPricingRequestContent.set("agreement", "");
	joPricingRequestContent.set("agreementAction", "");
	joPricingRequestContent.set("agreementType", "");
	joPricingRequestContent.set("brand", "");
	// Fixed literals sent on every request regardless of the order.
	joPricingRequestContent.set("callType", "W");
	joPricingRequestContent.set("city", "");
	joPricingRequestContent.set("comments", "");
	// Chosen by getCustomerAccountNumber's fallback chain, and may be empty when the order has no
	// distributor.
	String strCustomerAccountNumber = getCustomerAccountNumber(context, data);
	joPricingRequestContent.set("customer", strCustomerAccountNumber);

	joPricingRequestContent.set("description", "");
	joPricingRequestContent.set("distChannel", "00");
	// Division and sales org are both looked up from the order's manufacturer ID through
	// BrandMapping.
	String strDivision = BrandMapping.getInstance().getSalesDiv(context, data.getManufacturer().getManufacturerID(), "");
	joPricingRequestContent.set("division", strDivision);

	joPricingRequestContent.set("endUser", "");
	joPricingRequestContent.set("extAgent", strRepCode);
	joPricingRequestContent.set("extDescription", "");
	joPricingRequestContent.set("extRepNumber", "" );
	joPricingRequestContent.set("intRepNumber", "" );
	joPricingRequestContent.set("lbrepnumber", "");
	joPricingRequestContent.set("opportunityId", "");
	joPricingRequestContent.set("orderFlag", "N");
	joPricingRequestContent.set("orderReason" ,"");
	joPricingRequestContent.set("orderType", "");
	joPricingRequestContent.set("poNumber", "");
	joPricingRequestContent.set("poType", "");
	// Must run before the validity checks, since it is what populates hOASISOrderPricing.
	JArray jaPricingLines = buildPricingLines(context, security, tset);
	joPricingRequestContent.set("priceAgreementItemList", jaPricingLines);
	joPricingRequestContent.set("province", "");
	String strSalesOrg = BrandMapping.getInstance().getSalesOrg(context, data.getManufacturer().getManufacturerID(), "");
	joPricingRequestContent.set("salesOrg", strSalesOrg);
	joPricingRequestContent.set("soldTo", "");
	joPricingRequestContent.set("state", "");
	joPricingRequestContent.set("strategicAccount", "");
	joPricingRequestContent.set("userEmail", "");
	joPricingRequestContent.set("userName", "");
	joPricingRequestContent.set("userType", "AGENT");
	joPricingRequestContent.set("validateFlag", "");
	joPricingRequestContent.set("validFrom", "");
	joPricingRequestContent.set("validTo", "");
	joPricingRequestContent.set("zipCode", "");
	//	Build the jRequest
	jRequest.set("request", joPricingRequestContent);
	//	Build the JObject to send to CurrentWebService
	jServiceRequest.set("SoapPriceValidation", jRequest);
	jServiceRequest.getJSON();
	
	return jServiceRequest;
	}
    /**
     * Only rows with a non-null manufacturer that BrandMapping.isHLI accepts and that pass
     * isValidRow become request lines; others are neither sent nor recorded.
     */
    public JArray buildPricingLines(UserContext context, Security security, ITransactionSet tset) throws Exception
	{
	JArray jaLines = new JArray();
	for(ITransactionSetRow row : tset.getRows())
	    {
	    if(row.getManufacturer() != null && BrandMapping.isHLI(row.getManufacturer()) && isValidRow(row))
		{
		//	Get the customer PO line (for commission and overage)
		CHSC_POLINE line = row.getCustomerPOLine();
		JObject joLine = new JObject();
		OASISOrderPricing ordPricing = new OASISOrderPricing();
		ordPricing.setRow(row);
		// The entry is stored before its fields are set; the later setters change the same object,
		// so the map sees the final values.
		hOASISOrderPricing.put(line.getLineUID(), ordPricing);
		//-----------------------------------------------------------------------
		//	agreement
		//	agreementLine
		//	countryOfOrigin
		//	currencyISOCode
		//	description
		//	expDate
		//	inActive
		//	lineComments
		//	material
		//	message
		//	plant
		//	productHierarchy
		//	quantity
		//	reqDelDate
		//	requestedPrice
		//	SKU
		//	substitueMaterial
		//	substitueReason
		//	typeMark
		//	UOM
		//	vcComments
		//-----------------------------------------------------------------------
		if(!NString.isBlank(line.getMFGQuote()))
		    {
		    // A blank or missing manufacturer quote is sent as an empty string instead.
		    joLine.set("agreement", line.getMFGQuote());
		    }
		else
		    {
		    joLine.set("agreement", "");
		    }
		joLine.set("agreementLine", "");
		joLine.set("countryOfOrigin", "");
		joLine.set("currencyISOCode", "USD");
		joLine.set("description", line.getPartNumber());
		ordPricing.setCatalogNumber(line.getPartNumber());
		joLine.set("expDate", "");
		joLine.set("inActive", "");
		joLine.set("lineComments", "");
		// The manufacturer part number comes from ProductSearch using the line's part number and
		// manufacturer, and is both sent as material and kept on the order entry.
		String strMfgPartNumber = ProductSearch.getInstance().getMFGPartNumber(context, security, line.getPartNumber(), line.getManufacturerID());
		joLine.set("material", strMfgPartNumber);
		ordPricing.setMfgPartNumber(strMfgPartNumber);
		joLine.set("message", "");
		joLine.set("plant", "");
		joLine.set("productHierarchy", "");
		// Quantity is always sent as 1, whatever the row's own quantity.
		joLine.set("quantity", "1");
		joLine.set("reqDelDate", "");
		BigDecimal bdSell = null;
		// TransactionSetRow rows send net price plus overage, e.g. 100.005 + 10 = 110.005, rounded
		// to 110.01; other row types send their sell price rounded.
		if(row instanceof TransactionSetRow)
		    {
		    //	Net price plus overage
		    bdSell = row.getNetPrice().add(row.getOverage());
		    bdSell = roundUpTo2Decimals(bdSell);
		    }
		else
		    {
		    bdSell = roundUpTo2Decimals(row.getSellPrice());
		    }
		joLine.set("requestedPrice", bdSell );
		ordPricing.setPrice(bdSell);
		// Commission and overage come from the customer PO line, are rounded and kept only locally
		// for comparison; they are not part of the request.
		BigDecimal bdCommission = line.getCommissionDollars();
		bdCommission = roundUpTo2Decimals(bdCommission);
		ordPricing.setComm(bdCommission);
		BigDecimal bdOverage = line.getOverageSplit();
		bdOverage = roundUpTo2Decimals(bdOverage);
		ordPricing.setOverage(bdOverage);
		joLine.set("SKU", "");
		joLine.set("substitueMaterial", "");
		joLine.set("substitueReason", "");
		joLine.set("typeMark", "");
		joLine.set("UOM", "EA");
		joLine.set("vcComments", "");
		jaLines.add(joLine);
		}
	    }
	
	return jaLines;
	}
    /**
     * Accepts a non-null, non-blank row of part, lot, charge, drawings, profit or note kind, and
     * rejects any split row.
     */
    public boolean isValidRow(ITransactionSetRow row)
	{
	return row != null && !row.isBlank() && (row.isPart() || row.isLot() || row.isCharge() || row.isDrawings() || row.isProfit() || row.isNote()) && !row.isSplit();
	}
    /**
     * Falls back in steps: empty when there is no distributor, then the distributor ID, replaced
     * by the account number when an account exists and its number is non-blank, or by the
     * account's own distributor ID when that number is blank.
     */
    public String getCustomerAccountNumber(UserContext context, Data data) throws Exception
	{
	String strCustomerNumber = "";
	CHSC_DISTRIBUTORS dist = data.getDistributor();
	if(dist != null)
	    {
	    strCustomerNumber = dist.getDistributorID();
	    CHSC_DISTRIBUTORACCOUNTS acct = CHSC_DISTRIBUTORACCOUNTS.getAccount(context, strCustomerNumber, data.getManufacturer().getManufacturerID());
	    if(acct != null)
		{
		if(!NString.isBlank(acct.getAccountNumber()))
		    {
		    strCustomerNumber = acct.getAccountNumber();
		    }
		else
		    {
		    strCustomerNumber = acct.getDistributorID();
		    }
		}
	    }
	
	return strCustomerNumber;
	}
    /**
     * Despite its name it rounds half-up, and only when there are more than two decimals: 12.345
     * becomes 12.35, 12.344 becomes 12.34, while 12.3 and 5 keep their scale. Null becomes zero,
     * so a missing amount compares as zero.
     */
    public BigDecimal roundUpTo2Decimals(BigDecimal bdAmt)
	{
	if(bdAmt == null)
	    {
	    return BigDecimal.ZERO;
	    }
	
	if(bdAmt.scale() > 2)
	    {
	    return bdAmt.setScale(2, RoundingMode.HALF_UP);
	    }
	else
	    {
	    return bdAmt;
	    }
	}	
    /**
     * Inner class holding one order line's values as sent and recorded by buildPricingLines.
     */
    public class OASISOrderPricing
	{
	String strMaterialNumber = "";
	String strCatalogNumber = "";
	BigDecimal bdPrice = null;
	BigDecimal bdComm = null;
	BigDecimal bdOverage = null;
	ITransactionSetRow row = null;
	String strMfgPartNumber = "";
	/**
	 * -1 marks no tier matched, the same code the SAPPricing matching methods return.
	 */
	int nMatchLevel = -1;
	public BigDecimal getPrice()
	    {
	    return bdPrice;
	    }
	public void setPrice(BigDecimal Price)
	    {
	    bdPrice = Price;
	    }
	public BigDecimal getComm()
	    {
	    return bdComm;
	    }
	public void setComm(BigDecimal Comm)
	    {
	    bdComm = Comm;
	    }
	public BigDecimal getOverage()
	    {
	    return bdOverage;
	    }
	public void setOverage(BigDecimal bdOverage)
	    {
	    this.bdOverage = bdOverage;
	    }
	public ITransactionSetRow getRow()
	    {
	    return row;
	    }
	public void setRow(ITransactionSetRow row)
	    {
	    this.row = row;
	    }
	public String getMfgPartNumber()
	    {
	    return strMfgPartNumber;
	    }
	public void setMfgPartNumber(String MfgPartNumber)
	    {
	    strMfgPartNumber = MfgPartNumber;
	    }
	public void setCatalogNumber (String catalogNumber)
	    {
	    this.strCatalogNumber = catalogNumber;
	    }
	public String getCatalogNumber ()
	    {
	    return strCatalogNumber;
	    }
	public int getMatchLevel()
	    {
	    return nMatchLevel;
	    }
	public void setMatchLevel(int MatchLevel)
	    {
	    this.nMatchLevel = MatchLevel;
	    }
	}
    /**
     * Inner class holding one service response entry; being non-static, it can call the outer
     * roundUpTo2Decimals so both sides round alike.
     */
    public class SAPPricing
	{
	String strMfgPartNumber = "";
	String strCatalogNumber = "";
	BigDecimal bdAALPrice = null;
	BigDecimal bdAALCommission = null;
	BigDecimal bdAALCommissionDollars = null;
	BigDecimal bdOveragePrice = null;
	BigDecimal bdOverageCommission = null;
	BigDecimal bdOverageCommissionDollars = null;
	BigDecimal bdTrtyPrice = null;
	BigDecimal bdTrtyComm = null;
	BigDecimal bdTrtyCommDollars = null;
	BigDecimal bdCustPrice = null;
	BigDecimal bdCustComm = null;
	BigDecimal bdCustCommDollars = null;
	BigDecimal bdCommissionDollarsForPrice = null;
	BigDecimal bdOverageDollarsForPrice = null;
	/**
	 * A null commission from the service rounds to zero, so it matches an order commission of
	 * zero.
	 */
	public boolean hasMatchingCommission(BigDecimal bdOASISCommission)
	    {
	    //	Now compare the commissions as dollars...
	    BigDecimal bdSAPCommission = roundUpTo2Decimals(bdCommissionDollarsForPrice);
	    
	    return BDMath.equal(bdSAPCommission, bdOASISCommission);
	    }
	public boolean hasMatchingOverage(BigDecimal bdOASISOverage)
	    {
	    //	Now compare the overages as dollars...
	    BigDecimal bdSAPOverage = roundUpTo2Decimals(bdOverageDollarsForPrice);
	    
	    return BDMath.equal(bdSAPOverage, bdOASISOverage);

	    }
	/**
	 * Tiers are tested in the order AAL, OVG, TERR, CUST and the first equal price wins. For
	 * example, if the AAL and TERR prices are both 50.00, a price of 50.00 returns AAL_LEVEL,
	 * which is 1.
	 */
	public int getMatchPriceLevel(BigDecimal bdPrice)
	    {
	    int nMatchLevel = -1;
	    if(BDMath.equal(bdAALPrice, bdPrice))
		{
		nMatchLevel = CommissionValidation.AAL_LEVEL;
		}
	    else if(BDMath.equal(bdOveragePrice, bdPrice))
		{
		nMatchLevel = CommissionValidation.OVG_LEVEL;
		}
	    else if(BDMath.equal(bdTrtyPrice, bdPrice))
		{
		nMatchLevel = CommissionValidation.TERR_LEVEL;
		}
	    else if(BDMath.equal(bdCustPrice, bdPrice))
		{
		nMatchLevel = CommissionValidation.CUST_LEVEL;
		}
	    
	    return nMatchLevel;
	    }

	/**
	 * Same first-match order as getMatchPriceLevel, applied to the tier commission percentages
	 * instead of prices.
	 */
	public int getMatchingCommissionLevel(BigDecimal bdComm)
	    {
	    int nMatchLevel = -1;
	    if(BDMath.equal(bdAALCommission, bdComm))
		{
		nMatchLevel = CommissionValidation.AAL_LEVEL;
		}
	    else if(BDMath.equal(bdOverageCommission, bdComm))
		{
		nMatchLevel = CommissionValidation.OVG_LEVEL;
		}
	    else if(BDMath.equal(bdTrtyComm, bdComm))
		{
		nMatchLevel = CommissionValidation.TERR_LEVEL;
		}
	    else if(BDMath.equal(bdCustComm, bdComm))
		{
		nMatchLevel = CommissionValidation.CUST_LEVEL;
		}
	    
	    return nMatchLevel;
	    }
	/**
	 * Any code outside 1 to 4, including the -1 no-match result, yields zero rather than null.
	 */
	public BigDecimal getCommissionAtLevel(int nLevel)
	    {
	    switch(nLevel)
		{
		case CommissionValidation.AAL_LEVEL:
		    return getAALCommission();
		case CommissionValidation.OVG_LEVEL:
		    return getOverageCommission();
		case CommissionValidation.TERR_LEVEL:
		    return getTrtyComm();
		case CommissionValidation.CUST_LEVEL:
		    return getCustComm();
		default:
		    return BigDecimal.ZERO;
		}
	    }
	public String getMfgPartNumber()
	    {
	    return strMfgPartNumber;
	    }
	public void setMfgPartNumber(String MfgPartNumber)
	    {
	    strMfgPartNumber = MfgPartNumber;
	    }
	public void setCatalogNumber (String catalogNumber)
	    {
	    this.strCatalogNumber = catalogNumber;
	    }
	public String getCatalogNumber ()
	    {
	    return strCatalogNumber;
	    }
	public BigDecimal getAALPrice()
	    {
	    return bdAALPrice;
	    }
	public void setAALPrice(BigDecimal AAL)
	    {
	    bdAALPrice = AAL;
	    }
	public BigDecimal getAALCommission()
	    {
	    return bdAALCommission;
	    }
	public void setAALCommission(BigDecimal AALCommission)
	    {
	    bdAALCommission = AALCommission;
	    }
	public BigDecimal getAALCommissionDollars()
	    {
	    return bdAALCommissionDollars;
	    }
	public void setAALCommissionDollars(BigDecimal AALCommission)
	    {
	    bdAALCommissionDollars = AALCommission;
	    }
	public BigDecimal getOveragePrice()
	    {
	    return bdOveragePrice;
	    }
	public void setOveragePrice(BigDecimal Overage)
	    {
	    bdOveragePrice = Overage;
	    }
	public BigDecimal getOverageCommission()
	    {
	    return bdOverageCommission;
	    }
	public void setOverageCommission(BigDecimal OverageCommission)
	    {
	    bdOverageCommission = OverageCommission;
	    }
	public BigDecimal getOverageCommissionDollars()
	    {
	    return bdOverageCommissionDollars;
	    }
	public void setOverageCommissionDollars(BigDecimal OverageCommission)
	    {
	    bdOverageCommissionDollars = OverageCommission;
	    }
	public BigDecimal getTrtyPrice()
	    {
	    return bdTrtyPrice;
	    }
	public void setTrtyPrice(BigDecimal Trty)
	    {
	    bdTrtyPrice = Trty;
	    }
	public BigDecimal getTrtyComm()
	    {
	    return bdTrtyComm;
	    }
	public void setTrtyComm(BigDecimal TrtyComm)
	    {
	    bdTrtyComm = TrtyComm;
	    }
	public BigDecimal getTrtyCommDollars()
	    {
	    return bdTrtyCommDollars;
	    }
	public void setTrtyCommDollars(BigDecimal TrtyComm)
	    {
	    bdTrtyCommDollars = TrtyComm;
	    }
	public BigDecimal getCustPrice()
	    {
	    return bdCustPrice;
	    }
	public void setCustPrice(BigDecimal Cust)
	    {
	    bdCustPrice = Cust;
	    }
	public BigDecimal getCustComm()
	    {
	    return bdCustComm;
	    }
	public void setCustComm(BigDecimal CustComm)
	    {
	    bdCustComm = CustComm;
	    }
	public BigDecimal getCustCommDollars()
	    {
	    return bdCustCommDollars;
	    }
	public void setCustCommDollars(BigDecimal CustComm)
	    {
	    bdCustCommDollars = CustComm;
	    }
	/**
	 * Holds the response's commission value, the one hasMatchingCommission compares and
	 * getCommissionStatus reports.
	 */
	public BigDecimal getCommissionDollars()
	    {
	    return bdCommissionDollarsForPrice;
	    }
	public void setCommissionDollars(BigDecimal bdVal)
	    {
	    bdCommissionDollarsForPrice = bdVal;
	    }
	/**
	 * Holds the response's overageAmount, the one hasMatchingOverage compares and getOverageStatus
	 * reports.
	 */
	public BigDecimal getOverageDollars()
	    {
	    return bdOverageDollarsForPrice;
	    }
	public void setOverageDollars(BigDecimal bdVal)
	    {
	    bdOverageDollarsForPrice = bdVal;
	    }
	}
    }

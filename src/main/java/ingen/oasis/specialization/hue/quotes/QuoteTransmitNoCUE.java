/*
 * Builds a create-quote request for a stored quote, posts it as JSON to a remote web service, and
 * on success archives the exchange and emails a PDF of the quote. send is the entry point. It
 * loads the quote's transaction set, reads option flags from the Data parameter string, validates
 * the quote, and assembles a header with buildHeader and a line array with buildLines before
 * posting. getDivision, getSaleOrg and buildLines all filter rows through setPrintOption,
 * isValidRow and getQuantity, which read fields that send assigns, so they must run after send has
 * set data, qts, security and the flags. Request and response are stored as quote attachments
 * before createRFQPDF and email run.
 */
package ingen.oasis.specialization.hue.quotes;

import ingen.oasis.core.exceptions.HardStop;
import ingen.oasis.interapp.messaging.SendMessage;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.quotes2.QuoteTransactionSet_Factory;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.plu.ProductSearch;
import ingen.oasis.specialization.hue.quotes.client.Contact;
import ingen.oasis.specialization.hue.quotes.client.Party;
import ingen.oasis.specialization.hue.quotes.client.Quotes_PortType;
import ingen.oasis.specialization.hue.quotes.data.PartyFactory;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;
import ingen.oasis.swing.attachments.IAttachment;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.quotes.CHSC_QUOTE;
import ixraren.chs.quotes.CHSC_QUOTEMANUFACTURER;
import ixraren.chs.quotes.PrintRenderer;
import ixraren.chs.quotes.printrenderer.Data;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import ixraren.chs.supervisor.CHSC_TERRITORY;
import ixraren.chs.supervisor.CHSC_USERS;
import ixraren.sql.DBObject;
import ixraren.util.StringExtras;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;

import norian.email.IMessageItem;
import norian.email.mw.sm.SAddress;
import norian.json.JArray;
import norian.json.JObject;
import norian.json.PrettyPrint;
import norian.math.BDMath;
import norian.swing.Message;
import norian.util.DateUtil;
import norian.util.Debug;
import norian.util.Internet;
import norian.util.NString;

public class QuoteTransmitNoCUE {
	/**
	 * Replaced inside send by a fresh login context, so the constructor's context only serves to
	 * resolve the endpoint URL.
	 */
	UserContext context;
	/**
	 * Set by send and read by the row filters, getComments, createRFQPDF and email; those methods
	 * need send to have run first.
	 */
	Data data;
	IQuoteTransactionSet qts;
	QUOTE quote2Data;
	Service svc;
	/**
	 * Base web-service URL with the create-quote operation name appended, fixed at construction;
	 * every send posts here.
	 */
	String strURL;
	Quotes_PortType service;
	Security security;
	boolean bSpecReg = false;
	/**
	 * The four option flags are plain substring tests on the Data parameter string, each false
	 * when its marker is absent.
	 */
	boolean bQuoteOptions;
	boolean bWinOptions;
	boolean bPendingOptions;
	boolean bSellPrice;

	public QuoteTransmitNoCUE(UserContext context) throws Exception {
		this.context = context;
		svc = new Service();
		strURL = svc.getCurrentWebServiceURL(context);
		strURL = strURL + "OASIS_CreateQuote";
	}

	/**
	 * Returns true only when the response has no Error.StatusCode and a blank E_MESSAGE. A failed
	 * project check returns false, an empty line list throws HardStop, and PDF or email failures
	 * leave the result true.
	 */
	public boolean send(Component cmp, CHSC_QUOTE quote, Data data, File[] fileAttached, boolean bSpecReg) throws Exception {
		boolean bSent = false;
		this.data = data;		
		this.bSpecReg = bSpecReg;
		context = UserLogin.getContext(cmp, 512, 2);
		qts = QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(null, context, quote.getDBID(), quote.getQuoteID());
		quote2Data = (QUOTE) qts.getQuote();
		// Prepare variables for later checking.
		bQuoteOptions = data.getParmsS().contains("QUOTE_OPTIONS:");
		bWinOptions = data.getParmsS().contains("WINNING_OPTIONS:");
		bPendingOptions = data.getParmsS().contains("PENDING_OPTIONS:");
		bSellPrice = data.getParmsS().contains("SELL_PRICE:");
		if (!isQuoteValid(cmp, quote))
			return false;
		//--- build message
		security = Security.getSecurity(context, data.getManufacturer());	
		JObject jServiceRequest = new JObject();
		JObject jRequest = new JObject();	
		JObject jContent = buildHeader(data, quote);
		// buildLines returns an empty array when a row fails the quantity check, after the user
		// has been shown a message; that case ends in the HardStop below.
		JArray jaLines = buildLines(cmp);
		if (jaLines == null || jaLines.getSize() == 0) throw new HardStop("Nothing to send.");	
		jContent.set("priceAgreementItemList", jaLines);
		jRequest.set("request",jContent);
		// Resulting shape: SoapCreateQuote, then request, then the header fields plus
		// priceAgreementItemList.
		jServiceRequest.set("SoapCreateQuote", jRequest);
		jServiceRequest.getJSON();
		JObject jResponse = svc.Post(context, security, jServiceRequest,
				strURL, getClass().getName(), "RFQ Send");
		String strStatus = jResponse.getStringAtPath("Error.StatusCode");
		jResponse.getJSON();
		// A non-blank status code skips both branches, so send returns false without logging here.
		if (NString.isBlank(strStatus)) {
			JObject jResult = jResponse.getObjectAtPath("SoapCreateQuoteResponse.result");
			String strErrorMsg = jResult.getStringForKey("E_MESSAGE");
			if (NString.isBlank(strErrorMsg)) {
				bSent = true;
				
				// Request and response are pretty-printed and saved as two separate attachments,
				// each through its own save call.
				IAttachment att = quote.newAttachment(context);
				PrettyPrint jsonPrint = new PrettyPrint();
				StringBuilder sb = new StringBuilder();
				jsonPrint.print(jServiceRequest, sb);
				att.setDescription("Current RFQ Send - request sent to Current");
				att.setAttachment(sb.toString().getBytes());
				att.setFileName("Current-RFQSend-REQ.json");
				((DBObject) att).save(context.getAnyConnection());
				
				att = quote.newAttachment(context);
				sb = new StringBuilder();
				jsonPrint.print(jResponse, sb);
				att.setDescription("Current RFQ Send - response received from Current");
				att.setAttachment(sb.toString().getBytes());
				att.setFileName("Current-RFQSend-RESP.json");
				((DBObject) att).save(context.getAnyConnection());
				svc.logSuccessToCallTracker();
				
				// The email step runs only when a temp file was produced, even if rendering into
				// it failed afterwards.
				File fileRFQ = createRFQPDF(cmp, quote);
				if (fileRFQ != null) {
					email(cmp, quote, fileRFQ);
				}
				
			} else {
				// Failure branch: logs the quote number and service message, records the error
				// with the call tracker, and bSent stays false.
				Debug.getInstance().log("Current - Web Service - OASIS_CreateQuote unsuccessful");
				Debug.getInstance().log("Quote being processed: "+ qts.getFullQuoteNumber());
				Debug.getInstance().log("Message from Current Web Service: " + strErrorMsg);
				svc.logErrorToCallTracker(strErrorMsg);
			}
		}
		
		
		return bSent;
	}

	/**
	 * The validity window is based on database time rather than the local clock: validFrom is that
	 * day and validTo is the same time 30 days later.
	 */
	public JObject buildHeader(Data data, CHSC_QUOTE quote) throws Exception {
		Calendar calDays = Calendar.getInstance();
		calDays.setTime(DBObject.getDBTime(context.getAnyConnection()));
		Date dateToday = calDays.getTime();
		calDays.add(Calendar.DAY_OF_YEAR, 30);
		Date dateIn30Days = calDays.getTime();

		JObject joRequest = new JObject();

		joRequest.set("agent", "");
		joRequest.set("agrDate", "");
		joRequest.set("agreement", "");
		joRequest.set("agreementAction", "");
		// The agreement type code is chosen only by the spec-registration flag.
		if (!isSpecReg()) {
			joRequest.set("agreementType", "ZPQT");
		} else {
			joRequest.set("agreementType", "ZSPC");
		}
		joRequest.set("callType", "");

		// City is upper-cased; a null or blank location becomes an empty string.
		String strCity = quote.getLocation();
		if (!NString.isBlank(strCity))
			strCity = strCity.toUpperCase();
		else
			strCity = "";
		joRequest.set("city", strCity);
		joRequest.set("comments", Internet.normalize(getComments()));
		
		joRequest.set("customer", "");
		joRequest.set("description", quote.getFullQuoteNumber());
		joRequest.set("distChannel", "00");
		// getDivision and getSaleOrg scan the quote rows, so qts and data must already be set by
		// send.
		joRequest.set("division", getDivision());
		joRequest.set("endUser", "");
		joRequest.set("extAgent", "");
		joRequest.set("extDescription", Internet.normalize(quote.getProject()));
		
		// The rep code is the OS number without its first two characters, for example "AB1234"
		// gives "1234". It fills both extRepNumber and soldTo. The OS number needs at least two
		// characters, or substring throws.
		String strOSNumber = WorkgroupSetup.getInstance(context).getOSNumber(quote.getCreateTerritoryID());	    	
    	String strRepCode = strOSNumber.substring(2);
		joRequest.set("extRepNumber", strRepCode);
		
		joRequest.set("intRepNumber", "");
		joRequest.set("lbrepnumber", "");
		// For example, DBID 7 and quote ID 42 give "Q:7:42".
		joRequest.set("oasisQuoteNo", "Q:" + quote.getDBID() + ":" + quote.getQuoteID());
		joRequest.set("opportunityId", "");
		joRequest.set("orderFlag", "");
		joRequest.set("orderReason", "");
		joRequest.set("orderType", "");
		joRequest.set("poNumber", "");
		joRequest.set("poType", "");
		
		// State is filled the same way as city and is sent as both province and state.
		String strState = quote.getLocationState();
		if (!NString.isBlank(strState))
			strState = strState.toUpperCase();
		else
			strState = "";
		joRequest.set("province", strState);
		joRequest.set("salesOrg",  getSaleOrg());
		joRequest.set("soldTo", strRepCode);
		joRequest.set("state", strState);
		joRequest.set("strategicAccount", "");

		// If the quoter user is not found, email and name are sent as empty strings.
		CHSC_USERS user = CHSC_USERS.getUser(qts.getContext(), qts.getQuote().getQuoterUserID());				
		if(user != null){			
			joRequest.set("userEmail", user.getEMail());
			joRequest.set("userName", user.getFullName());
		} else {
			joRequest.set("userEmail", "");
			joRequest.set("userName", "");
		}
		joRequest.set("userType", "AGENT");
		joRequest.set("validateFlag", "");
		joRequest.set("validFrom", DateUtil.getDatabaseStandard(dateToday, false));
		joRequest.set("validTo", DateUtil.getDatabaseStandard(dateIn30Days, false));
		joRequest.set("zipCode", "");

		return joRequest;
	}

	/**
	 * Uses the remarks of the first CHSC_QUOTEMANUFACTURER in the Data parameter vector, and
	 * returns "" when there is none or its remarks are blank.
	 */
	public String getComments() {
		String strComments = "";
		
		CHSC_QUOTEMANUFACTURER qmSpecialization = null;
		for (Object o : data.getParmsV()) {
			if (o instanceof CHSC_QUOTEMANUFACTURER) {
				qmSpecialization = (CHSC_QUOTEMANUFACTURER)o;
				break;
			}
		}
		if (qmSpecialization != null && !NString.isBlank(qmSpecialization.getRemarks())) {
			strComments = qmSpecialization.getRemarks();
		}
		
		return strComments;
	}
	
	/**
	 * Returns the hide state for this row. Only option rows outside a spec registration change it;
	 * every other row gets the incoming value back. Callers thread it through their loop, so the
	 * state set by an option row carries over to the following non-option rows. Abandoned and lost
	 * options are always hidden, and other option kinds are always shown. In a spec registration
	 * the starting false is never changed.
	 */
	public boolean setPrintOption(IQuoteTransactionSetRow row, boolean bInHide) {
		if (row.isOptionAny() && !isSpecReg()) {
			if (row.isOption()) {// Q Options
				bInHide = !bQuoteOptions;
			} else if (row.isOptionPending()) {
				bInHide = !bPendingOptions;
			} else if (row.isOptionWin()) {
				bInHide = !bWinOptions;
			} else if (row.isOptionAbandoned() || row.isOptionLost()) {// Ln Options
				bInHide = true;
			} else {
				bInHide = false;
			}
		}
		return bInHide;
	}
	
	/**
	 * A row is valid when it is not hidden, is a part, lot, accessory, kit component or lamp, and
	 * belongs to a selected manufacturer. Outside spec registration it must also have a positive
	 * quantity when zero suppression is on. For example, with suppression on, a part with quantity
	 * 0 is skipped.
	 */
	public boolean isValidRow(IQuoteTransactionSetRow row, boolean bInHide) {
		boolean bIsValid = false;
		if (!bInHide && (row.isPart() || row.isLot() || row.isAcc() || row.isKitComponentOrLamp(true)) &&					
				(isSpecReg() || (!data.suppressZeros() || (data.suppressZeros() && (BDMath.isPositive(new BigDecimal(getQuantity(row))))))) &&
				(data.isSelectedMFG(row.getManufacturerID()))) {
			bIsValid = true;
		}
		return bIsValid;
	}
	
	/**
	 * Because isValidRow runs first, a non-positive quantity reaches this check only when zero
	 * suppression is off. That case shows a dialog and returns false; spec registrations always
	 * pass.
	 */
	public boolean isValidQuantity(Component cmp, IQuoteTransactionSetRow row) {
		boolean bReturn = true;
		if (!isSpecReg()) {
			BigDecimal bdRowQty = new BigDecimal(getQuantity(row));
			if (!data.suppressZeros() && !BDMath.isPositive(bdRowQty)) {	
				Message.msg(cmp, "Current - RFQ Submission Is Invalid",
						"Quantities required on all items sent to Current.\n"
						+ "Either choose the Suppress Zero QTY Items option or \n"
						+ "ensure all items to be sent to Current contain a non-zero quantity.");
				bReturn = false;
			}
		}
		return bReturn;
	}
	
	/**
	 * Takes the sales division from the brand mapping of the first valid row's manufacturer, or ""
	 * when no row qualifies.
	 */
	public String getDivision() throws Exception {
		String strDivision = "";
		boolean bInHide = false;
		for (IQuoteTransactionSetRow row : qts.getRows()) {
			bInHide = setPrintOption(row, bInHide);
			if (isValidRow(row, bInHide)) {
				strDivision = BrandMapping.getInstance().getSalesDiv(qts.getContext(), row.getManufacturerID(), "");
				break;
			}
		}
		return strDivision;
	}
	
	/**
	 * Uses the same filter as getDivision, so both pick the same first row.
	 */
	public String getSaleOrg() throws Exception {
		String strSalesOrg = "";
		boolean bInHide = false;
		for (IQuoteTransactionSetRow row : qts.getRows()) {
			bInHide = setPrintOption(row, bInHide);
			if (isValidRow(row, bInHide)) {
				strSalesOrg = BrandMapping.getInstance().getSalesOrg(qts.getContext(), row.getManufacturerID(), "");
				break;
			}		
		}
		return strSalesOrg;
	}
	
	/**
	 * Adds one JSON line per valid row, in row order. The first quantity failure discards all
	 * lines built so far and stops the loop, so the dialog appears once and send receives an empty
	 * array.
	 */
	public JArray buildLines(Component cmp) throws Exception {
		JArray jArrLines = new JArray();
		boolean bInHide = false;
		for (IQuoteTransactionSetRow row : qts.getRows()) {
			bInHide = setPrintOption(row, bInHide);
			if (!isValidRow(row, bInHide))
				continue;
			// Check for any invalid quantities
			if (!isValidQuantity(cmp, row)) {
				jArrLines = new JArray();
				break;
			}
			JObject joLine = new JObject();
			// There is no agreement line for an initial sale.
			joLine.set("agreement", "");// required - leave blank for initial sent.
			joLine.set("agreementLine", "");// no agreement = leave blank.
			joLine.set("countryOfOrigin", "");// use '' blank.			
			// Currency is CAD only when the global preference flag reads "Y"; a missing preference
			// defaults to "N", which gives USD.
			joLine.set("currencyISOCode", context.getGlobalPreferences(null).get("HUBB_SAP_CANADA", "N").equals("Y") ? "CAD" : "USD");
			joLine.set("description", row.getPartNumber());
			joLine.set("leadTime", "");// leave blank
			joLine.set("lightTax", "");
			joLine.set("lineComments", Internet.normalize(row.getLineNote()));
			// The material is the manufacturer part number, looked up from the quote part number
			// with the security object set in send.
			String strMfgPartNumber = ProductSearch.getInstance().getMFGPartNumber(context, security, row.getPartNumber(), row.getManufacturerID());
			joLine.set("material", strMfgPartNumber);
			joLine.set("message", "");// required - leave blank for intial sent -- when errors come in.
			joLine.set("oasisQuoteLine", row.getQuoteLine().getLineUID());
			joLine.set("plant", "");
			joLine.set("productHierarchy", "");
			
			// For example, in a spec registration a part with no quantity gets 0 from getQuantity
			// and is then sent as 1.
			int nRowQty = getQuantity(row);
			joLine.set("quantity", nRowQty);

			// Spec registrations always send at least a quantity of one
			if (isSpecReg()) {
				int nQty = 0;
				try {
					// The quantity is read back from the JSON line; any read failure counts as 0,
					// which is then replaced by 1.
					nQty = joLine.getIntegerForKey("quantity");
				} catch (Exception ex) {
					nQty = 0;
				}
				if (nQty <= 0) {
					joLine.set("quantity", 1);
				}
			}
			
			joLine.set("reasonRej", ""); 	// required - leave blank for intial sent -- when errors come in.
			joLine.set("reasonRejText", "");
			joLine.set("reqDelDate", "");
			// With the SELL_PRICE marker the sell price is used, otherwise the manufacturer
			// target; a null or non-positive price is sent as 0.
			if (bSellPrice) {
				if ( row.getSell() != null && BDMath.isPositive(row.getSell()))
					joLine.set("requestedPrice", row.getSell());
				else
					joLine.set("requestedPrice", new BigDecimal(0));
			} else {
				if ( row.getMFGTarget() != null && BDMath.isPositive(row.getMFGTarget()))
					joLine.set("requestedPrice", row.getMFGTarget());
				else
					joLine.set("requestedPrice", new BigDecimal(0));			
			}
			joLine.set("SKU", "");
			joLine.set("substitueMaterial", "");
			joLine.set("substitueReason", "");
			joLine.set("typeMark", row.getType());
			joLine.set("UOM", "EA");
			joLine.set("vcComments", "");
			joLine.set("weeeLamp", ""); 	// required - leave blank for intial sent -- when errors come in.
			joLine.set("weeeLampIr", ""); 	// required - leave blank for intial sent -- when errors come in.
			joLine.set("weeeLight", ""); 	// required - leave blank for intial sent -- when errors come in.
			
			jArrLines.add(joLine);
		}
		return jArrLines;
	}
	
	/**
	 * Returns null when no account exists for the distributor and manufacturer pair.
	 */
	String getAccountNumber(IQuoteTransactionSet tset, String strDistributorID, String strManufacturerID) throws SQLException {
		String strAccount = null;
		CHSC_DISTRIBUTORACCOUNTS acct = CHSC_DISTRIBUTORACCOUNTS.getAccount(tset.getContext(), strDistributorID, strManufacturerID);	
		if(acct!=null) {
			strAccount = acct.getAccountNumber();
		} 
		return strAccount;
	}
	
	/**
	 * Lots count as 1 and parts use their own quantity. Kit components, lamps and accessories
	 * multiply their quantity by the parent kit's, for example 2 per kit times 3 kits gives 6.
	 * intValue truncates fractions, so 2.5 becomes 2. A missing quantity, kit or kit quantity
	 * gives 0, as does any other row type.
	 */
	public int getQuantity(IQuoteTransactionSetRow row) {
		int nQuantity = 0;
		if (row.isLot()) {
			nQuantity = 1;	
		} else if (row.isPart()) {
			if (row.getQuantity() != null) { // from quote line
				nQuantity = row.getQuantity().intValue(); 
			} else {
				nQuantity = 0;
			}
		} else if (row.isKitComponentOrLamp(true) || row.isAcc()) {
			if (row.getQuantity() != null) {
				IQuoteTransactionSetRow rowKit = row.getKit();
				if (rowKit != null && rowKit.getQuantity() != null) {
					BigDecimal bdQty = BDMath.multiply(row.getQuantity(), rowKit.getQuantity());
					nQuantity = bdQty.intValue();
				} else {
					nQuantity = 0;
				}
			} else {
				nQuantity = 0;
			}
		}
		return nQuantity;
	}
	
	/**
	 * Returns null when the user has no assigned territory. Otherwise it returns the territory's
	 * party with a single Quoter contact. The contact ID starts as the quote's quoter ID and is
	 * overwritten by the user record's ID when that user is found.
	 */
	Party getWorkgroup() throws SQLException {
		Party party = null;
		CHSC_TERRITORY trty = context.getAssignedTerritory();
		if (trty != null) {
			party = PartyFactory.getInstance().getPartyFrom(context, trty);
			Contact[] contacts = new Contact[1];
			contacts[0] = new Contact(); 
			contacts[0].setRole("Quoter");
			contacts[0].setID(qts.getQuote().getQuoterUserID());		//sets user id
			CHSC_USERS user = CHSC_USERS.getUser(context, qts.getQuote().getQuoterUserID());
			if (user != null) {
				contacts[0].setFullName(user.getFullName());			//sets user full name
				contacts[0].setEMail(user.getEMail());					//sets user email 
				contacts[0].setID(user.getUserID()); 					//sets user id
			}
			party.setContacts(contacts);							//user full name, email, user id
		}
		return party;
	}
	
	public boolean isSpecReg() {
		return bSpecReg;
	}

	/**
	 * The name is the DB ID and quote number with spaces and punctuation removed, for example 7
	 * and "A-12 3" give "7A123". The renderer writes the PDF to the temp file without launching a
	 * viewer. Exceptions are shown as a dialog and logged, and the file is still returned if it
	 * was created before the failure.
	 */
	public File createRFQPDF(Component cmp, CHSC_QUOTE quote) {
		File fileRFQ = null;
		try {
			String strFileName = quote.getDBID() + "-" + quote.getQuoteNumber();
			strFileName = StringExtras.removeChars(strFileName, " `~!@#$%^&*()_-=+[]\\{}|;':\"/?,.<>");
			fileRFQ = File.createTempFile("Quote " + strFileName, ".pdf");
			PrintRenderer pr = new PrintRenderer(cmp, context, quote, "file:pdf:" + fileRFQ.getAbsoluteFile(), data.getParmsV(), data.getParmsS());
			pr.setLaunch(false);
			pr.print();
		} catch (Exception ex) {
			Message.msg(cmp, "QUOTE SUCCESSFULLY SENT TO CURRENT", "The PDF print process failed, but the quote was sent to Current successfully.");
			Debug.getInstance().log(ex);
		}
		return fileRFQ;
	}

	/**
	 * Sends the PDF from the Data context's user to a fixed recipient address. It returns true
	 * only when SendMessage has stamped a sent date, and any exception is shown as a dialog and
	 * logged rather than thrown.
	 */
	public boolean email(Component cmp, CHSC_QUOTE quote, File fileRFQ ) {
		boolean bEmailSent = false;
		try {
			ingen.oasis.interapp.messaging.Message msg = new ingen.oasis.interapp.messaging.Message(data.getContext(), quote);
			
			IMessageItem miPDF = msg.addItem();
			miPDF.setContent("pdf", fileRFQ);
			msg.setFrom(data.getContext().getUser());		
			
			SAddress addr = new SAddress("rfq@supplier.example"); 
			msg.addTo(addr);
			
			String strFor = "OASIS Quote " + data.getQuote().getQuoteNumber();
			String strJOB;
			// A blank project leaves strJOB empty, so the subject then ends in " - " with nothing
			// after it.
			if (StringExtras.isBlankNULL(data.getQuote().getProject()))
				strJOB = "";
			else
				strJOB = " - " + data.getQuote().getProject();
			msg.setSubject(strFor + " Quote# " + data.getQuote().getFullQuoteNumber() + " - " + strJOB);	
			
			String strMessage = "";
			String strTo = "Current";
			strMessage += "\n\n\nReference: ";
			strMessage += "\n  Project: " + strJOB;
			strMessage += "\n  QuoteNumber# " + data.getQuote().getFullQuoteNumber();
			strMessage += "\n  To: " + strTo;


			msg.setContent("text/plain", strMessage);
			
			SendMessage.getInstance().sendMessage(cmp, true, data.getContext(), null, data.getQuote(), msg);
			if (msg.getDateSent() != null) bEmailSent = true;			
		} catch (Exception ex) {
			System.out.println(ex);
			Message.msg(cmp, "QUOTE SUCCESSFULLY SENT TO CURRENT", "The email process failed, but the quote was sent to Current successfully.");
			Debug.getInstance().log(ex);
		}
		return bEmailSent;
	}	
	
	/**
	 * Only builds a File path in the JVM temp directory; nothing is created on disk.
	 */
	public File createTempFile(String strFileName) {
		String strTempDir = System.getProperty("java.io.tmpdir");
		return new File(strTempDir, strFileName);
	}

	/**
	 * The only check is a non-blank project. Without a component it throws HardStop with the
	 * message; with one it shows a dialog and returns false.
	 */
	public boolean isQuoteValid(Component cmp, CHSC_QUOTE quote) throws Exception {
		boolean bQuoteIsValid = true;
		String strMessage = "";
		if (NString.isBlank(quote.getProject())) {
			bQuoteIsValid = false;
			strMessage += "Project name is required.  Please enter a project name for the quote.\n";
		}
		if (!bQuoteIsValid) {
			if (cmp == null) {
				throw new HardStop(strMessage);
			} else {
				Message.msg(cmp, "Quote Validation", strMessage);
			}		
		}
		return bQuoteIsValid;
	}

}

/*
 * Builds an order request from a purchase order and its transaction set, posts it to a remote
 * order web service, and on success records attachments, prints PDFs and emails them. send drives
 * the whole path: validatePO first, then buildHeader and buildLines assemble the JSON, and the
 * response decides whether the PDF, attachment and email steps run. buildLines,
 * validateFixtureTypes and findValidRow apply the same row filter, so validation, division, sales
 * org and routing all look at the same rows that are sent. The instance fields set in the
 * constructor (po, context, data, svc, strURL) are shared by every method, and security is only
 * assigned inside send.
 */
package ingen.oasis.specialization.hue.orders;

import ingen.oasis.interapp.messaging.SendMessage;
import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.orders.PrintRenderer;
import ingen.oasis.orders.TransactionSet;
import ingen.oasis.orders.editor.SendMessageVendorPO;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.orders.resell.TransactionSetRow;
import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.quotes.lst.LitecontrolSubmittalToolUtil;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;

import ixraren.chs.UserContext;
import ixraren.chs.contacts.CHSC_CONTACTS;
import ixraren.chs.contacts.CHSC_CONTACTS_Factory;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.supervisor.CHSC_BUYSELL_COMPANY;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import ixraren.chs.supervisor.CHSC_USERS;
import ixraren.chs.swing.PrinterJob;
import ixraren.util.StringExtras;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Connection;
import java.util.Date;
import java.util.HashSet;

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

/**
 * Send order to Current
*/

public class SendOrder 
{
	/**
	 * Parent component for every message dialog and for the printer job, so user feedback appears
	 * over the calling window.
	 */
	Component cmp;
	/**
	 * Taken from the PO in the constructor; most lookups and the final commit in send use this
	 * context rather than the transaction context opened in send.
	 */
	UserContext context;
	Data data;
	CHSC_PO po;
	/**
	 * One Service instance posts the request and also records the success or error in its call
	 * tracker after the response is read.
	 */
	Service svc;
	/**
	 * Full endpoint URL: the service base URL with the endpoint name appended directly, with no
	 * separator added here.
	 */
	String strURL;
	/**
	 * Null until send has validated the PO; it is loaded for data's manufacturer just before the
	 * post and passed to svc.Post.
	 */
	Security security;
	
	/**
	 * Only stores references and resolves the endpoint URL; nothing is sent and no validation runs
	 * until send is called.
	 */
	public SendOrder(Component cmp, CHSC_PO po, Data data) throws Exception 
	{
		super();
		this.cmp = cmp;
		this.context = po.getContext();
		this.data = data;
		this.po = po;
		svc = new Service();
		strURL = svc.getCurrentWebServiceURL(context);
		strURL += "OASIS_CreateOrders";
	}
	
	/**
	 * Returns 1 only when the service response carries neither an Error.StatusCode nor a result
	 * E_MESSAGE; validation messages, service errors and exceptions all return 0. Exceptions
	 * anywhere inside the try are logged and shown, not rethrown.
	 */
	public int send(ITransactionSet tset, AddOrder_data aod) throws Exception
	{
		int nReturn = 0;
		// The transaction context is closed when the block ends; it is used only for the security
		// lookup, while the other work goes through context and po's connection.
		try(UserContext contextT = tset.getContext().startTransaction())
		{
			// This section creates a JSON object for the POST request and sends it
			// This section includes the Order attachment

			String strMessages = validatePO(aod, tset);
			// Any validation text stops the send entirely, so no request attachment is stored for
			// a PO that fails validation.
			if(NString.isBlank(strMessages))
			{
				this.security = Security.getSecurity(contextT, data.getManufacturer());
				// The posted body nests as createOrder, then orderInfoWrapperOasis, then the
				// header fields plus OrderItemsList holding the line array.
				JObject jServiceRequest = new JObject();
				JObject jContent = buildHeader(tset, aod);
				JArray jaLines = buildLines(tset);
				jContent.set("OrderItemsList", jaLines);
				
				JObject jWrapper = new JObject();
				jWrapper.set("orderInfoWrapperOasis", jContent);
				jServiceRequest.set("createOrder", jWrapper);
				jServiceRequest.getJSON();
				// The class name and the "Order Send" label are passed with the request, alongside
				// the security object loaded above.
				JObject jResponse = svc.Post(context, security, jServiceRequest, strURL, this.getClass().getName(), "Order Send");
				String strStatus = jResponse.getStringAtPath("Error.StatusCode");
				jResponse.getJSON();
				// A non-blank status code is the first failure check; only when it is blank is the
				// result object searched for E_MESSAGE.
				if(!NString.isBlank(strStatus))
				{
					// Have error from current, keep request attachment and show error status
				
					createRequestAttachment(jServiceRequest);
					// createRequestAttachment does not commit by itself, so this commit is what
					// persists the request copy on this error path.
					po.getConnection().commit();
					String strMessage = "Current web Service returned this Status Code: " + strStatus;
					strMessage += "\n";
					strMessage += "Contact Current for more information";
					strMessage += "\n";
					strMessage += "A copy of the request sent to Current is saved as an attachment to this order.";
					Message.msg(cmp, "Current Order Send", strMessage);
				}
				else
				{
					// If the web service has an error send message, it is defined in result.E_MESSAGE
						
					String strErrorMsg = "";
					JObject jResult = jResponse.getObjectAtPath(".result");
					if(jResult != null)
					{
						strErrorMsg = jResult.getStringForKey("E_MESSAGE");
					}
					// A blank or missing E_MESSAGE is treated as success even when the response
					// has no result object at all.
					if(NString.isBlank(strErrorMsg))
					{
						// CREATE ORDER PDF
						// CREATE PDF ATTACHMENT
						// CREATE RECAP ORDER PDF
						// SEND EMAIL
						
						svc.logSuccessToCallTracker();
						// nReturn is set before the attachment, PDF and email steps; those methods
						// catch their own failures, so a failed print or email still leaves the PO
						// marked as transmitted below.
						nReturn = 1;
						// save just the send request as an attachment
						createRequestAttachment(jServiceRequest);
						File fileOrderPDF = createOrderPDF(cmp, po);
						createPDFAttachment(context, po, fileOrderPDF);
						File fileRecapOrderPDF = null;
						// The recap PDF is built only for a partial release whose action is 2;
						// otherwise null is passed and email attaches only the order PDF.
						if(po.isPartialRelease() && po.getAction()==2)
							fileRecapOrderPDF = createRecapOrderPDF(cmp, tset, po);
						// The cast requires a TransactionSet; a ClassCastException here is caught
						// by the outer catch, but nReturn is already 1.
						email((TransactionSet)tset, fileOrderPDF, fileRecapOrderPDF);
					}
					else
					{
						Debug.getInstance().log("Current - Web Service - OASIS_CreateOrders unsuccessful");
						Debug.getInstance().log("Order being processed: " + po.getPONumber());
						Debug.getInstance().log("Message from Current Web Service: " + strErrorMsg);
						svc.logErrorToCallTracker(strErrorMsg);
					}
				}
			}
			else
			{
				// Validation Error
				Message.msg(cmp, "Current Order Send", strMessages);
			}
		}
		catch(Exception ex)
		{
			Debug.getInstance().log(ex);
			Message.msg(cmp, "Current Order Send Error", ex);
		}
		// Runs after the transaction block has closed, so the transmitted flag is saved and
		// committed through context's connection even if a later success step threw.
		if(nReturn==1)
		{
			po.setTransmitted("Y");
			po.save(context.getAnyConnection());
			context.commit();
		}
		return nReturn;
	}
	
	/**
	 * Field values come from the PO, the order dialog data (aod) and the first qualifying row;
	 * blank optional values are sent as empty strings rather than left out.
	 */
	public JObject buildHeader(ITransactionSet tset, AddOrder_data aod) throws Exception
	{
		JObject joHeader = new JObject();

		// Get I_AGENT_CODE from actual WC number
		String strOSNumber = WorkgroupSetup.getInstance(context).getOSNumber(po.getCreateTerritoryID());
		// The agent code drops the first two characters of the OS number, so "XY1234" becomes
		// "1234"; a value shorter than two characters throws, and send reports it.
		String strRepCode = strOSNumber.substring(2);
		joHeader.set("I_AGENT_CODE", strRepCode);

		joHeader.set("I_AGREEMENT", (!NString.isBlank(po.getMFGQuote())) ? po.getMFGQuote() : "");
		joHeader.set("I_LOT_PRICE", (po.isLotPricedOrder()) ? "Y" : "");
		joHeader.set("I_FREIGHT_SERVICE", aod.getFreightService());
		//Carrier account can be set on the order
		if(!NString.isBlank(po.getFreightAccount()))
			joHeader.set("I_CARRIER_ACCOUNT", po.getFreightAccount());
		else
			joHeader.set("I_CARRIER_ACCOUNT", "");
		// Action 5 is the RMA case (see getActionLabel); only then is the RMA sales order number
		// from aod sent as the connected order.
		if( po.getAction() == 5 )
			joHeader.set("I_CONNECT_ORDNR", aod.getRMASONumber());
		else
			joHeader.set("I_CONNECT_ORDNR", "");

		
		// Will call pickup applies only when both a will call email and a will call phone are
		// given; then the phone goes to I_SHIP_CONTACT_NUMBER and I_CONTACT_PHONE is blank, and
		// only the contact's name is taken from the contact record.
		String strContactName = "";
		String strContactEmail = "";
		String strContactPhone = "";
		CHSC_CONTACTS contact = CHSC_CONTACTS_Factory.getInstance().getContact(po.getContext(), po.getDSTContactDBID(), po.getDSTContactID());
		// Will call pickup
		if( !NString.isBlank(aod.getWillCallEmail()) && !NString.isBlank(aod.getWillCallPhone() ))
		{
			if(contact != null)
				strContactName = contact.getFullName();
			strContactEmail = aod.getWillCallEmail();
			strContactPhone = aod.getWillCallPhone();
			joHeader.set("I_CONTACT_PHONE", "");
			joHeader.set("I_SHIP_CONTACT_NUMBER", strContactPhone);
		}
		else
		{
			if(contact != null)
			{
				strContactName = contact.getFullName();
				strContactEmail = contact.getEMail();
				strContactPhone = contact.getPhoneNumber();
				joHeader.set("I_CONTACT_PHONE", strContactPhone);
			}
			else
				joHeader.set("I_CONTACT_PHONE", "");
			// Outside will call, the ship contact number is the PO's call ahead text, which
			// validatePO limits to 50 characters.
			joHeader.set("I_SHIP_CONTACT_NUMBER", po.getShipCallAhead());
		}
		joHeader.set("I_CUSTOMER_CONTACT", strContactName);
		joHeader.set("I_CONTACT_EMAIL", strContactEmail);
		joHeader.set("I_CUSTOMER", po.getAccountNumber());
		//Ship alert, will have a date
		if(po.getDoNotShipBefore() != null)
			joHeader.set("I_DELIVERY_BLOCK", "Z3");
		else
			joHeader.set("I_DELIVERY_BLOCK", "");

		// Distribution channel is always 00
		joHeader.set("I_DIST_CHENNEL", "00");
		// Division and sales org come from the first row accepted by findValidRow, and an empty
		// string is sent when there is none.
		joHeader.set("I_DIVISION", getDivision(tset));
		
		// Get email of the CSR user
		CHSC_USERS csrUser = CHSC_USERS.getUser(po.getContext(), po.getCSRUserID());
		if(csrUser != null)
			joHeader.set("I_EMAIL_ADDRESS", csrUser.getEMail());
		else
			joHeader.set("I_EMAIL_ADDRESS", "");

		joHeader.set("I_HEAD_COMMENTS", Internet.normalize(po.getPONotes()));
		
		// Format: "PO:"poDBID":"poID
		joHeader.set("I_OAS_ORD_REF", "PO:" + po.getDBID() + ":" + po.getPOID());
		joHeader.set("I_ORDER_FLAG", "Y");
		// The order reason is "PN" for national accounts and "PR" otherwise.
		if(aod.isNationalAccount())
		{
			joHeader.set("I_ORDER_REASON", "PN");
		}
		else
		{
			joHeader.set("I_ORDER_REASON", "PR");
		}
		// RMA orders always use type "ZRE", ignoring the order type chosen in aod.
		if( po.getAction() == 5 )
		{
			joHeader.set("I_ORDER_TYPE", "ZRE");
		}
		else
		{
			// ZORD becomes ZEXP for Canadian SAP when the sales org is not 1CA1
			String strOrderType = aod.getOrderType();
			// Example: with the Canada global preference set to "Y" and a sales org of "2AB1",
			// "ZORD" is sent as "ZEXP"; with sales org "1CA1", or the preference at its default
			// "N", it stays "ZORD". getSaleOrg is evaluated a second time for I_SALES_ORG below.
			if( strOrderType != null && NString.equals("ZORD", strOrderType) )
			{ 
				if( po.getContext().getGlobalPreferences(null).get("HUBB_SAP_CANADA", "N")
						.equals("Y") && !NString.equals("1CA1", getSaleOrg(tset)) )
					strOrderType = "ZEXP";
			}
			// A null order type from aod is passed through unchanged.
			joHeader.set("I_ORDER_TYPE", strOrderType);
		}

		// Partial ship is N when the order ships together
		if(!NString.isBlank(po.getShipTogether()) && po.getShipTogether().equalsIgnoreCase("Y"))
			joHeader.set("I_PARTIAL_SHIP", "N");
		else
			joHeader.set("I_PARTIAL_SHIP", "Y");
		joHeader.set("I_PO_NUM", po.getPONumber());

		// For RMAs the project name field carries the RMA invoice number instead of the PO's
		// project.
		if( po.getAction() == 5 )
			joHeader.set("I_PROJECT_NAME", aod.getRMAInvoiceNumber());
		else
			joHeader.set("I_PROJECT_NAME", po.getProject());
		
		
		// The request date prefers the do-not-ship-before date, then the required-on-site date,
		// then the current database time; buildLine applies the same order to each line's
		// REQ_DATE.
		Date dateRequest = null;
		if(po.getDoNotShipBefore() != null)
			dateRequest = po.getDoNotShipBefore();
		else if(po.getRequiredOnSite() != null)
			dateRequest = po.getRequiredOnSite();
		else
			dateRequest = po.getContext().getDBTime();
		joHeader.set("I_REQ_DATE", DateUtil.getDatabaseStandard(dateRequest, false));
		joHeader.set("I_SALES_ORG", getSaleOrg(tset));
		String strShippingInstructions = "";
		if( !NString.isBlank(po.getShippingInstructions()) )
			strShippingInstructions = po.getShippingInstructions();
		// The alternate address block starts with its own newline, so it sits below any existing
		// shipping instructions; with none it is appended to an empty string.
		strShippingInstructions += createAltAddressInfo(po);

		joHeader.set("I_SHIP_INSTRUCTION", strShippingInstructions);
		joHeader.set("I_SHIP_TO", po.getAccountNumber());
		joHeader.set("I_SHIP_VIA", aod.getShipVia());
		// The comparison ignores case here, while validatePO matches "Will Call" exactly, so a
		// differently cased value is validated as a shipped order but typed as will call.
		if(aod.getFreightService().equalsIgnoreCase("Will Call"))
			joHeader.set("I_SHIPMENT_TYPE", "S");
		else
			joHeader.set("I_SHIPMENT_TYPE", aod.getJobStock());
		joHeader.set("I_SHIPTO_NAME", po.getShipName());
		joHeader.set("I_SHIPTO_ADDRESS1", po.getShipLine1());
		joHeader.set("I_SHIPTO_ADDRESS2", po.getShipLine2());
		joHeader.set("I_SHIPTO_CITY", po.getShipCity());
		joHeader.set("I_SHIPTO_COUNTRY", po.getShipCountry());
		joHeader.set("I_SHIPTO_POSTALCODE", po.getShipZip());
		joHeader.set("I_SHIPTO_STATE", po.getShipState());
		
		// I_SHIP_CONTACT_NAME is the Ship CO field of the PO
		joHeader.set("I_SHIP_CONTACT_NAME", po.getShipCO());
		if( !NString.isBlank(po.getShipMark()) )
			joHeader.set("I_MARKINGS_LABEL", po.getShipMark());
		else
			joHeader.set("I_MARKINGS_LABEL", "");
		joHeader.set("I_USER_TYPE", "AGENT");

		return joHeader;
	}
	
	/**
	 * Rows with no manufacturer or failing BrandMapping.isHLI are skipped. For RMA orders the
	 * parent row itself is never sent; only its qualifying RMA rows are.
	 */
	public JArray buildLines(ITransactionSet tset) throws Exception
	{
		JArray jaLines = new JArray();
		for(ITransactionSetRow row : tset.getRows())
		{
			if( row.getManufacturer()!=null )
			{
				if(!BrandMapping.isHLI(row.getManufacturer()))
					continue;
			}
			else
			{
				continue;
			}
			
			// An RMA row is sent only if it passes isValidRow and its customer PO line was last
			// updated at the PO's current revision, so lines from earlier revisions are not
			// resent.
			if(po.getAction() == 5)
			{
				for(ITransactionSetRow rma : row.getRMAs())
				{
					if(isValidRow(rma))
					{
						CHSC_POLINE line = rma.getCustomerPOLine();
						
						if(line.getLastUpdateRevision() == po.getRevision())
						{
							// Don't send parents from splits if there is an RMA
							if(line.isSplit() && !line.isRMA())
								continue;
		
							JObject joLine = buildLine(rma, line);
							jaLines.add(joLine);
						}
					}
				}
				continue;
			}
			
			// For other actions the row is sent as itself when isValidRow accepts it, using its
			// customer PO line.
			if(isValidRow(row))
			{
				CHSC_POLINE line = row.getCustomerPOLine();
				JObject joLine = buildLine(row, line);
				jaLines.add(joLine);
			}
		}
		
		return jaLines;
	}
	
	/**
	 * Builds one OrderItemsList entry; a missing manufacturer part number is logged and sent as an
	 * empty PART_NUMBER instead of failing the order.
	 */
	public JObject buildLine(ITransactionSetRow row, CHSC_POLINE line) throws Exception
	{
		JObject joLine = new JObject();
		
		// Commission is sent as a total: (commission dollars + overage split) x quantity
		BigDecimal bdCommission = BDMath.add(line.getCommissionDollars(), line.getOverageSplit()); 
		// Example: commission dollars 12.345 plus overage split 1.00 gives 13.345, which rounds
		// half up to 13.35; with a release quantity of 4 the COMMISSION sent is 53.40.
		bdCommission = roundUpTo2Decimals(bdCommission);
		BigDecimal bdQty = new BigDecimal(row.getRelNow());

		// The release quantity used here is the same getRelNow value sent as QUANTITY below.
		BigDecimal bdTotalCommission = BDMath.multiply(bdCommission, bdQty, 2);

		joLine.set("COMMISSION", bdTotalCommission);
		joLine.set("DESCRIPTION", line.getPartNumber());
		joLine.set("I_ITEM_COMMENTS", Internet.normalize(line.getLineNote()));
		joLine.set("LABELLING_MARKS", line.getFixtureType());
		joLine.set("OAS_ORD_LIN", line.getLineUID());
		
		String strMfgPartNumber = "";
		String strMessage = "";
		try
		{
			// use the part # string to find the part data
			// use that to get the MFG # string to send to current
			CHSC_MANUFACTURER_PARTS_LIST list = CHSC_MANUFACTURER_PARTS_LIST.getQuotesPartsList(context, row.getManufacturer(), line.getPO().getCreateTerritoryID());
			// The parts list is looked up for the row's manufacturer and the territory that
			// created the line's PO, and the part is then found in that list by its part number.
			if(list == null)
			{
				strMessage = "No price list found";
			}
			else
			{
				CHSC_MANUFACTURERPARTSLISTDATA data = CHSC_MANUFACTURERPARTSLISTDATA.getOnePart(row.getConnection(), list, line.getPartNumber());
				if(data == null)
					strMessage = "No partslistdata object found";
				else
					strMfgPartNumber = data.getMFGPartNumber();
			}
			
			// Both failure cases only write the log; the line is still built with an empty part
			// number.
			if(!NString.isBlank(strMessage))
			{
				String strLogMessage = "Current Order Send - Error encountered trying to get a manufacturer part number in the OASiS price list for this part:";
				strLogMessage += "\n Part: " + line.getPartNumber() + " Brand: " + line.getManufacturerID();
				strLogMessage += "\n" + strMessage;
				Debug.getInstance().log(strLogMessage);
			}
		}
		catch (Exception ex)
		{
			String strLogMessage = "Current Order Send - Error encountered trying to get a manufacturer part number in the OASiS price list for this part:";
			strLogMessage += "\n Part: " + line.getPartNumber() + " Brand: " + line.getManufacturerID();
			strLogMessage += "\n" + strMessage;
			Debug.getInstance().log(strLogMessage);
			Debug.getInstance().log(ex);
		}

		// Holds the manufacturer part number from the price list, not the line's own part number,
		// which is sent as DESCRIPTION.
		joLine.set("PART_NUMBER", strMfgPartNumber);
		
		// Resell rows send the net price plus overage
		BigDecimal bdSell;
		// A TransactionSetRow is the resell row type; its price is net price plus overage, while
		// any other row sends its sell price, each rounded by roundUpTo2Decimals (null sell price
		// gives 0).
		if(row instanceof TransactionSetRow)
		{
			bdSell = row.getNetPrice().add(row.getOverage());
			bdSell = roundUpTo2Decimals(bdSell);
		}
		else
		{
			//Send the Sell Price field i.e. the vendor selling price
			bdSell = roundUpTo2Decimals(row.getSellPrice()); 
		}
		joLine.set("PRICE", bdSell);
		
		
		// The line's agreement is padded to 10 characters with leading zeros
		if(!NString.isBlank(line.getMFGQuote()))
		{
			// Example: a line agreement of "4567" is sent as PRICELIST "0000004567".
			String strAgreement = NString.padLeftWithString(10, '0', line.getMFGQuote());
			joLine.set("PRICELIST", strAgreement);
		}
		else
			joLine.set("PRICELIST", "");
		
		joLine.set("PRICELIST_LINE", "");
		// Quantities are sent as ints
		BigDecimal bd = new BigDecimal(row.getRelNow());
		// intValue drops any fractional part of the release quantity, so the quantity is always
		// sent as a whole number.
		joLine.set("QUANTITY", bd.intValue());

		// Uses the PO-level dates, so every line in one request carries the same REQ_DATE as the
		// header's I_REQ_DATE.
		Date dateRequest = null;
		if(po.getDoNotShipBefore() != null)
			dateRequest = po.getDoNotShipBefore();
		else if(po.getRequiredOnSite() != null)
			dateRequest = po.getRequiredOnSite();
		else
			dateRequest = po.getContext().getDBTime();
		joLine.set("REQ_DATE", DateUtil.getDatabaseStandard(dateRequest, false));
		
		joLine.set("UOM", "EA"); 
		
		return joLine;
	}

	/**
	 * Returns all problems joined into one string, each starting with a newline; an empty result
	 * is the only case in which send posts the order.
	 */
	public String validatePO(AddOrder_data aod, ITransactionSet tset)
	{
		String strValidationMessage = "";
		
		if(NString.isBlank(po.getAccountNumber()))
			strValidationMessage += "\nCustomer account number for Current is required.";
			
		// Ship-to fields are checked only for non-will-call orders, and only when at least one
		// ship-to field has content.
		if( !NString.equals(aod.getFreightService(), "Will Call") )
		{
			String strAnyInfo = "";
			strAnyInfo += po.getShipName();
			strAnyInfo += po.getShipLine1();
			strAnyInfo += po.getShipLine2();
			strAnyInfo += po.getShipCity();
			strAnyInfo += po.getShipCountry();
			strAnyInfo += po.getShipZip();
			strAnyInfo += po.getShipState();
			strAnyInfo += po.getShipCO();
			if(!NString.isBlank(strAnyInfo))
			{
				String strMessage = "";
				if(NString.isBlank(po.getShipName()))
					strMessage += "ShipTo Name is required\n";
				if(NString.isBlank(po.getShipLine1()))
					strMessage += "ShipTo Address Line 1 is required\n";
				if(NString.isBlank(po.getShipCity()))
					strMessage += "ShipTo City is required\n";
				if(NString.isBlank(po.getShipState()))
					strMessage += "ShipTo State is required\n";
				if(NString.isBlank(po.getShipZip()))
					strMessage += "ShipTo ZIP is required\n";
				if(!NString.isBlank(strMessage))
				{
					strValidationMessage += "\n";
					strValidationMessage += "Please complete all required ShipTo address information";
					strValidationMessage += "\n";
					strValidationMessage += strMessage;
				}
			}
		}
		
		// check fixture types length and set validation message
		strValidationMessage += validateFixtureTypes(tset);
		
		// Check the lengths of ship mark, ship call ahead, ship country and alternate country
		if( !NString.isBlank(po.getShipMark()) && po.getShipMark().length() > 50 ) {
			// 50 characters is the limit for the markings and call ahead text; both countries are
			// limited to 2 characters, and each check runs only when the field is non-blank.
			strValidationMessage += "\nShip To Markings field is above maximum characters allowed. Please adjust the Ship To Markings field to 50 characters or less.";
		}
		if( !NString.isBlank(po.getShipCallAhead()) && po.getShipCallAhead().length() > 50 ) {
			strValidationMessage += "\nShip To Call Ahead field is above maximum characters allowed. Please adjust the Ship To Call Ahead field to 50 characters or less.";
		}
		if( !NString.isBlank(po.getShipCountry()) && po.getShipCountry().length() > 2 ) {
			strValidationMessage += "\nShip To Country field is above maximum characters allowed. Please adjust the Ship To Country field to 2 characters or less.";
		}
		if( !NString.isBlank(po.getAltCountry()) && po.getAltCountry().length() > 2 ) {
			strValidationMessage += "\nAlternate Country field is above maximum characters allowed. Please adjust the Alternate Country field to 2 characters or less.";
		}
		
		
		return strValidationMessage;
	}
	
	// Validates that line fixture types are 8 characters or less; the message lists each fixture type that is too long.
	public String validateFixtureTypes(ITransactionSet tset) 
	{
		// Example: a fixture type of "ABCDEFGHI" has 9 characters and is reported, while
		// "ABCDEFGH" passes.
		String strValidationMessage = "";
		
		// A set, so a long fixture type used on several lines is reported only once; its iteration
		// order decides the order of the messages.
		HashSet<String> hsFixtures = new HashSet<>();
		
		for(ITransactionSetRow row : tset.getRows()) 
		{
			if(row.getManufacturer() != null) 
			{
				if(!BrandMapping.isHLI(row.getManufacturer()))
					continue;
			} 
			else 
			{
				continue;
			}
		
			// Mirrors buildLines' RMA filter so only fixture types of lines that will actually be
			// sent are checked.
			if(po.getAction() == 5) 
			{
				
				for(ITransactionSetRow rma : row.getRMAs()) 
				{
					if(isValidRow(rma))
					{
						CHSC_POLINE line = rma.getCustomerPOLine();
						
						if(line.getLastUpdateRevision() == po.getRevision())
						{
							// Don't send parents from splits if there is an RMA
							if(line.isSplit() && !line.isRMA())
								continue;
							if(!NString.isBlank(line.getFixtureType()) && line.getFixtureType().length() > 8)
								hsFixtures.add(line.getFixtureType());
						}
					}
				}
				continue;
			}
			
			if(isValidRow(row))
			{
				CHSC_POLINE line = row.getCustomerPOLine();
				if(!NString.isBlank(line.getFixtureType()) && line.getFixtureType().length() > 8)
					hsFixtures.add(line.getFixtureType());
			}
		}
		
		if(!hsFixtures.isEmpty())
		{
			for(String strFixture : hsFixtures) 
			{
				strValidationMessage += "\nFixture Type " + strFixture + " is above maximum characters allowed. Please adjust the Fixture Type to 8 characters or less.";
			}
		}
		
		return strValidationMessage;
	}
	
	/**
	 * A row qualifies when it is non-blank, of one of the listed kinds, not a split, has a PO line
	 * with a part number, and has a release quantity above zero.
	 */
	public boolean isValidRow(ITransactionSetRow row)
	{
		if(row == null || row.isBlank())
			return false;
		// Any row kind outside this list, such as a blank or unlisted type, is never sent.
		if(row.isPart() || row.isLot() || row.isCharge() || row.isDrawings() ||
				row.isProfit() || row.isNote() || row.isBOM())
		{
			if(!row.isSplit())
			{
				CHSC_POLINE poLine = getPOLine(row);
				if(poLine != null)
				{
					String strCatalog = poLine.getPartNumber();
					if(!NString.isBlank(strCatalog))
					{
						// A zero or negative release quantity excludes the row even when
						// everything else is present.
						if(row.getRelNow() > 0)
							return true;
					}
				}
			}
		}
		return false;
	}

	// Resell rows use the vendor PO line, other rows the customer PO line
	public CHSC_POLINE getPOLine(ITransactionSetRow row)
	{
		// A null row yields null here, and isValidRow then rejects it.
		CHSC_POLINE poLine = null;
		if(row instanceof TransactionSetRow)
			poLine = ((TransactionSetRow)row).getVendorPOLine();
		else if(row != null)
			poLine = row.getCustomerPOLine();
		return poLine;
	}
	
	/**
	 * The PDF is written to the temp directory through the printer job; on failure the user is
	 * told the order was still sent, and the File (possibly null or never written) is still
	 * returned.
	 */
	public File createOrderPDF(Component cmp, CHSC_PO po)
	{
		File fileOrder = null;
		String strFileName = ("Order - " + po.getPONumber());
	    // Only the PO number part is stripped of the listed punctuation; the revision and change
	    // suffix is appended afterwards, so its hyphens and ".pdf" are kept.
	    strFileName = StringExtras.removeChars(strFileName, "`~!@#$%^&*()_-=+[]\\{}|;':\"/?,.<>");
	    strFileName += " - PO REV-" + po.getRevision() + " Change-" + po.getChangeCount() + ".pdf";
	    try
	    {
	    	// new File creates no file on disk; the printer job below is what writes it.
	    	fileOrder = createTempFile(strFileName);
			PrintRenderer pr = new PrintRenderer(context, po, null);
			pr.getControl().setAudienceManufacturer(true);
			pr.getControl().setSuppressReprintMeeage(true);
			// The printer target is a "file:pdf:" path, with double-sided printing and launching
			// turned off so the PDF is only written.
			PrinterJob job = new PrinterJob(context, cmp, "file:pdf:" + fileOrder.getAbsoluteFile());
			job.setFrontAndBack(false);
			job.setLaunch(false);
			job.print(pr.getDocuments());
			job.closePrinter();
	    }
	    catch(Exception ex)
	    {
	    	// This dialog appears only after the order has been accepted, because createOrderPDF
	    	// is called only on send's success path.
	    	Message.msg(cmp, "ORDER SUCCESSFULLY SENT TO CURRENT", "The PDF print process failed, but the order was sent to Current successfully.");
	    	Debug.getInstance().log(ex);
	    }
	    return fileOrder;
	}
	
	/**
	 * Returns null if building the recap fails, which makes email skip the recap attachment.
	 */
	public File createRecapOrderPDF(Component cmp, ITransactionSet tset, CHSC_PO po)
	{
		try
		{
			String strFileName = ("Recap Order - " + po.getPONumber());
		    strFileName = StringExtras.removeChars(strFileName, "`~!@#$%^&*()_-=+[]\\{}|;':\"/?,.<>");
		    strFileName += " - PO REV-" + po.getRevision() + " Change-" + po.getChangeCount() + ".pdf";
			// The recap content comes from SendMessageVendorPO for the whole transaction set, and
			// getContent(true) is cast to the File that gets attached.
			IMessageItem mi = new SendMessageVendorPO((TransactionSet)tset, po, false, true, true, strFileName);
			return (File)mi.getContent(true);
		}
	    catch(Exception ex)
	    {
	    	Message.msg(cmp, "ORDER SUCCESSFULLY SENT TO CURRENT", "A Recap Order PDF print process failed, but the order was sent to Current successfully.");
	    	Debug.getInstance().log(ex);
	    }
	    return null;
	}
	
	/**
	 * Returns true only when the message reports a sent date after SendMessage has processed it;
	 * any exception is shown and returns false.
	 */
	public boolean email(TransactionSet tset, File fileOrder, File fileRecap)
	{
		// Emails the order PDF, and the recap PDF if there is one,
		// to the RMA, lite control or general order address depending on the order
		
		boolean bEmailSent = false;
		try
		{
			ingen.oasis.interapp.messaging.Message msg = new ingen.oasis.interapp.messaging.Message(po.getContext(), po);
			IMessageItem miPDF = msg.addItem();
			miPDF.setContent("pdf", fileOrder);
			if(fileRecap != null)
			{
				IMessageItem miPDFRecap = msg.addItem();
				miPDFRecap.setContent("pdf", fileRecap);
			}
			// The sender is the user of data's context rather than of the PO's context.
			msg.setFrom(data.getContext().getUser());
			SAddress addr;
			// The recipient is chosen in order: RMA orders first, then orders whose first
			// qualifying row is a lite control brand (isLiteControlOrder), then everything else.
			if(po.getAction() == 5)
			{
				addr = new SAddress("rma@orders.example");
			}
			else if(isLiteControlOrder(tset))
			{
				addr = new SAddress("litecontrol@orders.example");
			}
			else
			{
				addr = new SAddress("orders@orders.example");
			}
			msg.addTo(addr);
			String strFor = "OASIS Order " + po.getPONumber();
			// The subject names the buy-sell company for buy-of-resell POs, otherwise the
			// distributor, and falls back to "OASIS Order" plus the PO number when neither is
			// found.
			if(po.isBuyOfResell())
			{
				CHSC_BUYSELL_COMPANY co = CHSC_BUYSELL_COMPANY.getACompany(context, po.getBSID());
				if(co != null)
					strFor = co.getCompanyName();
			}
			else
			{
				CHSC_DISTRIBUTORS dist = data.getDistributor();
				if(dist != null)
					strFor = dist.getDistributorName();
			}
			
			String strJOB = null;
			if(StringExtras.isBlankNULL(tset.getCustomerPO().getProject()))
			{
				strJOB = "";
			}
			else
			{
				strJOB = " - " + tset.getCustomerPO().getProject();
			}
				
			msg.setSubject(strFor + " PO# " + po.getPONumber() + strJOB);
			String strMessage = "";
			
			// Get the manufacturer we're referencing
			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, po.getManufacturerID());
			String strTo = mfg.getManufacturerName();
			strMessage += "\n\n\n";
			strMessage += "Reference: ";
			strMessage += "\n";
			strMessage += "  Project: " + po.getProject();
			strMessage += "\n";
			strMessage += "  PO# " + po.getPONumber();
			strMessage += "\n";
			strMessage += "  To: " + strTo;
			msg.setContent("text/plain", strMessage);
		
			// SendMessage does the delivery; the getDateSent check below is the only way this
			// method learns whether it went out.
			SendMessage.getInstance().sendMessage(cmp, true, data.getContext(), null, po, msg);
			if(msg.getDateSent() != null)
				bEmailSent = true;
		}
		catch(Exception ex)
		{
			System.out.println(ex);
			Message.msg(cmp, "ORDER SUCCESSFULLY SENT TO Current", "The email process failed, but the order was sent to Current successfully.");
			Debug.getInstance().log(ex);
		}
		return bEmailSent;
	}
	
	/**
	 * Joins the java.io.tmpdir directory with the given name; the same PO, revision and change
	 * count always map to the same path.
	 */
	public File createTempFile(String strFileName)
	{
		String strTempDir = System.getProperty("java.io.tmpdir");
	    return new File(strTempDir, strFileName);
	}
	
	/**
	 * Unlike createRequestAttachment, this commits po's connection itself after saving the PDF
	 * bytes.
	 */
	public void createPDFAttachment(UserContext contextT, CHSC_PO po, File file)
	{
		try
		{
			Connection conn = po.getConnection();
			CHSC_PO_ATTACHMENTS att = (CHSC_PO_ATTACHMENTS)po.newAttachment(contextT);
			att.setFileName(file.getName());
			att.setDescription("Current Order Send - " + getActionLabel(po) + " - request sent to Current REVISION: " + po.getRevision());
			byte[] bytes = ixraren.util.File.getBytes(file);
			att.setAttachment(bytes);
			att.save(conn);
			// On the success path this is the commit that also covers the request attachment saved
			// just before it on the same PO.
			conn.commit();
		}
	    catch(Exception ex)
	    {
	    	Message.msg(cmp, "ORDER SUCCESSFULLY SENT TO Current", "The attachment for the order did not save in oasis, but the order was sent to Current successfully.");
	    	Debug.getInstance().log(ex);
	    }
	}
	
	/**
	 * Stores a pretty-printed copy of the exact request as "Current-OrderSend-REQ.json"; it does
	 * not commit, leaving that to the caller.
	 */
	public void createRequestAttachment(JObject joRequest)
	{
		try
		{
			Connection conn = po.getConnection();
	    	PrettyPrint jsonPrint = new PrettyPrint();
			StringBuilder sb = new StringBuilder();
			jsonPrint.print(joRequest, sb);
			CHSC_PO_ATTACHMENTS att = (CHSC_PO_ATTACHMENTS)po.newAttachment(context);
			att.setFileName("Current-OrderSend-REQ.json");
			att.setDescription("Current Order Send - " + getActionLabel(po) + " - request sent to Current REVISION: " + po.getRevision());
			// getBytes with no argument uses the platform default charset.
			att.setAttachment(sb.toString().getBytes());
			att.save(conn);
	    }
	    catch(Exception ex)
	    {
			System.out.println(ex);
	    	Message.msg(cmp, "ORDER SUCCESSFULLY SENT TO Current", "The attachment for the order did not save in oasis, but the order was sent to Current successfully.");
	    	Debug.getInstance().log(ex);
	    }
	}
	
	/**
	 * Each label ends in a space. Example: action 3 with a change count of 2 gives "CHANGE 3 ",
	 * and a default action with a release count of 0 gives "RELEASE 1 " unless the PO is a hold
	 * order.
	 */
	String getActionLabel(CHSC_PO po) 
	{
		String strAction;
		
   		// Action 2 has no case, so it takes the default release or hold path.
   		switch(po.getAction())
   		{
   			case 1  	: strAction = "HOLD "; break;
	   		case 3 	: strAction = "CHANGE " + (1 + po.getChangeCount()) + " "; break;
	   		case 4 	: strAction = "CANCEL "; break;
	   		case 5 : strAction = "RMA Request "; break;
	   		default 															 :
	   			// This is release (not change or cancel), see if this is a hold order
	   			if(po.isHoldOrder())
	   				strAction = "HOLD ";
	   			else
	   				strAction = "RELEASE " + (1 + po.getReleaseCount()) + " ";
   		}
   		return strAction;
	}
	
	/**
	 * The first qualifying row decides the division for the whole order; it is looked up with an
	 * empty default, so a missing mapping presumably yields "".
	 */
	public String getDivision(ITransactionSet tset) throws Exception
	{
		String strDivision = "";
		
		// Get the first valid row that has a manufacturer id that is non-blank
		for(ITransactionSetRow row : tset.getRows())
		{
			// For RMA orders findValidRow returns the parent row, so the manufacturer ID always
			// comes from the parent rather than the RMA row.
			ITransactionSetRow validRow = findValidRow(row);
			if(validRow != null)
			{
				strDivision = BrandMapping.getInstance().getSalesDiv(tset.getContext(), row.getManufacturerID(), "");
				break;
			}
		}
		return strDivision;
	}
	
	/**
	 * Uses the same first-row rule as getDivision, so division and sales org always come from the
	 * same row.
	 */
	public String getSaleOrg(ITransactionSet tset) throws Exception
	{
		String strSalesOrg = "";

		// Get the first valid row that has a manufacturer id that is non-blank
		for(ITransactionSetRow row : tset.getRows())
		{
			ITransactionSetRow validRow = findValidRow(row);
			if(validRow != null)
			{
				strSalesOrg = BrandMapping.getInstance().getSalesOrg(tset.getContext(), row.getManufacturerID(), "");
				break;
			}
		}
		return strSalesOrg;
	}
	
	/**
	 * Only the first qualifying row with a part number is checked; a later row of another brand
	 * does not change the result.
	 */
	public boolean isLiteControlOrder(ITransactionSet tset) throws Exception
	{
		boolean bRet = false;
		
		// Get the first valid row that has a manufacturer id that is non-blank
		for(ITransactionSetRow row : tset.getRows())
		{
			ITransactionSetRow validRow = findValidRow(row);
			if(validRow == null)
				continue;
			// For RMA orders this reads the parent row's PO line, not the RMA line that qualified
			// it.
			CHSC_POLINE poLine = getPOLine(row);
			if(poLine == null)
				continue;
			String strCatalog = poLine.getPartNumber();
			if(!NString.isBlank(strCatalog))
			{				
				bRet = isLiteControlBrand(tset.getContext(), row.getManufacturerID());
				break;
			}
		}
		return bRet;
	}
	
	/**
	 * Returns the row itself, or for RMA orders the parent row if at least one of its RMAs passes
	 * the same checks as buildLines; otherwise null.
	 */
	public ITransactionSetRow findValidRow(ITransactionSetRow row)
	{
		ITransactionSetRow validRow = null;
		
		if(row.getManufacturer() != null)
		{
			if(!BrandMapping.isHLI(row.getManufacturer()))
				return null;
		}
		else
		{
			return null;
		}
		
		// The condition is the inverse of buildLines' skip test, so split parents that are not
		// RMAs do not qualify the row.
		if(po.getAction() == 5)
		{
			for(ITransactionSetRow rma : row.getRMAs())
			{
				if(isValidRow(rma))
				{
					CHSC_POLINE line = rma.getCustomerPOLine();
					if(line.getLastUpdateRevision() == po.getRevision())
					{
						// Don't send parents from splits if there is an RMA
						if(!line.isSplit() || line.isRMA())
						{
							// The loop does not stop at the first match, but every match assigns
							// the same parent row.
							validRow = row;
						}
					}
				}
			}
		}
		else if(isValidRow(row))
		{
			validRow = row;
		}
		return validRow;
	}
	
	/**
	 * <PRE>
	 * 	This function determines if this is a lite control brand.
	 * </PRE>
	 * @param context User context
	 * @param strMFGID Manufacturer ID
	 * @return boolean - true if is lite control
	 */
	public static boolean isLiteControlBrand(UserContext context, String strMFGID)
	{
		// A blank manufacturer ID, or any lookup exception (logged), yields false.
		boolean bRet = false;
		if( !NString.blank(strMFGID)  )
		{
			try
			{
				String strBrand = BrandMapping.getInstance().getHUEBrand(context, strMFGID);
				bRet = NString.equals(strBrand, LitecontrolSubmittalToolUtil.LITECONTROL_BRAND);
			}
			catch(Exception ex)
			{
				Debug.getInstance().log(ex);
			}
		}
		return bRet;
	}
	
	/**
	 * <PRE>
	 * 	createAltAddressInfo - returns the Alternative Address for Vendor POs for OASIS
	 * 	This information is appended to the Shipping Instructions on the Vendor PO sent to Current
	 * </PRE>
	 * @param po the purchase order
	 * @return the alternate address text, or an empty string if there is none
	 */
	public String createAltAddressInfo(CHSC_PO po)
	{
		// Any single non-blank alternate field produces the whole block with all ten labels,
		// blanks shown as empty. Example: with only the alternate city set to "Reno", the block
		// still lists every label, with just "City: Reno" filled in.
		String strReturn = "";

		boolean bHasAltAddress = false;
		String strName 		= "";
		String strCO		= "";
		String strLine1		= "";
		String strLine2		= "";
		String strCity		= "";
		String strState		= "";
		String strZIP		= "";
		String strCounty	= "";
		String strCountry	= "";
		String strWhen		= "";
		
		if(!NString.isBlank(po.getAltName()))
		{
			bHasAltAddress = true;
			strName = po.getAltName();
		}
		if(!NString.isBlank(po.getAltCO()))
		{
			bHasAltAddress = true;
			strCO = po.getAltCO();
		}
		if(!NString.isBlank(po.getAltLine1()))
		{
			bHasAltAddress = true;
			strLine1 = po.getAltLine1();
		}
		if(!NString.isBlank(po.getAltLine2()))
		{
			bHasAltAddress = true;
			strLine2 = po.getAltLine2();
		}
		if(!NString.isBlank(po.getAltCity()))
		{
			bHasAltAddress = true;
			strCity = po.getAltCity();
		}
		if(!NString.isBlank(po.getAltState()))
		{
			bHasAltAddress = true;
			strState = po.getAltState();
		}
		if(!NString.isBlank(po.getAltZip()))
		{
			bHasAltAddress = true;
			strZIP = po.getAltZip();
		}
		if(!NString.isBlank(po.getAltCounty()))
		{
			bHasAltAddress = true;
			strCounty = po.getAltCounty();
		}
		if(!NString.isBlank(po.getAltCountry()))
		{
			bHasAltAddress = true;
			strCountry = po.getAltCountry();
		}
		if(!NString.isBlank(po.getAltWhenToUse()))
		{
			bHasAltAddress = true;
			strWhen = po.getAltWhenToUse();
		}
		
		// When no alternate field is set, the empty string is returned and the shipping
		// instructions stay unchanged.
		if(bHasAltAddress)
		{
			strReturn = "\nAlt Address\n";
			strReturn += "Name: " + strName + "\n";
			strReturn += "CO: " + strCO + "\n";
			strReturn += "Addr1: " + strLine1 + "\n";
			strReturn += "Addr2: " + strLine2 + "\n";
			strReturn += "City: " + strCity + "\n";
			strReturn += "State: " + strState + "\n";
			strReturn += "ZIP: " + strZIP + "\n";
			strReturn += "County: " + strCounty + "\n";
			strReturn += "Country: " + strCountry + "\n";
			strReturn += "WhenToUse: " + strWhen + "\n";
		}
		return strReturn;
	}
	
	/**
	 * <PRE>
	 * 	roundUpTo2Decimals - Rounds bdAmt half up to two decimals when it has more,
	 * 	or returns zero if bdAmt is null.
	 * </PRE>
	 * @param bdAmt a BigDecimal
	 * @return the rounded amount, or zero if the amount passed in was null
	 */	
	 
	public BigDecimal roundUpTo2Decimals(BigDecimal bdAmt)
	{
		// Null becomes zero, so a missing price or commission is sent as 0 instead of failing.
		if(bdAmt == null)
			return BigDecimal.ZERO;
		// Only values with more than two decimals change, and they round half up: 1.005 becomes
		// 1.01 but 1.004 becomes 1.00, while 1.5 keeps its single decimal.
		if(bdAmt.scale() > 2)
			return bdAmt.setScale(2, RoundingMode.HALF_UP);
		else
			return bdAmt;
	}
}

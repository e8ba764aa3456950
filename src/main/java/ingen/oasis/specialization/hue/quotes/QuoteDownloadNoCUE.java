/*
 * Fetches a quote's detail from a JSON web service using the local DBID and quote ID, and stores
 * the answer as an RFQ.o2o XML attachment on the quote. The constructor resolves the endpoint URL
 * and security once. getQuote posts the request, checks two error fields, fingerprints the
 * response to skip content already stored, and passes the result object to getO2O. getO2O maps the
 * header and lines onto a new quote document. Errors reported by the service are logged, and some
 * are shown to the user through cmp.
 */
package ingen.oasis.specialization.hue.quotes;

import ingen.oasis.o2o.IQuote;
import ingen.oasis.o2o.IQuoteLine;
import ingen.oasis.o2o.Routines;
import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.supervisor.CRC;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;
import ingen.oasis.swing.attachments.IAttachmentFactory;

import ixraren.chs.UserContext;
import ixraren.chs.quotes.CHSC_QUOTE;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

import java.awt.Component;
import java.math.BigDecimal;
import java.util.Date;

import norian.json.JObject;
import norian.swing.Message;
import norian.util.DateUtil;
import norian.util.Debug;
import norian.util.NString;

public class QuoteDownloadNoCUE {
	Component cmp;
	UserContext context;
	CHSC_MANUFACTURERS mfg;
	Service svc;
	Security security;
	String strURL;

	public QuoteDownloadNoCUE(Component cmp, UserContext context,CHSC_MANUFACTURERS mfg) throws Exception {
		this.cmp = cmp;
		this.context = context;
		this.mfg = mfg;
		this.svc = new Service();
		strURL = svc.getCurrentWebServiceURL(context);
		// The operation name is appended directly to the base URL, with no separator added.
		strURL += "OASIS_GetQuote";
		security = Security.getSecurity(context, mfg);
	}
	public void getQuote(CHSC_QUOTE quote) throws Exception {
		// Has the form Q:<DBID>:<quote ID>; for example, DBID AB and quote 42 give "Q:AB:42". The
		// same string starts the attachment note key.
		String strSAPQuoteNumber = "Q:" + quote.getDBID() + ":" + quote.getQuoteID();
		
		JObject jServiceRequest = new JObject();
		
		JObject jRequest = new JObject();
		
		JObject jRequestContent = new JObject();
		jRequestContent.set("oasisQuoteNumber", strSAPQuoteNumber);
		// Rep code is the O.S. number without its first two characters
		String strOSNumber = WorkgroupSetup.getInstance(context).getOSNumber(quote.getCreateTerritoryID());
		// A null or one-character O.S. number makes this throw, which ends the call before any
		// request is sent.
		String strRepCode = strOSNumber.substring(2);
		jRequestContent.set("repCode", strRepCode);
		jRequestContent.set("sapQuoteNumber", "");
		jRequest.set("req", jRequestContent);
		jServiceRequest.set("SoapQuoteStatusDetail", jRequest);
		jServiceRequest.getJSON();
		
		JObject jResponse = svc.Post(
			context,
			security,
			jServiceRequest,
			strURL,
			getClass().getName(),
			"RFQ Receive"
		);
		// A non-blank Error.StatusCode skips all further handling, so nothing is saved, logged or
		// shown.
		String strStatus = jResponse.getStringAtPath("Error.StatusCode");
		jResponse.getJSON();
		if (NString.isBlank(strStatus)) {
			JObject jResult = jResponse.getObjectAtPath("SoapQuoteStatusDetailResponse.result");
			String strErrorMsg = jResult.getStringForKey("E_MESSAGE");
			// A blank E_MESSAGE counts as success; any text there is handled as a service error.
			if (NString.isBlank(strErrorMsg)) {
				boolean bO2OAlreadySaved = false;
				CHSC_QUOTE_ATTACHMENTS[] atts = CHSC_QUOTE_ATTACHMENTS.getSpecializationAttachments(context
					,quote.getDBID()
					, quote.getQuoteID()
					,"RFQ.o2o");
				
				CRC crc = new CRC();
				// The CRC and count cover the whole response, not just the result object.
				crc.count(jResponse);
				
				String strKey = strSAPQuoteNumber
					+ " CRC:" + crc.getCRC()
					+ " Count:" + crc.getCount()
					;
				if (atts != null) {
					for (CHSC_QUOTE_ATTACHMENTS att : atts) {
						if (NString.equals(strKey, att.getNote())) {
							bO2OAlreadySaved = true;
						}
					}
				}
				if (!bO2OAlreadySaved) {
					IAttachmentFactory fact = quote;
					CHSC_QUOTE_ATTACHMENTS att = (CHSC_QUOTE_ATTACHMENTS)fact.newAttachment(context);
					att.setFileName("RFQ.o2o");
					att.setDescription("RFQ " + strSAPQuoteNumber);
					att.setNote(strKey);
					
					IQuote o2o = getO2O(quote, jResult);
					// With no QuoteHeader, getO2O has already shown a message, and the prepared
					// attachment is dropped unsaved.
					if (o2o == null) {
						return;
					}
					String strXML = Routines.getDocumentFactory().getXML(o2o);
					att.setAttachment(strXML.getBytes());
					
					att.save(context.getAnyConnection());
					context.commit();				
				}
			} else {
				Debug.getInstance().log("Current - Web Service - OASIS_GetQuote unsuccessful");
				Debug.getInstance().log("Quote being processed: " + quote.getFullQuoteNumber());
				Debug.getInstance().log("Message from Current Web Service: " + strErrorMsg);
				svc.logErrorToCallTracker(strErrorMsg);
				// Upper-casing the text makes the match case-insensitive. Only a "no records"
				// message reaches the user; other errors go only to the log and the call tracker.
				if (strErrorMsg.toUpperCase().contains("NO RECORDS")) {
					Message.msg(cmp, "Current - RFQ", "Message from Current: " + strErrorMsg);
				}
			}
		}
	}
	/**
	 * jResponse is the result object here. Both quote IDs come from the local quote ID, the remote
	 * DBID is a fixed string, and the expiration date is parsed in the database-standard format.
	 */
	IQuote getO2O(CHSC_QUOTE quote,JObject jResponse) throws Exception {
		IQuote o2o = null;
		JObject joHeader = jResponse.getObjectForKey("QuoteHeader");
		if (joHeader != null) {
			o2o = (IQuote) Routines.getDocumentFactory().newDocument(3);
			o2o.setFrom(Routines.getPartyFactory().getManufacturer(context, mfg.getManufacturerID()));
			o2o.setFromDBID("HUE");
			o2o.setDocumentDate(context.getDBTime());
			o2o.setProjectName(joHeader.getStringForKey("extendedDiscription"));
			o2o.setYourQuoteID(new BigDecimal(quote.getQuoteID()));
			o2o.setYourQuoteDBID(quote.getDBID());
			o2o.setMyQuoteID(new BigDecimal(quote.getQuoteID()));
			o2o.setMyQuoteDBID("Current");
			o2o.setMyQuoteNumber(joHeader.getStringForKey("agreement"));
			String strExpirationDate = joHeader.getStringForKey("expirationDate");
			Date dateExpiration = DateUtil.parseToDatabaseStandard(strExpirationDate);
			o2o.setExpirationDate(dateExpiration);
			for (JObject joItem : jResponse.getJObjectIteratorForKey("QuoteLineList")) {
				IQuoteLine osline = o2o.addLine();
				osline.setQuantity(joItem.getBigDecimalForKey("quantity"));
				osline.setFixtureType(joItem.getStringForKey("typeMark"));
				osline.setMyManufacturerID(joItem.getStringForKey("brand"));
				// The item description fills the catalog number. Description and notes are set
				// empty, and overageable price and split are left unset.
				osline.setCatalogNumber(joItem.getStringForKey("itemDescription"));
				osline.setDescription("");
				osline.setNotes("");
				osline.setSellPrice(joItem.getBigDecimalForKey("salesPrice"));
				osline.setSellCommissionRate(joItem.getBigDecimalForKey("standardcommPerc"));
				osline.setOverageableCommissionRate(joItem.getBigDecimalForKey("overagecommPerc"));
			}
		} else {
			Message.msg(cmp, "Current - RFQ", "Invalid information on response returned by Current");
		}
		return o2o ;
	}
}

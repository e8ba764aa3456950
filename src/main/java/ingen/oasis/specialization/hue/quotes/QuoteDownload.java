/*
 * Pulls quote documents for a local quote from a SOAP port and stores each one as an RFQ.o2o
 * attachment on that quote. update asks getQuotes for the remote quotes that match the local DBID
 * and quote ID. It fingerprints each remote quote with a CRC and a count, and skips any quote
 * whose fingerprint is already in the note of an existing RFQ.o2o attachment. Otherwise getO2O
 * copies the header and lines into a new quote document, which is turned into XML, saved and
 * committed.
 */
package ingen.oasis.specialization.hue.quotes;

import ingen.oasis.o2o.IPartyFactory;
import ingen.oasis.o2o.IQuote;
import ingen.oasis.o2o.IQuoteLine;
import ingen.oasis.o2o.Routines;
import ingen.oasis.specialization.hue.quotes.client.Quote;
import ingen.oasis.specialization.hue.quotes.client.QuoteLine;
import ingen.oasis.specialization.hue.quotes.client.Quotes_PortType;
import ingen.oasis.specialization.hue.supervisor.CRC;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.swing.attachments.IAttachmentFactory;

import ixraren.chs.UserContext;
import ixraren.chs.data._CHSC_QUOTE;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

import java.util.Calendar;
import java.util.Date;

import norian.soap.StubMessage;
import norian.util.NString;

public class QuoteDownload {
	UserContext context;
	CHSC_MANUFACTURERS mfg;
	Quotes_PortType service;
	Security security;
	IPartyFactory pf;
	public QuoteDownload(UserContext context,CHSC_MANUFACTURERS mfg) throws Exception {
		
		throw new Exception ("If you are trying to use this, you are doing it wrong.");
	}
	/**
	 * Sends the identity from security with the request and prints the raw SOAP response to
	 * standard output. A null result is passed through, and update then does nothing.
	 */
	Quote[] getQuotes(String strDBID,int nQuoteID) throws Exception {
		Quote[] quotes = service.getQuotesByAgentID(security.getIdentityQuotes(),strDBID,nQuoteID);
		System.out.println("RESP: " + StubMessage.getResponse(service));
		return quotes;
	}
	public void update(_CHSC_QUOTE quote) throws Exception {
		Quote[] quotes = getQuotes(quote.getDBID(),quote.getQuoteID());
		if (quotes != null) {
			for (Quote q : quotes) {
				Boolean bO2OAlreadySaved = false;
				CHSC_QUOTE_ATTACHMENTS[] atts = CHSC_QUOTE_ATTACHMENTS.getSpecializationAttachments(context
					,quote.getDBID()
					, quote.getQuoteID()
					,"RFQ.o2o");
				
				CRC crc = new CRC();
				crc.count(q);
				
				// The note key ties the attachment to this exact content. For example, quote
				// number 1001 with CRC 77 and count 12 gives "1001 CRC:77 Count:12". Content that
				// yields a different CRC or count gives a new key, so it is saved again.
				String strKey = q.getMyQuoteNumber()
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
					// Each new attachment is saved and committed on its own, so quotes stored
					// before a later failure stay stored. getBytes uses the platform default
					// charset.
					IAttachmentFactory fact = (IAttachmentFactory)quote;
					CHSC_QUOTE_ATTACHMENTS att = (CHSC_QUOTE_ATTACHMENTS)fact.newAttachment(context);
					att.setFileName("RFQ.o2o");
					att.setDescription("RFQ " + q.getMyQuoteNumber());
					att.setNote(strKey);
					
					IQuote o2o = getO2O(q);
					String strXML = Routines.getDocumentFactory().getXML(o2o);
					att.setAttachment(strXML.getBytes());
					
					att.save(context.getAnyConnection());
					context.commit();				
				}
			}
		}
	}
	/**
	 * Document type 3 is requested from the factory and cast to IQuote. The sender is the
	 * manufacturer held in mfg, and the document date is the database time rather than the local
	 * clock.
	 */
	IQuote getO2O(Quote quote) throws Exception {
		IQuote o2o = (IQuote) Routines.getDocumentFactory().newDocument(3);
		o2o.setFrom(Routines.getPartyFactory().getManufacturer(context, mfg.getManufacturerID()));
		o2o.setFromDBID("HUE");
		o2o.setDocumentDate(context.getDBTime());
		o2o.setProjectName(quote.getProjectName());
		o2o.setYourQuoteID(quote.getYourQuoteID());
		o2o.setYourQuoteDBID(quote.getYourQuoteDBID());
		o2o.setMyQuoteID(quote.getMyQuoteID());
		o2o.setMyQuoteDBID(quote.getMyQuoteDBID());
		o2o.setMyQuoteNumber(quote.getMyQuoteNumber());
		o2o.setExpirationDate(conv(quote.getExpirationDate()));
		for (QuoteLine hline : quote.getLines()) {
			IQuoteLine osline = o2o.addLine();
			osline.setQuantity(hline.getQuantity());
			osline.setFixtureType(hline.getFixtureType());
			osline.setMyManufacturerID(hline.getMyManufacturerID());
			osline.setCatalogNumber(hline.getCatalogNumber());
			osline.setDescription(hline.getDescription());
			osline.setNotes(hline.getNotes());
			osline.setSellPrice(hline.getSellPrice());
			osline.setSellCommissionRate(hline.getSellCommissionRate());
			osline.setOverageablePrice(hline.getOverageablePrice());
			osline.setOverageableCommissionRate(hline.getOverageableCommissionRate());
			osline.setOverageableSplit(hline.getOverageableSplit());
			
		}
		return o2o ;
	}
	/**
	 * A null Calendar gives null, so a missing expiration date stays unset instead of throwing.
	 */
	Date conv(Calendar cal) {
		Date date = null;
		if (cal != null) {
			date = cal.getTime();
		}
		return date;
	}
}

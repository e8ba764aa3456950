/*
 * Converts o2o party data into forecast Party objects, renders a forecast RFQ as a plain-text
 * quote-send report, and resolves manufacturer parent chains. getQuoteSendContent and
 * getPartyContent build the report from quote() formatted values. The same text can be stored as a
 * quote attachment by createForecastQuoteSendAttachment, or written to a temp file and opened by
 * printQuoteSendContent. isMatchingMfg relies on getParentMFGID to compare a row's manufacturer,
 * or its topmost parent, with a given manufacturer; every method is static and no state is shared.
 */
package ingen.oasis.specialization.hue.forecast.send;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.o2o.IContact;
import ingen.oasis.o2o.IParty;
import ingen.oasis.orders.grp.ManufacturerID;
import ingen.oasis.specialization.hue.forecast.client.Contact;
import ingen.oasis.specialization.hue.forecast.client.Party;
import ingen.oasis.specialization.hue.forecast.client.RFQ;
import ingen.oasis.specialization.hue.forecast.client.RFQLine;

import ixraren.chs.UserContext;
import ixraren.chs.quotes.CHSC_QUOTE;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import ixraren.chs.quotes.CHSC_QUOTE_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.print.Styles;
import ixraren.util.OpenFile;
import ixraren.util.StringExtras;

import java.io.File;
import java.util.Calendar;
import java.util.Date;

import norian.io.RWFile;
import norian.io.TempFile;

public class Util {

	/**
	 * Copies each address, identity and role field one-to-one from the o2o party. Contacts are
	 * converted in the order getContacts() iterates them, each into a new Contact holding only
	 * e-mail, full name and phone. When the o2o party has no contacts, setContacts is not called,
	 * so the forecast party keeps whatever default its constructor gives.
	 */
	public static Party getForecastParty(IParty o2oParty) {
		Party forecastParty = new Party();
		forecastParty.setAccount(o2oParty.getAccount());
		if(!o2oParty.getContacts().isEmpty() && o2oParty.getContacts().size() > 0) {
			// The array is sized from the collection before the loop, and nIndex fills it slot by
			// slot, so three contacts land at indexes 0, 1 and 2.
			Contact[] arrForecastContacts = new Contact[o2oParty.getContacts().size()];
			int nIndex = 0;
			for(IContact o2oContact : o2oParty.getContacts()) {
				Contact forecastContact = new Contact();
				forecastContact.setEMail(o2oContact.getEMail());
				forecastContact.setFullName(o2oContact.getFullName());
				forecastContact.setPhoneNumber(o2oContact.getPhoneNumber());
				arrForecastContacts[nIndex] = forecastContact;
				nIndex++;
			}
			forecastParty.setContacts(arrForecastContacts);
		}
		forecastParty.setCountry(o2oParty.getCountry());
		forecastParty.setCounty(o2oParty.getCounty());
		forecastParty.setLine1(o2oParty.getLine1());
		forecastParty.setLine2(o2oParty.getLine2());
		forecastParty.setLineCO(o2oParty.getLineCO());
		forecastParty.setManufacturerID(o2oParty.getManufacturerID());
		forecastParty.setName(o2oParty.getName());
		forecastParty.setRole(o2oParty.getRole());
		forecastParty.setCity(o2oParty.getCity());
		forecastParty.setState(o2oParty.getState());
		forecastParty.setWarehouseID(o2oParty.getWarehouseID());
		forecastParty.setZip(o2oParty.getZip());
		return forecastParty;
	}

	/**
	 * Loads the quote by the transaction set's database ID and quote ID, then attaches the given
	 * text as a file named P2P_QUOTESEND.txt. It saves and commits on the quote's own connection,
	 * and exceptions from the load, save or commit propagate to the caller.
	 */
	public static void createForecastQuoteSendAttachment(IQuoteTransactionSet qts, String strContent) throws Exception {
		CHSC_QUOTE quote = CHSC_QUOTE_Factory.getInstance().getQuote(qts.getContext(), qts.getQuote().getDBID(), qts.getQuote().getQuoteID());
		quote.getConnection();
		CHSC_QUOTE_ATTACHMENTS att = (CHSC_QUOTE_ATTACHMENTS)quote.newAttachment(quote.getContext());
		att.setFileName("P2P_QUOTESEND.txt");
		att.setDescription("P2P Quote Send for quote " + quote.getQuoteNumber());
		// String.getBytes() encodes with the platform default charset.
		att.setAttachment(strContent.getBytes());
		att.save(quote.getConnection());
		quote.getConnection().commit();
	}
	
	/**
	 * Writes the report to a temp file and opens it only when the global preference
	 * P2P_DIAGNOSTICS followed by the manufacturer ID is true; it defaults to false when unset.
	 * Any exception, including one from the preference lookup, is caught and reported on the
	 * console, so callers never see a failure.
	 */
	public static void printQuoteSendContent(RFQ forecastQuote, CHSC_MANUFACTURERS mfg, boolean bTransactionInfoSent,
			boolean bSpecifiersSent, boolean bBOMSent, UserContext context) {
		try {
			if(context.getGlobalPreferences(null).get("P2P_DIAGNOSTICS" + mfg.getManufacturerID(), false)) {
				File fileRequest = TempFile.createTempFile("ForecastQuoteSend.txt");
				String strContent = getQuoteSendContent(forecastQuote, bTransactionInfoSent, bSpecifiersSent, bBOMSent);
				RWFile.writeString(fileRequest, strContent);
				OpenFile.getInstance().open(null, fileRequest.getAbsolutePath());
			}
		} catch(Exception ex) {
			System.out.println("Error attempting to print forecast quote send information.");
		}		
	}
	
	/**
	 * Always starts with the title lines and the DB ID, and each flag then appends its own section
	 * after a blank line. The specifier and bill-of-material headings are written whenever their
	 * flag is set, even if the array is null or empty, in which case the section holds only its
	 * heading.
	 */
	public static String getQuoteSendContent(RFQ forecastQuote, boolean bTransactionInfoSent,
			boolean bSpecifiersSent, boolean bBOMSent) {
		String strContent = "Forecast Report" + "\n";
		strContent += "Quote Send - content sent to database" + "\n";
		strContent += "DB ID           " + quote(forecastQuote.getMyQuoteDBID()) + "\n";
		if(bTransactionInfoSent) {
			strContent += "\n";
			strContent += "Transaction Information" + "\n";
			strContent += "Quote ID        " + quote(forecastQuote.getMyQuoteID()) + "\n";
			strContent += "Project Name    " + quote(forecastQuote.getProjectName()) + "\n";
			// City and state are joined before quoting, so a missing city shows as 'null, ST'
			// inside one pair of quotes.
			strContent += "Location        " + quote(forecastQuote.getLocationCity() + ", " + forecastQuote.getLocationState()) + "\n";
			strContent += "Bid Date        " + quote(forecastQuote.getBidDate()) + "\n";
			strContent += "Quote Status    " + quote(forecastQuote.getStatus()) + "\n";
		}
		if(bSpecifiersSent) {
			strContent += "\n";
			strContent += "Specifiers" + "\n";
			if(forecastQuote.getSpecifiers() != null && forecastQuote.getSpecifiers().length > 0) {
				for(Party specifier : forecastQuote.getSpecifiers()) {
					strContent += getPartyContent(specifier);
					strContent += "\n";
				}
			}
		}
		if(bBOMSent) {
			strContent += "\n";
			strContent += "Bill of Material" + "\n";
			if(forecastQuote.getLines() != null && forecastQuote.getLines().length > 0) {
				for(RFQLine line : forecastQuote.getLines()) {
					strContent += "  Part #          " + quote(line.getCatalogNumber()) + "\n";
					strContent += "  Line Code       " + quote(line.getQuoteLineCode()) + "\n";
					strContent += "  Line UID        " + quote(line.getMyLineUID()) + "\n";
					strContent += "  Quantity        " + quote(line.getQuantity()) + "\n";
					strContent += "  Fixture Type    " + quote(line.getFixtureType()) + "\n";
					strContent += "  Mfg ID          " + quote(line.getMyManufacturerID()) + "\n";

					strContent += "  UQ              " + quote(line.getUnitQuantityCount()) + "\n";
					strContent += "  PQ              " + quote(line.getPartQuantity()) + "\n";
					strContent += "\n";
				}
			}
		}		
		return strContent;
	}

	/**
	 * Returns an empty string for a null party, so callers can append the result unconditionally.
	 * The contacts heading and entries appear only when the party has at least one contact, while
	 * the address block is always written.
	 */
	public static String getPartyContent(Party party) {
		String strParty = "";
		if(party != null) {
			strParty = "  Role            " + quote(party.getRole()) + "\n";
			strParty += "  Account         " + quote(party.getAccount()) + "\n";
			strParty += "  Name            " + quote(party.getName()) + "\n";
			strParty += "  Mfg ID          " + quote(party.getManufacturerID()) + "\n";
			if(party.getContacts() != null && party.getContacts().length > 0) {
				strParty += "  Contacts            " + "\n";
				for(Contact contact : party.getContacts()) {
					strParty += "    E-mail          " + quote(contact.getEMail()) + "\n";
					strParty += "    Name            " + quote(contact.getFullName()) + "\n";
					strParty += "    Phone           " + quote(contact.getPhoneNumber()) + "\n";
				}
			}
			strParty += "  Addr 1          " + quote(party.getLine1()) + "\n";
			strParty += "  Addr 2          " + quote(party.getLine2()) + "\n";
			strParty += "  CO              " + quote(party.getLineCO()) + "\n";
			strParty += "  City, State Zip " + quote(party.getCity()) + ", " + quote(party.getState()) + " " + quote(party.getZip()) + "\n";
			strParty += "  County          " + quote(party.getCounty()) + "\n";
			strParty += "  Country         " + quote(party.getCountry()) + "\n";
			strParty += "  Warehouse       " + quote(party.getWarehouseID()) + "\n";
		}
		return strParty;
	}
		
	/**
	 * Wraps the value in single quotes. Calendar and Date values are first formatted through
	 * Styles.DFormat, a Calendar via its getTime(). Anything else goes through string
	 * concatenation, so null yields 'null' and 5 yields '5'.
	 */
	public static String quote(Object o) {
		if(o instanceof Calendar) {
			Calendar calDate = (Calendar)o;
			Date date = calDate.getTime();
			return "'" + Styles.getInstance().DFormat(date) + "'";
		} else if(o instanceof Date) {
			Date date = (Date)o;
			return "'" + Styles.getInstance().DFormat(date) + "'";
		}
		return "'" + o + "'";
	}

	/**
	 * Compares case-insensitively: the row's manufacturer ID, read through a ManufacturerID field,
	 * matches when it equals the given manufacturer's ID, or otherwise when the top of its parent
	 * chain from getParentMFGID does. A row for a child whose parent is the given manufacturer
	 * matches on the second check.
	 */
	public static boolean isMatchingMfg(CHSC_MANUFACTURERS specMfg, ITransactionSetRow row) throws Exception {
		boolean isMatch = false;
		UserContext context = specMfg.getContext();
		//check the manufacturerID.
		ManufacturerID lineMFGIDField = new ManufacturerID();
		String strLineMfgID = (String)lineMFGIDField.getValue(context, row);
		if(strLineMfgID.equalsIgnoreCase(specMfg.getManufacturerID())) {
			isMatch = true;
		} else {
			//check the parent company mfg id.
			String strParentMfgID = getParentMFGID(context, strLineMfgID);
			if(strParentMfgID.equalsIgnoreCase(specMfg.getManufacturerID())) {
				isMatch = true;
			}
		}
		return isMatch;
	}
	
	/**
	 * Follows parent-company links upward and returns the ID of the last manufacturer reached; an
	 * unknown starting ID is returned unchanged. The walk stops when the parent field is blank or
	 * null, when the parent cannot be loaded, or when a manufacturer names itself as parent.
	 * Example: A with parent B, and B with a blank parent, gives B's ID.
	 */
	public static String getParentMFGID(UserContext context, String strMFGID) throws Exception {
		String strMFGParentID = strMFGID;
		CHSC_MANUFACTURERS mfg = 
				CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strMFGID);			
		if (mfg == null) {
			return strMFGParentID;
		}
		//make sure no endless recursion!
		while(!StringExtras.isBlankNULL(mfg.getParentCompany())) {
			CHSC_MANUFACTURERS parentMfg = 
					CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, mfg.getParentCompany());
			if(parentMfg ==null || parentMfg.getManufacturerID().equalsIgnoreCase(mfg.getManufacturerID())) {
				break;
			} else {
				mfg = parentMfg;
			}
		}
		strMFGParentID = mfg.getManufacturerID();
		return strMFGParentID;
	}
	
}

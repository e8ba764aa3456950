/*
 * Stand-in for the host program's quote record. Quotes are kept in the store's "QUOTE" table, keyed
 * (DBID, QuoteID), as the newer ingen.oasis.quotes2.data.QUOTE rows that extend this class; the
 * project, phase and bid of a quote are ParentDBID, ParentID and ParentSubID. Abstract: new quotes
 * come from QUOTE_Factory.newCHSC_QUOTE.
 */
package ixraren.chs.quotes;

import ingen.oasis.swing.attachments.IAttachmentFactory;

import ixraren.chs.UserContext;
import ixraren.chs.data._CHSC_QUOTE;

import java.util.Date;

public abstract class CHSC_QUOTE extends _CHSC_QUOTE implements IAttachmentFactory {

	@Override
	public String getTableName() {
		return "QUOTE";
	}

	public String getQuoteNumber() {
		return getString("QuoteNumber");
	}

	/** The quote number, followed by "-" and the revision when the quote was revised. */
	public String getFullQuoteNumber() {
		int nRevision = getInt("Revision");
		return getQuoteNumber() + (nRevision > 0 ? "-" + nRevision : "");
	}

	public String getProject() {
		return getString("Project");
	}

	public String getBidName() {
		return getString("BidName");
	}

	public String getLocation() {
		return getString("Location");
	}

	public String getLocationState() {
		return getString("LocationState");
	}

	public Date getBidDate() {
		return getDate("BidDate");
	}

	public int getStatus() {
		return getInt("Status");
	}

	public String getCreateTerritoryID() {
		return getString("CreateTerritoryID");
	}

	public String getQuoterUserID() {
		return getString("QuoterUserID");
	}

	public String getParentDBID() {
		return getString("ParentDBID");
	}

	public int getParentID() {
		return getInt("ParentID");
	}

	public int getParentSubID() {
		return getInt("ParentSubID");
	}

	/** A new, unsaved attachment of this quote. */
	@Override
	public CHSC_QUOTE_ATTACHMENTS newAttachment(UserContext context) {
		return new CHSC_QUOTE_ATTACHMENTS(context, this);
	}
}

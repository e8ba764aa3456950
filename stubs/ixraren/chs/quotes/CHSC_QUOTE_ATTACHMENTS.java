/*
 * Stand-in for the host program's quote attachment record: store table CHSC_QUOTE_ATTACHMENTS,
 * keyed (DBID, QuoteID, AttachmentID). The specialization attachments of a quote are found by file
 * name.
 */
package ixraren.chs.quotes;

import ingen.oasis.swing.attachments.AttachmentRecord;
import ingen.oasis.swing.attachments.IAttachment;

import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class CHSC_QUOTE_ATTACHMENTS extends AttachmentRecord {

	public CHSC_QUOTE_ATTACHMENTS() {
	}

	/** A new, unsaved attachment of the quote. */
	public CHSC_QUOTE_ATTACHMENTS(UserContext context, CHSC_QUOTE quote) {
		super(context);
		set("DBID", quote.getDBID());
		set("QuoteID", quote.getQuoteID());
	}

	static List<CHSC_QUOTE_ATTACHMENTS> find(String strDBID, int nQuoteID, String strFileName) {
		List<CHSC_QUOTE_ATTACHMENTS> list = RecordStore.find(CHSC_QUOTE_ATTACHMENTS.class, a -> strDBID.equals(a.getString("DBID"))
				&& a.getInt("QuoteID") == nQuoteID && (strFileName == null || strFileName.equals(a.getFileName())));
		list.sort(Comparator.comparingLong(a -> a.getLong("AttachmentID")));
		return list;
	}

	public static ArrayList<IAttachment> getQuoteAttachments(UserContext context, String strDBID, int nQuoteID) {
		return new ArrayList<>(find(strDBID, nQuoteID, null));
	}

	public static CHSC_QUOTE_ATTACHMENTS[] getSpecializationAttachments(UserContext context, String strDBID, int nQuoteID, String strFileName) {
		return find(strDBID, nQuoteID, strFileName).toArray(new CHSC_QUOTE_ATTACHMENTS[0]);
	}

	/** The newest attachment of the quote with the file name, or null. */
	public static CHSC_QUOTE_ATTACHMENTS getSpecializationAttachment(UserContext context, String strDBID, int nQuoteID, String strFileName) {
		List<CHSC_QUOTE_ATTACHMENTS> list = find(strDBID, nQuoteID, strFileName);
		return list.isEmpty() ? null : list.get(list.size() - 1);
	}
}

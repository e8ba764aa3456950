/*
 * Stand-in for the host program's purchase-order attachment (table CHSC_PO_ATTACHMENTS, keyed by
 * DBID, POID and AttachmentID).
 */
package ixraren.chs.orders;

import ingen.oasis.swing.attachments.AttachmentRecord;
import ingen.oasis.swing.attachments.IAttachment;
import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Objects;

public class CHSC_PO_ATTACHMENTS extends AttachmentRecord {

	public CHSC_PO_ATTACHMENTS() {
	}

	/** A new, unsaved attachment of the PO. */
	public CHSC_PO_ATTACHMENTS(UserContext context, CHSC_PO po) {
		super(context);
		set("DBID", po.getDBID());
		set("POID", po.getPOID());
	}

	public String getDBID() { return getString("DBID"); }
	public int getPOID() { return getInt("POID"); }

	/** The PO's attachments, oldest first. */
	public static ArrayList<IAttachment> getPOAttachments(UserContext context, String strDBID, int nPOID) throws SQLException {
		ArrayList<CHSC_PO_ATTACHMENTS> list = new ArrayList<>(RecordStore.find(CHSC_PO_ATTACHMENTS.class,
				a -> Objects.equals(a.getDBID(), strDBID) && a.getPOID() == nPOID));
		list.sort(Comparator.comparingInt(CHSC_PO_ATTACHMENTS::getAttachmentID));
		return new ArrayList<>(list);
	}

	/** The PO's latest attachment with the file name, or null. */
	public static CHSC_PO_ATTACHMENTS getSpecializationAttachment(UserContext context, String strDBID, int nPOID, String strFileName) throws SQLException {
		CHSC_PO_ATTACHMENTS found = null;
		for (IAttachment att : getPOAttachments(context, strDBID, nPOID))
			if (Objects.equals(((CHSC_PO_ATTACHMENTS) att).getFileName(), strFileName)) found = (CHSC_PO_ATTACHMENTS) att;
		return found;
	}
}

/* Stand-in for the host program's territory attachment record, keyed by (TerritoryID, AttachmentID). */
package ixraren.chs.supervisor;

import ingen.oasis.swing.attachments.AttachmentRecord;
import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import java.util.Objects;

public class CHSC_TERRITORY_ATTACHMENTS extends AttachmentRecord {
	public CHSC_TERRITORY_ATTACHMENTS() {
	}

	public CHSC_TERRITORY_ATTACHMENTS(UserContext context, CHSC_TERRITORY trty) {
		super(context);
		set("TerritoryID", trty.getTerritoryID());
	}

	/** The territory's latest attachment with the file name, or null. */
	public static CHSC_TERRITORY_ATTACHMENTS getSpecializationAttachment(UserContext context, String strTerritoryID, String strFileName) {
		CHSC_TERRITORY_ATTACHMENTS found = null;
		for (CHSC_TERRITORY_ATTACHMENTS att : RecordStore.rows(CHSC_TERRITORY_ATTACHMENTS.class))
			if (Objects.equals(att.getString("TerritoryID"), strTerritoryID) && Objects.equals(att.getFileName(), strFileName)) found = att;
		return found;
	}
}

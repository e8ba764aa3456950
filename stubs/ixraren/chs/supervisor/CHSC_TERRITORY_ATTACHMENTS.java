/* Stand-in for the host program's territory attachment record, keyed by (TerritoryID, AttachmentID). */
package ixraren.chs.supervisor;

import ingen.oasis.swing.attachments.AttachmentRecord;
import ixraren.chs.UserContext;

public class CHSC_TERRITORY_ATTACHMENTS extends AttachmentRecord {
	public CHSC_TERRITORY_ATTACHMENTS() {
	}

	public CHSC_TERRITORY_ATTACHMENTS(UserContext context, CHSC_TERRITORY trty) {
		super(context);
		set("TerritoryID", trty.getTerritoryID());
	}
}

/* Stand-in for the host program's shipment finder, over the in-memory record store. */
package ixraren.chs.shipments;

import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.List;

public class CHSC_SHIPMENT_Factory {
	private static final CHSC_SHIPMENT_Factory one = new CHSC_SHIPMENT_Factory();

	public static CHSC_SHIPMENT_Factory getInstance() {
		return one;
	}

	/**
	 * Shipments entered within the last nDays days (shipments without an entry date count as
	 * recent); with bShippedOnly, only those with a shipped line.
	 */
	public List<CHSC_SHIPMENT> getForDays(UserContext context, int nDays, boolean bShippedOnly) throws SQLException {
		long lFrom = context.getDBTime().getTime() - nDays * 86400000L;
		return RecordStore.find(CHSC_SHIPMENT.class, s -> (s.getEntryDate() == null || s.getEntryDate().getTime() >= lFrom)
				&& (!bShippedOnly || s.getLinesALL().stream().anyMatch(l -> l.getDateType() == 2)));
	}
}

/* Stand-in for the host program's purchase-order finder, over the in-memory record store. */
package ixraren.chs.orders;

import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.Objects;

public class CHSC_PO_Factory {
	private static final CHSC_PO_Factory one = new CHSC_PO_Factory();

	public static CHSC_PO_Factory getInstance() {
		return one;
	}

	/** The PO, or null. */
	public CHSC_PO getPO(UserContext context, String strDBID, int nPOID) throws SQLException {
		return RecordStore.first(CHSC_PO.class, po -> Objects.equals(po.getDBID(), strDBID) && po.getPOID() == nPOID);
	}

	/**
	 * The POs of the query's table. The in-memory store cannot run the query's SQL conditions, so it
	 * answers with every PO of the user's DBID; callers check their conditions on the records again.
	 */
	public CHSC_PO[] loadObjectsFromIDs(UserContext context, String strQuery) throws SQLException {
		return RecordStore.find(CHSC_PO.class, po -> Objects.equals(po.getDBID(), context.getDBID())).toArray(new CHSC_PO[0]);
	}
}

/* Stand-in for the host program's order transaction set factory, over the in-memory record store. */
package ingen.oasis.orders;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.sql.RecordStore;

import java.awt.Component;
import java.util.Objects;

public class TransactionSet_Factory {
	private static final TransactionSet_Factory one = new TransactionSet_Factory();

	public static TransactionSet_Factory getInstance() {
		return one;
	}

	/** The transaction set of the PO, or null when there is no such PO. */
	public TransactionSet getTransactionSetForPO(Component cmp, UserContext context, String strDBID, int nPOID) {
		CHSC_PO po = RecordStore.first(CHSC_PO.class, p -> Objects.equals(p.getDBID(), strDBID) && p.getPOID() == nPOID);
		return po == null ? null : getTransactionSet(cmp, context, po);
	}

	public TransactionSet getTransactionSet(Component cmp, UserContext context, CHSC_PO po) {
		return new TransactionSet(context, po);
	}
}

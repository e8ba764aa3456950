/* Stand-in for the host program's order transaction set: a PO with its rows, as other modules see it. */
package ingen.oasis.interapp.orders;

import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;

import java.util.List;

public interface ITransactionSet {
	UserContext getContext();

	CHSC_PO getReferencedPO();

	boolean isResell();

	List<ITransactionSetRow> getRows();

	List<ITransactionSetRow> getRowsForTransaction(CHSC_PO po);

	/** The row of the PO line with the UID, or null. */
	ITransactionSetRow getRowByLineUID(int nLineUID);

	List<ICustomerWithRole> getSpecifiers();
}

/*
 * Stand-in for the host program's order transaction set: a PO with one row per line. A buy/sell
 * (resell) PO gives resell rows, whose vendor line is the PO line itself.
 */
package ingen.oasis.orders;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POCONTACT;
import ixraren.chs.orders.CHSC_POLINE;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TransactionSet implements ITransactionSet {
	private final UserContext context;
	private final CHSC_PO po;
	private final List<ITransactionSetRow> rows = new ArrayList<>();

	public TransactionSet(UserContext context, CHSC_PO po) {
		this.context = context;
		this.po = po;
		for (CHSC_POLINE line : po.getLines())
			rows.add(isResell() ? new ingen.oasis.orders.resell.TransactionSetRow(this, line) : new TransactionSetRow(this, line));
	}

	public UserContext getContext() {
		return context;
	}

	public CHSC_PO getReferencedPO() {
		return po;
	}

	public CHSC_PO getCustomerPO() {
		return po;
	}

	public boolean isResell() {
		return po.isBuySell() || po.isBuyOfResell();
	}

	public List<ITransactionSetRow> getRows() {
		return rows;
	}

	public List<ITransactionSetRow> getRowsForTransaction(CHSC_PO poFor) {
		List<ITransactionSetRow> list = new ArrayList<>();
		for (ITransactionSetRow row : rows)
			if (Objects.equals(row.getCustomerPOLine().getDBID(), poFor.getDBID()) && row.getCustomerPOLine().getPOID() == poFor.getPOID()) list.add(row);
		return list;
	}

	public ITransactionSetRow getRowByLineUID(int nLineUID) {
		for (ITransactionSetRow row : rows)
			if (row.getLineUID() == nLineUID) return row;
		return null;
	}

	public List<ICustomerWithRole> getSpecifiers() {
		return new ArrayList<>(CHSC_POCONTACT.getPOContacts(po.getDBID(), po.getPOID()));
	}
}

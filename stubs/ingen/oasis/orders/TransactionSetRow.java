/*
 * Stand-in for the host program's order transaction row over one PO line. Its splits are the split
 * lines and its RMAs the RMA lines that name it by SplitLineUID; its shipments are the shipment
 * lines of the PO's shipments for its line UID.
 */
package ingen.oasis.orders;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.shipments.CHSC_SHIPMENT;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.sql.RecordStore;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class TransactionSetRow implements ITransactionSetRow {
	protected final TransactionSet tset;
	protected final CHSC_POLINE line;

	public TransactionSetRow(TransactionSet tset, CHSC_POLINE line) {
		this.tset = tset;
		this.line = line;
	}

	public Connection getConnection() { return tset.getContext().getAnyConnection(); }
	public CHSC_POLINE getCustomerPOLine() { return line; }
	public int getLineUID() { return line.getLineUID(); }
	public String getType() { return line.getType(); }
	public String getManufacturerID() { return line.getManufacturerID(); }
	public String getPartNumber() { return line.getPartNumber(); }
	public String getDescription() { return line.getDescription(); }
	public String getNote() { return line.getLineNote(); }
	public String getPartQuantity() { return line.getPartQuantity(); }
	public int getQuantity() { return line.getQuantity(); }
	public int getReleased() { return line.getReleased(); }
	public int getRelNow() { return line.getRelNow(); }
	public BigDecimal getNetQuantity() { return line.getNetQuantity(BigDecimal.valueOf(line.getQuantity())); }
	public BigDecimal getNetPrice() { return line.getNetPrice(); }
	public BigDecimal getSellPrice() { return line.getSellPrice(); }
	public BigDecimal getBuyPrice() { return line.getNetPrice(); }
	public BigDecimal getCommission() { return line.getCommission(); }
	public BigDecimal getOverage() { return line.getOverage(); }
	public boolean isBlank() { return line.isBlank(); }
	public boolean isPart() { return line.isPart(); }
	public boolean isLot() { return line.isLot(); }
	public boolean isCharge() { return line.isCharge(); }
	public boolean isDrawings() { return line.isDrawings(); }
	public boolean isNote() { return line.isNote(); }
	public boolean isProfit() { return line.isProfit(); }
	public boolean isBOM() { return line.isBOM(); }
	public boolean isSplit() { return line.isSplit(); }
	public boolean isChange() { return line.isChange(); }
	public boolean isCancelled() { return line.isCancelled(); }

	/** The line before the current revision: for a changed line the one it replaces, else the line itself. */
	public CHSC_POLINE getCustomerPOLineOld() {
		CHSC_POLINE old = line.isChange() ? tset.getReferencedPO().getLineByUID(line.getSplitLineUID()) : null;
		return old == null ? line : old;
	}

	public CHSC_MANUFACTURERS getManufacturer() {
		return RecordStore.first(CHSC_MANUFACTURERS.class, m -> Objects.equals(m.getManufacturerID(), getManufacturerID()));
	}

	public String getManufacturerDisplayID() {
		CHSC_MANUFACTURERS mfg = getManufacturer();
		return mfg == null || mfg.getDisplayID() == null || mfg.getDisplayID().isBlank() ? getManufacturerID() : mfg.getDisplayID();
	}

	public List<ITransactionSetRow> getSplits() {
		List<ITransactionSetRow> list = new ArrayList<>();
		for (ITransactionSetRow row : tset.getRows())
			if (row.isSplit() && !row.getCustomerPOLine().isRMA() && row.getCustomerPOLine().getSplitLineUID() == getLineUID()) list.add(row);
		return list;
	}

	public List<ITransactionSetRow> getRMAs() {
		List<ITransactionSetRow> list = new ArrayList<>();
		for (ITransactionSetRow row : tset.getRows())
			if (row.getCustomerPOLine().isRMA() && row.getCustomerPOLine().getSplitLineUID() == getLineUID()) list.add(row);
		return list;
	}

	public List<CHSC_SHIPMENTLINE> getShipments() {
		List<CHSC_SHIPMENTLINE> list = new ArrayList<>();
		for (CHSC_SHIPMENT shipment : CHSC_SHIPMENT.getForPO(line.getDBID(), line.getPOID()))
			for (CHSC_SHIPMENTLINE sl : shipment.getLinesALL())
				if (sl.getLineUID() == getLineUID()) list.add(sl);
		return list;
	}
}

/*
 * Stand-in for the host program's purchase-order line (table CHSC_POLINE, keyed by DBID, POID and
 * LineID; LineUID identifies the line across revisions). LineType names the kind of line: Part,
 * Lot, Charge, Drawings, Note, Overage, Profit or BOM; a line without one is blank. SplitLineUID
 * names the line's counterpart: for a split (factory item) or RMA line the line it belongs to, for
 * a changed line the line it replaces. Type is the fixture type. RelNow is the quantity released now.
 */
package ixraren.chs.orders;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.math.BigDecimal;
import java.util.Objects;

public class CHSC_POLINE extends DBObject {
	public String getDBID() { return getString("DBID"); }
	public int getPOID() { return getInt("POID"); }
	public int getLineID() { return getInt("LineID"); }
	public int getLineUID() { return getInt("LineUID"); }
	public int getSplitLineUID() { return getInt("SplitLineUID"); }
	public int getLineAction() { return getInt("LineAction"); }
	public int getLastUpdateRevision() { return getInt("LastUpdateRevision"); }
	public String getLineType() { return getString("LineType"); }
	public String getType() { return getString("Type"); }
	public String getFixtureType() { return getType(); }
	public String getManufacturerID() { return getString("ManufacturerID"); }
	public String getPartNumber() { return getString("PartNumber"); }
	public String getDescription() { return getString("Description"); }
	public String getLineNote() { return getString("LineNote"); }
	public String getMFGQuote() { return getString("MFGQuote"); }
	public String getPartQuantity() { return getString("PartQuantity"); }
	public int getQuantity() { return getInt("Quantity"); }
	public int getReleased() { return getInt("Released"); }
	public int getRelNow() { return getInt("RelNow"); }
	public BigDecimal getNetPrice() { return getBigDecimal("NetPrice"); }
	public BigDecimal getSellPrice() { return getBigDecimal("SellPrice"); }
	public BigDecimal getBuyPrice() { return getBigDecimal("BuyPrice"); }
	public BigDecimal getCommission() { return getBigDecimal("Commission"); }
	public BigDecimal getCommissionDollars() { return getBigDecimal("CommissionDollars"); }
	public BigDecimal getOverage() { return getBigDecimal("Overage"); }
	public BigDecimal getOveragePercent() { return getBigDecimal("OveragePercent"); }
	public BigDecimal getOverageSplit() { return getBigDecimal("OverageSplit"); }
	public boolean isCancelled() { return getBoolean("Cancelled"); }
	public boolean isSplit() { return getBoolean("Split"); }
	public boolean isChange() { return getBoolean("Change"); }
	public boolean isRMA() { return getBoolean("RMA"); }

	public boolean isBlank() { return getLineType() == null || getLineType().isBlank(); }
	public boolean isPart() { return "Part".equalsIgnoreCase(getLineType()); }
	public boolean isLot() { return "Lot".equalsIgnoreCase(getLineType()); }
	public boolean isCharge() { return "Charge".equalsIgnoreCase(getLineType()); }
	public boolean isDrawings() { return "Drawings".equalsIgnoreCase(getLineType()); }
	public boolean isNote() { return "Note".equalsIgnoreCase(getLineType()); }
	public boolean isOverage() { return "Overage".equalsIgnoreCase(getLineType()); }
	public boolean isProfit() { return "Profit".equalsIgnoreCase(getLineType()); }
	public boolean isBOM() { return "BOM".equalsIgnoreCase(getLineType()); }

	/** Quantity times sell price. */
	public BigDecimal getTotalPrice() {
		return getSellPrice().multiply(BigDecimal.valueOf(getQuantity()));
	}

	/** The quantity that counts for the order: none for a cancelled line. */
	public BigDecimal getNetQuantity(BigDecimal bdQuantity) {
		return isCancelled() ? BigDecimal.ZERO : bdQuantity;
	}

	public CHSC_PO getPO() {
		return RecordStore.first(CHSC_PO.class, po -> Objects.equals(po.getDBID(), getDBID()) && po.getPOID() == getPOID());
	}

	@Override
	public String toString() {
		return getPartNumber();
	}
}

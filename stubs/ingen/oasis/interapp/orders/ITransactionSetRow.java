/* Stand-in for the host program's order transaction row: one PO line with its splits, RMAs and shipments. */
package ingen.oasis.interapp.orders;

import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

import java.math.BigDecimal;
import java.sql.Connection;
import java.util.List;

public interface ITransactionSetRow {
	Connection getConnection();

	CHSC_POLINE getCustomerPOLine();

	int getLineUID();

	String getType();

	String getManufacturerID();

	String getManufacturerDisplayID();

	CHSC_MANUFACTURERS getManufacturer();

	String getPartNumber();

	String getDescription();

	String getNote();

	String getPartQuantity();

	int getQuantity();

	int getReleased();

	int getRelNow();

	BigDecimal getNetQuantity();

	BigDecimal getNetPrice();

	BigDecimal getSellPrice();

	BigDecimal getBuyPrice();

	BigDecimal getCommission();

	BigDecimal getOverage();

	boolean isBlank();

	boolean isPart();

	boolean isLot();

	boolean isCharge();

	boolean isDrawings();

	boolean isNote();

	boolean isProfit();

	boolean isBOM();

	boolean isSplit();

	boolean isChange();

	boolean isCancelled();

	List<ITransactionSetRow> getSplits();

	List<ITransactionSetRow> getRMAs();

	List<CHSC_SHIPMENTLINE> getShipments();
}

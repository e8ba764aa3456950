/* Stand-in for the host program's o2o order status line, with its factory items and shipments. */
package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.List;

public interface IOrderStatusLine extends IDocumentLine {
	String getOrderLineCode();
	void setOrderLineCode(String str);
	BigDecimal getUnitQuantityCount();
	void setUnitQuantityCount(BigDecimal bd);
	BigDecimal getReleaseQuantity();
	void setReleaseQuantity(BigDecimal bd);
	BigDecimal getCommissionRate();
	void setCommissionRate(BigDecimal bd);
	BigDecimal getOverage();
	void setOverage(BigDecimal bd);
	BigDecimal getOverageSplit();
	void setOverageSplit(BigDecimal bd);
	IOrderStatusLine addFactoryItem();
	List<IOrderStatusLine> getFactoryItems();
	IOrderStatusShipment addShipment();
	List<IOrderStatusShipment> getShipments();
}

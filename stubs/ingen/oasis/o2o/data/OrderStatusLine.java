/* Stand-in for the host program's o2o order status line. */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IOrderStatusLine;
import ingen.oasis.o2o.IOrderStatusShipment;

import java.math.BigDecimal;
import java.util.List;

public class OrderStatusLine extends Line implements IOrderStatusLine {
	public String getOrderLineCode() { return str("OrderLineCode"); }
	public void setOrderLineCode(String str) { set("OrderLineCode", str); }
	public BigDecimal getUnitQuantityCount() { return bd("UnitQuantityCount"); }
	public void setUnitQuantityCount(BigDecimal bd) { set("UnitQuantityCount", bd); }
	public BigDecimal getReleaseQuantity() { return bd("ReleaseQuantity"); }
	public void setReleaseQuantity(BigDecimal bd) { set("ReleaseQuantity", bd); }
	public BigDecimal getCommissionRate() { return bd("CommissionRate"); }
	public void setCommissionRate(BigDecimal bd) { set("CommissionRate", bd); }
	public BigDecimal getOverage() { return bd("Overage"); }
	public void setOverage(BigDecimal bd) { set("Overage", bd); }
	public BigDecimal getOverageSplit() { return bd("OverageSplit"); }
	public void setOverageSplit(BigDecimal bd) { set("OverageSplit", bd); }
	public IOrderStatusLine addFactoryItem() { return add("FactoryItems", new OrderStatusLine()); }
	public List<IOrderStatusLine> getFactoryItems() { return list("FactoryItems"); }
	public IOrderStatusShipment addShipment() { return add("Shipments", new OrderStatusShipment()); }
	public List<IOrderStatusShipment> getShipments() { return list("Shipments"); }
}

/* Stand-in for the host program's o2o order status shipment. */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IOrderStatusShipment;

import java.math.BigDecimal;
import java.util.Date;

public class OrderStatusShipment extends Element implements IOrderStatusShipment {
	public BigDecimal getQuantity() { return bd("Quantity"); }
	public void setQuantity(BigDecimal bd) { set("Quantity", bd); }
	public BigDecimal getDateType() { return bd("DateType"); }
	public void setDateType(BigDecimal bd) { set("DateType", bd); }
	public String getFixtureType() { return str("FixtureType"); }
	public void setFixtureType(String str) { set("FixtureType", str); }
	public String getMFGSalesOrder() { return str("MFGSalesOrder"); }
	public void setMFGSalesOrder(String str) { set("MFGSalesOrder", str); }
	public Date getDate() { return date("Date"); }
	public void setDate(Date date) { set("Date", date); }
	public String getSCAC() { return str("SCAC"); }
	public void setSCAC(String str) { set("SCAC", str); }
	public String getPRONumber() { return str("PRONumber"); }
	public void setPRONumber(String str) { set("PRONumber", str); }
	public String getMFGWarehouseID() { return str("MFGWarehouseID"); }
	public void setMFGWarehouseID(String str) { set("MFGWarehouseID", str); }
}

/*
 * Stand-in for the host program's o2o order status shipment: one schedule line of a manufacturer
 * sales order. DateType 0 is acknowledged, 1 scheduled, 2 shipped.
 */
package ingen.oasis.o2o;

import java.math.BigDecimal;
import java.util.Date;

public interface IOrderStatusShipment {
	BigDecimal getQuantity();
	void setQuantity(BigDecimal bd);
	BigDecimal getDateType();
	void setDateType(BigDecimal bd);
	String getFixtureType();
	void setFixtureType(String str);
	String getMFGSalesOrder();
	void setMFGSalesOrder(String str);
	Date getDate();
	void setDate(Date date);
	String getSCAC();
	void setSCAC(String str);
	String getPRONumber();
	void setPRONumber(String str);
	String getMFGWarehouseID();
	void setMFGWarehouseID(String str);
}

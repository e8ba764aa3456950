/*
 * Serializable bean for one dated quantity on a status line, with warehouse, sales-order and
 * carrier identifiers, all set through unchecked accessors.
 */
package ingen.oasis.specialization.hue.orders.client;

import java.math.BigDecimal;
import java.util.Calendar;

/** One shipment (or schedule) of an order status line. */
public class OrderStatusShipment implements java.io.Serializable {
	private BigDecimal bdQuantity;
	/**
	 * DateType is a BigDecimal code, not an enum, so any numeric value set is kept. This class
	 * gives no meaning to its values.
	 */
	private BigDecimal bdDateType;
	/**
	 * The Calendar is shared with the caller, not copied.
	 */
	private Calendar calDate;
	private String strMFGSalesOrder;
	/**
	 * SCAC and PRONumber are Strings, so leading zeros and letters in these identifiers are kept
	 * as sent.
	 */
	private String strSCAC;
	private String strPRONumber;
	private String strMFGWarehouseID;

	public BigDecimal getQuantity() { return bdQuantity; }
	public void setQuantity(BigDecimal v) { bdQuantity = v; }
	public BigDecimal getDateType() { return bdDateType; }
	public void setDateType(BigDecimal v) { bdDateType = v; }
	public Calendar getDate() { return calDate; }
	public void setDate(Calendar v) { calDate = v; }
	public String getMFGSalesOrder() { return strMFGSalesOrder; }
	public void setMFGSalesOrder(String v) { strMFGSalesOrder = v; }
	public String getSCAC() { return strSCAC; }
	public void setSCAC(String v) { strSCAC = v; }
	public String getPRONumber() { return strPRONumber; }
	public void setPRONumber(String v) { strPRONumber = v; }
	public String getMFGWarehouseID() { return strMFGWarehouseID; }
	public void setMFGWarehouseID(String v) { strMFGWarehouseID = v; }
}

/* Stand-in for the host program's invoice record, keyed by (DBID, InvoiceID). */
package ixraren.chs.payments;

import ixraren.sql.DBObject;

import java.math.BigDecimal;
import java.util.Date;

public class CHSC_INVOICE extends DBObject {
	public String getDBID() { return getString("DBID"); }
	public long getInvoiceID() { return getLong("InvoiceID"); }
	public String getInvoiceNumber() { return getString("InvoiceNumber"); }
	public Date getInvoiceDate() { return getDate("InvoiceDate"); }
	public String getManufacturerID() { return getString("ManufacturerID"); }
	public String getDistributorID() { return getString("DistributorID"); }
	public String getRelatedOrder() { return getString("RelatedOrder"); }
	public BigDecimal getTotalPriceOfMaterial() { return getBigDecimal("TotalPriceOfMaterial"); }
	public BigDecimal getTotalPriceOfInvoice() { return getBigDecimal("TotalPriceOfInvoice"); }
}

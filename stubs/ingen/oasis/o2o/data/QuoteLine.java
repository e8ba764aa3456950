/* Stand-in for the host program's o2o quote line. */
package ingen.oasis.o2o.data;

import ingen.oasis.o2o.IQuoteLine;

import java.math.BigDecimal;

public class QuoteLine extends Line implements IQuoteLine {
	public BigDecimal getSellCommissionRate() { return bd("SellCommissionRate"); }
	public void setSellCommissionRate(BigDecimal bd) { set("SellCommissionRate", bd); }
	public BigDecimal getOverageablePrice() { return bd("OverageablePrice"); }
	public void setOverageablePrice(BigDecimal bd) { set("OverageablePrice", bd); }
	public BigDecimal getOverageableCommissionRate() { return bd("OverageableCommissionRate"); }
	public void setOverageableCommissionRate(BigDecimal bd) { set("OverageableCommissionRate", bd); }
	public BigDecimal getOverageableSplit() { return bd("OverageableSplit"); }
	public void setOverageableSplit(BigDecimal bd) { set("OverageableSplit", bd); }
}

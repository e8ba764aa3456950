/* Stand-in for the host program's o2o quote line. */
package ingen.oasis.o2o;

import java.math.BigDecimal;

public interface IQuoteLine extends IDocumentLine {
	BigDecimal getSellCommissionRate();
	void setSellCommissionRate(BigDecimal bd);
	BigDecimal getOverageablePrice();
	void setOverageablePrice(BigDecimal bd);
	BigDecimal getOverageableCommissionRate();
	void setOverageableCommissionRate(BigDecimal bd);
	BigDecimal getOverageableSplit();
	void setOverageableSplit(BigDecimal bd);
}

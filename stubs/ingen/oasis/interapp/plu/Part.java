/* Stand-in for the host program's priced part: a parts list entry with its book price and its order price. */
package ingen.oasis.interapp.plu;

import java.math.BigDecimal;

public class Part {
	private final String strMFGBrand;
	private final String strPartNumber;
	private final BigDecimal bdBookPrice;
	private final BigDecimal bdOPrice;

	public Part(String strMFGBrand, String strPartNumber, BigDecimal bdBookPrice, BigDecimal bdOPrice) {
		this.strMFGBrand = strMFGBrand;
		this.strPartNumber = strPartNumber;
		this.bdBookPrice = bdBookPrice;
		this.bdOPrice = bdOPrice;
	}

	public String getMFGBrand() { return strMFGBrand; }
	public String getPartNumber() { return strPartNumber; }
	public BigDecimal getBookPrice() { return bdBookPrice; }
	public BigDecimal getOPrice() { return bdOPrice; }
}

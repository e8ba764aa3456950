/* Stand-in for the host program's numeric constants. */
package ixraren.math;

import java.math.BigDecimal;

public class Constants {
	public static final BigDecimal bd100 = new BigDecimal(100);
}

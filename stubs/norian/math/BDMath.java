/* Stand-in for the host library's BigDecimal arithmetic: a null operand counts as zero, except where noted. */
package norian.math;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class BDMath {

	private static BigDecimal nz(BigDecimal bd) {
		return bd == null ? BigDecimal.ZERO : bd;
	}

	public static BigDecimal add(BigDecimal bd1, BigDecimal bd2) {
		return nz(bd1).add(nz(bd2));
	}

	public static BigDecimal multiply(BigDecimal bd1, BigDecimal bd2) {
		return nz(bd1).multiply(nz(bd2));
	}

	/** Rounded HALF_UP to nScale places. */
	public static BigDecimal multiply(BigDecimal bd1, BigDecimal bd2, int nScale) {
		return multiply(bd1, bd2).setScale(nScale, RoundingMode.HALF_UP);
	}

	/** Rounded HALF_UP to nScale places; null when the divisor is null or zero. */
	public static BigDecimal divide(BigDecimal bd1, BigDecimal bd2, int nScale) {
		if (bd2 == null || bd2.signum() == 0) return null;
		return nz(bd1).divide(bd2, nScale, RoundingMode.HALF_UP);
	}

	/** Equal in value whatever the scale (2.5 equals 2.50); null equals only null. */
	public static boolean equal(BigDecimal bd1, BigDecimal bd2) {
		return bd1 == null || bd2 == null ? bd1 == bd2 : bd1.compareTo(bd2) == 0;
	}

	/** Greater than zero; null is not. */
	public static boolean isPositive(BigDecimal bd) {
		return bd != null && bd.signum() > 0;
	}

	/** A fraction as the percent figure the records hold: 0.15 gives 15.00; null stays null. */
	public static BigDecimal convertPercentToDecimal(BigDecimal bd) {
		return bd == null ? null : bd.movePointRight(2);
	}
}

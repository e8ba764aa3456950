/* Stand-in for the host library's lenient whole-number parsing. */
package norian.math;

import java.math.BigDecimal;

public class Integer {

	/** The whole number in the text (trimmed, decimals cut off); 0 for null, blank or non-numeric text. */
	public static int parse(String str) {
		try {
			return new BigDecimal(str.trim()).intValue();
		} catch (RuntimeException ex) {
			return 0;
		}
	}
}

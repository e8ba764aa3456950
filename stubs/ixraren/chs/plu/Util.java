/* Stand-in for the host program's part number helpers. */
package ixraren.chs.plu;

public class Util {
	/** The part number upper-cased with everything but letters and digits removed; "" for null. */
	public static String normalize(String strPartNumber) {
		return strPartNumber == null ? "" : strPartNumber.toUpperCase().replaceAll("[^\\p{L}\\p{N}]", "");
	}

	/** True when both part numbers are the same after normalizing, and not blank. */
	public static boolean isSimilar(String str1, String str2) {
		return !normalize(str1).isEmpty() && normalize(str1).equals(normalize(str2));
	}
}

/* Stand-in for the host program's string helpers (null-safe static methods). */
package ixraren.util;

public class StringExtras {

	/** Null gives "". */
	public static String blankNULL(String str) {
		return str == null ? "" : str;
	}

	/** Null, empty or only whitespace. */
	public static boolean isBlankNULL(String str) {
		return str == null || str.trim().isEmpty();
	}

	/** Exact comparison; two nulls are equal. */
	public static boolean isEqualNULL(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	/** The leftmost nLength characters; null stays null. */
	public static String leftTrim(String str, int nLength) {
		return str == null || str.length() <= nLength ? str : str.substring(0, nLength);
	}

	/** str without any of the characters in strChars; null stays null. */
	public static String removeChars(String str, String strChars) {
		if (str == null) return null;
		StringBuilder sb = new StringBuilder();
		for (char ch : str.toCharArray())
			if (strChars.indexOf(ch) < 0) sb.append(ch);
		return sb.toString();
	}

	/** Every occurrence of strFind, taken literally (no pattern); null stays null. */
	public static String replaceAll(String str, String strFind, String strReplace) {
		return str == null ? null : str.replace(strFind, strReplace);
	}
}

/* Stand-in for the host library's string helpers (all null-safe static methods). */
package norian.util;

import java.nio.charset.Charset;
import java.nio.charset.CharsetEncoder;
import java.text.Normalizer;
import java.util.regex.Pattern;

public class NString {

	/** Null, empty or only whitespace. */
	public static boolean blank(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isBlank(String str) {
		return blank(str);
	}

	/** Exact, case-sensitive; two nulls are equal. */
	public static boolean equals(String str1, String str2) {
		return str1 == null ? str2 == null : str1.equals(str2);
	}

	/** A whole number, optionally signed ("42", "-7"); no blanks or decimals. */
	public static boolean isNumber(String str) {
		return str != null && str.matches("[-+]?\\d+");
	}

	/** "Y", "YES", "TRUE", "1" (any case, trimmed) are true; anything else, null too, is false. */
	public static boolean convertStringToBoolean(String str) {
		String s = trim(str).toUpperCase();
		return s.equals("Y") || s.equals("YES") || s.equals("TRUE") || s.equals("1");
	}

	/** Null gives "". */
	public static String trim(String str) {
		return str == null ? "" : str.trim();
	}

	/** Every occurrence of strFind, taken literally; null stays null. */
	public static String replace(String str, String strFind, String strReplace) {
		return str == null ? null : str.replace(strFind, strReplace);
	}

	/** Splits on the whole delimiter text (not on each of its characters), keeping empty parts. Null gives null, "" no parts. */
	public static String[] tokenize(String str, String strDelimiter) {
		if (str == null) return null;
		if (str.isEmpty()) return new String[0];
		return str.split(Pattern.quote(strDelimiter), -1);
	}

	/** Left-pads str with ch up to nLength characters; null counts as "". */
	public static String padLeftWithString(int nLength, char ch, String str) {
		StringBuilder sb = new StringBuilder(str == null ? "" : str);
		while (sb.length() < nLength)
			sb.insert(0, ch);
		return sb.toString();
	}

	/** Keeps what Windows-1252 can hold; other characters lose their accents or become '?'. */
	public static String toANSI(String str) {
		CharsetEncoder enc = Charset.forName("windows-1252").newEncoder();
		StringBuilder sb = new StringBuilder();
		for (char ch : str.toCharArray()) {
			if (enc.canEncode(ch)) {
				sb.append(ch);
				continue;
			}
			String strBase = Normalizer.normalize(String.valueOf(ch), Normalizer.Form.NFKD).replaceAll("\\p{M}", "");
			sb.append(!strBase.isEmpty() && enc.canEncode(strBase) ? strBase : "?");
		}
		return sb.toString();
	}
}

/*
 * Stand-in for the host library's address matcher. Street lines are compared after normalising case,
 * punctuation, spacing and common street words (STREET = ST, ...); the places must agree as well: the
 * first five zip digits when both have a zip, else city and state.
 */
package norian.addresses.compare;

import java.util.Locale;

public class StringMatch {
	private static final String[][] WORDS = { { "STREET", "ST" }, { "AVENUE", "AVE" }, { "ROAD", "RD" }, { "DRIVE", "DR" },
			{ "BOULEVARD", "BLVD" }, { "LANE", "LN" }, { "COURT", "CT" }, { "PARKWAY", "PKWY" }, { "HIGHWAY", "HWY" },
			{ "SUITE", "STE" }, { "NORTH", "N" }, { "SOUTH", "S" }, { "EAST", "E" }, { "WEST", "W" } };

	/**
	 * -1 when either address has no street line, 0 no match, 1 the first street lines match, 2 the
	 * street on one address's first line is on the other's second line (below an attention line).
	 */
	public static int compare2LineAddress(String strLine1A, String strLine2A, String strCityA, String strStateA, String strZipA,
			String strLine1B, String strLine2B, String strCityB, String strStateB, String strZipB) {
		String a1 = norm(strLine1A), a2 = norm(strLine2A), b1 = norm(strLine1B), b2 = norm(strLine2B);
		if (a1.isEmpty() && a2.isEmpty() || b1.isEmpty() && b2.isEmpty())
			return -1;
		String za = zip(strZipA), zb = zip(strZipB);
		boolean bPlace = !za.isEmpty() && !zb.isEmpty() ? za.equals(zb)
				: norm(strCityA).equals(norm(strCityB)) && norm(strStateA).equals(norm(strStateB));
		if (!bPlace)
			return 0;
		if (!a1.isEmpty() && a1.equals(b1))
			return 1;
		if (!a1.isEmpty() && a1.equals(b2) || !b1.isEmpty() && b1.equals(a2))
			return 2;
		return 0;
	}

	private static String norm(String str) {
		StringBuilder sb = new StringBuilder();
		for (String strWord : (str == null ? "" : str).toUpperCase(Locale.ROOT).replaceAll("[^A-Z0-9]+", " ").trim().split(" ")) {
			for (String[] as : WORDS)
				if (as[0].equals(strWord))
					strWord = as[1];
			sb.append(sb.length() > 0 ? " " : "").append(strWord);
		}
		return sb.toString();
	}

	private static String zip(String str) {
		String strDigits = str == null ? "" : str.replaceAll("[^0-9]", "");
		return strDigits.length() > 5 ? strDigits.substring(0, 5) : strDigits;
	}
}

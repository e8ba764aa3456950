/* Stand-in for the host program's print styles: the number, currency, percent and date formats of printouts. */
package ixraren.print;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Styles {

	static final Styles one = new Styles();

	public static Styles getInstance() {
		return one;
	}

	/** e.g. 1,234.50; null is blank. */
	public String CFormat(BigDecimal bd) {
		return bd == null ? "" : new DecimalFormat("#,##0.00").format(bd);
	}

	/** e.g. 1,234.5; null is blank. */
	public String NFormat(BigDecimal bd) {
		return bd == null ? "" : new DecimalFormat("#,##0.####").format(bd);
	}

	public String NFormat(int n) {
		return new DecimalFormat("#,##0").format(n);
	}

	/** The share n of nTotal as a percentage with two decimals, e.g. 87.50%; blank when nTotal is 0. */
	public String P2Format(int n, int nTotal) {
		return nTotal == 0 ? "" : new DecimalFormat("0.00").format(n * 100.0 / nTotal) + "%";
	}

	/** e.g. Dec 5, 2011; null is blank. */
	public String DFormat(Date date) {
		return date == null ? "" : new SimpleDateFormat("MMM d, yyyy", java.util.Locale.US).format(date);
	}
}

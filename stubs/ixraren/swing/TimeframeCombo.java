/*
 * Stand-in for the host program's timeframe combo: an editable combo of day names relative to today
 * ("Today", "Beginning of Month", ...) or a typed date (M/d/yyyy or yyyy-M-d); "----" is no date.
 * The statics turn a timeframe into a day for in-memory tests and into SQL text for queries.
 */
package ixraren.swing;

import ixraren.sql.DBObject;

import java.sql.Connection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JComboBox;

public class TimeframeCombo extends JComboBox<String> {

	public static final String NONE = "----";
	static final String[] ASTR_NAMES = { NONE, "Today", "Yesterday", "Beginning of Week", "End of Week", "Beginning of Month",
			"End of Month", "Beginning of Last Month", "End of Last Month", "Beginning of Year", "End of Year",
			"Beginning of Last Year", "End of Last Year" };

	public TimeframeCombo() {
		super(ASTR_NAMES);
		setEditable(true);
	}

	public String getValue() {
		Object o = getEditor().getItem();
		return o == null ? NONE : o.toString();
	}

	public void setValue(String str) {
		setSelectedItem(str == null ? NONE : str);
	}

	/** The day (at midnight) the timeframe names, or null for a blank or "----" one. */
	public static Date resolve(String str) {
		str = str == null ? "" : str.trim();
		if (str.replace('-', ' ').isBlank()) return null;
		Calendar cal = Calendar.getInstance();
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		switch (str.toLowerCase()) {
		case "today":
			break;
		case "yesterday":
			cal.add(Calendar.DATE, -1);
			break;
		case "beginning of week":
		case "end of week":
			cal.set(Calendar.DAY_OF_WEEK, cal.getFirstDayOfWeek());
			if (str.toLowerCase().startsWith("e")) cal.add(Calendar.DATE, 6);
			break;
		case "beginning of month":
			cal.set(Calendar.DAY_OF_MONTH, 1);
			break;
		case "end of month":
			cal.set(Calendar.DAY_OF_MONTH, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
			break;
		case "beginning of last month":
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.add(Calendar.MONTH, -1);
			break;
		case "end of last month":
			cal.set(Calendar.DAY_OF_MONTH, 1);
			cal.add(Calendar.DATE, -1);
			break;
		case "beginning of year":
			cal.set(Calendar.DAY_OF_YEAR, 1);
			break;
		case "end of year":
			cal.set(Calendar.MONTH, Calendar.DECEMBER);
			cal.set(Calendar.DAY_OF_MONTH, 31);
			break;
		case "beginning of last year":
			cal.set(Calendar.DAY_OF_YEAR, 1);
			cal.add(Calendar.YEAR, -1);
			break;
		case "end of last year":
			cal.set(Calendar.DAY_OF_YEAR, 1);
			cal.add(Calendar.DATE, -1);
			break;
		default:
			return parseDay(str);
		}
		return cal.getTime();
	}

	/** A typed date; callers may have turned its dashes into spaces. */
	static Date parseDay(String str) {
		for (String strFormat : new String[] { "M/d/yyyy", "yyyy-M-d", "yyyy M d" }) {
			SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
			sdf.setLenient(false);
			try {
				return sdf.parse(str);
			} catch (ParseException ex) {
				// next format
			}
		}
		throw new IllegalArgumentException("Not a timeframe: " + str);
	}

	/** Compares the date's day with the timeframe's day: below, equal or above zero. A null date is before. */
	public static int compare(Date date, String strTimeframe) {
		if (date == null) return -1;
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		return cal.getTime().compareTo(resolve(strTimeframe));
	}

	/**
	 * SQL text comparing the field with the timeframe's day: a negative direction takes the start of the
	 * day (for a lower bound), a positive one its last second (for an upper bound).
	 */
	public static String conditionDBValue(Connection conn, String strField, String strOperator, String strTimeframe, int nDirection) {
		Calendar cal = Calendar.getInstance();
		cal.setTime(resolve(strTimeframe));
		if (nDirection > 0) {
			cal.set(Calendar.HOUR_OF_DAY, 23);
			cal.set(Calendar.MINUTE, 59);
			cal.set(Calendar.SECOND, 59);
		}
		return strField + strOperator + "'" + DBObject.formatDate(cal.getTime()) + "'";
	}
}

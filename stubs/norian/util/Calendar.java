/* Stand-in for the host library's calendar helpers. */
package norian.util;

import java.util.Date;

public class Calendar {

	/** The date as a calendar in the default time zone; null stays null. */
	public static java.util.Calendar conv(Date date) {
		if (date == null) return null;
		java.util.Calendar cal = java.util.Calendar.getInstance();
		cal.setTime(date);
		return cal;
	}
}

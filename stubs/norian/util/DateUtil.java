/* Stand-in for the host library's date helpers: the database standard text form of a date. */
package norian.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

public class DateUtil {
	private static final String DATE = "yyyy-MM-dd", DATE_TIME = "yyyy-MM-dd HH:mm:ss";

	/** "yyyy-MM-dd HH:mm:ss". */
	public static String getDatabaseStandard(Date date) {
		return getDatabaseStandard(date, true);
	}

	/** "yyyy-MM-dd", with " HH:mm:ss" added when bTime. */
	public static String getDatabaseStandard(Date date, boolean bTime) {
		return new SimpleDateFormat(bTime ? DATE_TIME : DATE).format(date);
	}

	/** Reads either database standard form (also with 'T' before the time); blank gives null. */
	public static Date parseToDatabaseStandard(String str) {
		if (NString.isBlank(str)) return null;
		for (String strFormat : new String[] { DATE_TIME, "yyyy-MM-dd'T'HH:mm:ss", DATE }) {
			SimpleDateFormat sdf = new SimpleDateFormat(strFormat);
			sdf.setLenient(false);
			try {
				return sdf.parse(str.trim());
			} catch (ParseException ex) {
				// next form
			}
		}
		throw new IllegalArgumentException("Not a database standard date: " + str);
	}

	/** Calendar days from date2 to date1 (positive when date2 is earlier). */
	public static long daysBetweenDates(Date date1, Date date2) {
		ZoneId zone = ZoneId.systemDefault();
		return ChronoUnit.DAYS.between(date2.toInstant().atZone(zone).toLocalDate(), date1.toInstant().atZone(zone).toLocalDate());
	}
}

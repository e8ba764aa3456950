/* Stand-in for the host library's debug log: writes to standard error. */
package norian.util;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Debug {
	private static final Debug one = new Debug();

	public static Debug getInstance() {
		return one;
	}

	/** Static so that both Debug.log(x) and Debug.getInstance().log(x) work; a Throwable is logged with its stack trace. */
	public static void log(Object o) {
		String str = o instanceof Throwable ? one.getStackTrace((Throwable) o) : String.valueOf(o);
		System.err.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " " + str);
	}

	public String getStackTrace(Throwable ex) {
		StringWriter sw = new StringWriter();
		ex.printStackTrace(new PrintWriter(sw));
		return sw.toString();
	}

	public void logStackTrace(Throwable ex) {
		log(ex);
	}
}

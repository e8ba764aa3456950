/* Stand-in for the host program's command-line entries: name -> class whose main runs. */
package ingen.oasis.interapp;

import java.util.LinkedHashMap;
import java.util.Map;

public class CLI {
	private static final Map<String, String> entries = new LinkedHashMap<>();

	public static synchronized void addCLI(String strName, String strClass) {
		entries.put(strName, strClass);
	}

	public static synchronized String getCLI(String strName) {
		return entries.get(strName);
	}

	/** Runs the main of the class registered under the name. */
	public static void run(String strName, String[] args) throws Exception {
		String strClass = getCLI(strName);
		if (strClass == null) throw new IllegalArgumentException("No CLI entry " + strName + "; registered: " + entries.keySet());
		Class.forName(strClass).getMethod("main", String[].class).invoke(null, (Object) args);
	}
}

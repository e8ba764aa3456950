/* Stand-in for the host library's internet helpers. */
package norian.util;

import java.text.Normalizer;

public class Internet {

	/** Text ready to send: null gives "", line breaks become "\n", Unicode in composed (NFC) form. */
	public static String normalize(String str) {
		if (str == null) return "";
		return Normalizer.normalize(str.replace("\r\n", "\n").replace('\r', '\n'), Normalizer.Form.NFC);
	}
}

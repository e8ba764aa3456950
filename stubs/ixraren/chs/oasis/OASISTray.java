/* Stand-in for the host program's tray notifications: printed to standard error. */
package ixraren.chs.oasis;

public class OASISTray {
	public static void showInformation(String strTitle, String strMessage) {
		System.err.println(strTitle + ": " + strMessage);
	}

	public static void showError(String strTitle, String strMessage) {
		System.err.println(strTitle + " (error): " + strMessage);
	}
}

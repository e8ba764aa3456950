/* Stand-in for the host program's page launcher: opening a page is logged; the host has no pages. */
package ingen.oasis.interapp;

public class Launcher {
	private static final Launcher instance = new Launcher();

	public static Launcher getInstance() {
		return instance;
	}

	public void openPage(String strPage) {
		System.err.println("Launcher: page " + strPage + " requested");
	}
}

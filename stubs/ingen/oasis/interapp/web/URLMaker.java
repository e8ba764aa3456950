/* Stand-in for the host program's maker of web-interface links to records. */
package ingen.oasis.interapp.web;

import ixraren.chs.UserContext;

public class URLMaker {
	private static final URLMaker instance = new URLMaker();

	public static URLMaker getInstance() {
		return instance;
	}

	public String getPageURL(UserContext context, String strURI) {
		return "oasis-web:" + context.getDBID() + "/" + strURI;
	}
}

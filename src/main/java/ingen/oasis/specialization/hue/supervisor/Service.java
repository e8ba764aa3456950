/*
 * Holds the login used for web service calls and applies it to a service object through
 * WebService.setLogin. relocate and getURL throw on every call instead of returning a URL.
 */
package ingen.oasis.specialization.hue.supervisor;

import ixraren.chs.UserContext;

import java.net.URL;

import norian.soap.WebService;

/**
 * Connections to webservices.
 */
public class Service
{
	public static final String DEFAULT_URL = "unknown";
	private static String strAuthenticatedUser = "";
	private static String strAuthenticatedPassword = "";
	
	public static URL relocate(UserContext context, String strServiceURL) throws Exception {
		throw new Exception("If you are calling this, you are doing it wrong.");
	}
	
	public static URL getURL(UserContext context, String strApi) throws Exception {
		throw new Exception("If you are calling this, you are doing it wrong.");
	}
	
	/**
	 * Passes the class-level user and password fields to the given service object.
	 */
	public static void setLogin(Object service) {
		WebService.setLogin(service, strAuthenticatedUser, strAuthenticatedPassword);
	}
}

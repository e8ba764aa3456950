/* Stand-in for the host library's SOAP service helpers, for Axis 1.4 stubs. */
package norian.soap;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.rpc.Stub;

public class WebService {
	/** Sets the HTTP Basic login that the stub (a javax.xml.rpc.Stub, as every Axis stub is) sends. */
	public static void setLogin(Object service, String strUser, String strPassword) {
		Stub stub = (Stub) service;
		stub._setProperty(Stub.USERNAME_PROPERTY, strUser);
		stub._setProperty(Stub.PASSWORD_PROPERTY, strPassword);
	}

	/**
	 * Moves a locator's default Axis address onto the server strURL names: the default address's
	 * path is taken relative to strURL, so "http://host/base/" and
	 * "http://localhost:8080/axis/services/X" give "http://host/base/axis/services/X". The company
	 * does not change the address.
	 */
	public static URL relocateAXIS(String strURL, String strCompany, String strDefaultAddress) throws MalformedURLException {
		return new URL(new URL(strURL), new URL(strDefaultAddress).getFile().replaceFirst("^/", ""));
	}
}

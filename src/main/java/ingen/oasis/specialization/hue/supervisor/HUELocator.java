/*
 * Asks the Locator for the server registered as "HLIHUE" and returns its URL, or null when no such
 * server is found; main first sets the application identity and a user parameter on the Locator,
 * then prints the result.
 */
package ingen.oasis.specialization.hue.supervisor;

import norian.locator.Locator;
import norian.locator.ServerProperties;
import norian.util.Debug;

public class HUELocator
{

	public static String getURL()
    throws Exception
    {
		String strURL = null;
		ServerProperties sp = Locator.getInstance().locateServer("HLIHUE");
		if (sp != null)
		{
		strURL = sp.getURL();
		}
		return strURL;
    }

    public static void main
    (String [] args)
    {
        try
        {
            Locator.getInstance().setApplication("OASIS");
            Locator.getInstance().setApplicationRelease("WWWW");
            Locator.getInstance().setApplicationVersion("90.2");
            Locator.getInstance().addParameter("USER", "TESTUSER");
			System.out.println("URL: " + getURL());
        }
        catch(Exception ex)
        {
			norian.util.Debug.getInstance().log(ex);
        }
    }
}

/*
 * Picks the service URL: the HUE_URL global preference when HUBB_SAP_QA is "Y", otherwise
 * HUELocator's lookup; exceptions are logged, and a blank result falls back to a fixed default
 * address.
 */
package ingen.oasis.specialization.hue.supervisor;

import ixraren.chs.UserContext;

import norian.util.Debug;
import norian.util.NString;

public class HUEURL
{
	public static String getURL(UserContext context)
	{
	 	String strURL = "";
		try
		{
		 	if(context.getGlobalPreferences(null).get("HUBB_SAP_QA", "N").equals("Y"))  //pull URL from global
			{
			// A missing HUE_URL yields "unknown", which is not blank, so the default below is not
			// used.
			strURL = context.getGlobalPreferences(null).get("HUE_URL", "unknown");
			}
			else
			{
			strURL = HUELocator.getURL();
			}
		}
		catch (Exception ex)
     	{
         	Debug.getInstance().log(ex);
     	}
		if(norian.util.NString.blank(strURL))
		{
		strURL = "http://service.example/";
		}
	return strURL;
	}

}

/*
 * Builds the two things a call to the HUE forecast service needs: an Identity filled from the user
 * context and global preferences, and a port stub pointed at the HUE address. Both methods log any
 * exception and return what they have. getIdentity may therefore return a partly filled Identity,
 * and getForecastService may return null.
 */
package ingen.oasis.specialization.hue.forecast;

import ingen.oasis.specialization.hue.forecast.client.ForecastServiceServiceLocator;
import ingen.oasis.specialization.hue.forecast.client.ForecastService_PortType;
import ingen.oasis.specialization.hue.forecast.client.Identity;
import ingen.oasis.specialization.hue.supervisor.HUEURL;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;

import java.net.URL;

import norian.soap.WebService;
import norian.util.Debug;

public class Connection {
    public static Identity getIdentity(UserContext context,CHSC_MANUFACTURERS mfg) {
    	Identity id = null;
    	try {
            id=new Identity();
            id.setDBCode(context.getDBID());
            id.setDBID(context.getDBID());
            id.setFullName(context.getFullName());
            // A missing HUE_OSNumber or HUE_Security preference yields an empty string rather than
            // null.
            id.setOSNumber(context.getGlobalPreferences(null).get("HUE_OSNumber",""));
            id.setSecurity(context.getGlobalPreferences(null).get("HUE_Security",""));
            id.setUserID(context.getUserID());
    	} catch(Exception ex) {
    		Debug.getInstance().log(ex);
    	}
    	return id;
    }
    public static ForecastService_PortType getForecastService(CHSC_MANUFACTURERS mfg,UserContext context) {
    	ForecastService_PortType f=null;
    	String strCompany="HUE";
    	try {
            String strURL = HUEURL.getURL(context);
			ForecastServiceServiceLocator l=new ForecastServiceServiceLocator();
            // The stub is built against the address that relocateAXIS returns from the HUE URL,
            // the company code and the locator's default address, not against that default itself.
            URL url = WebService.relocateAXIS(strURL,strCompany, l.getForecastServiceAddress());
            f=l.getForecastService(url);
    	} catch(Exception ex) {
    		Debug.getInstance().log(ex);
    	}
		return f;
	
    }
}

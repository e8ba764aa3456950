/*
 * Routes a send-direct request by its "api" query parameter to GetFreightServices or
 * ValidatePrintOptions, creating a new handler for each call so no state carries over between
 * requests. A blank or unknown name returns the response untouched. Any exception is logged and
 * reported in the Error and ErrorMessage fields rather than thrown.
 */
package ingen.oasis.awi.hue.orders.senddirect.api;

import ingen.oasis.interapp.api.APIContext;
import ingen.oasis.interapp.api.BaseAxiosApi;
import ingen.oasis.interapp.api.IMonitor;

import norian.json.JObject;
import norian.mime.MimeMessage;
import norian.util.Debug;
import norian.util.NString;

public class HLISendDirectHandler extends BaseAxiosApi {

	private String API_KEY = "api";
	
	@Override
	public JObject process(APIContext context, IMonitor mon, JObject res, JObject req, MimeMessage mime) throws Exception {
		
		try {

			String strAPI = this.getAPI(context);
			
			if(!NString.blank(strAPI)) {
				
				//Have an API call
				
				switch (strAPI) { 
	            case "GetFreightServices":      GetFreightServices freight = new GetFreightServices();
	            									res = freight.process(context, mon, res, req, mime);
	                                            break; 
	            case "ValidatePrintOptions":    ValidatePrintOptions validate = new ValidatePrintOptions(); 
													res = validate.process(context, mon, res, req, mime);
	                                            break; 
	            default:                		break; 
	            }
				
			}
			
		} catch(Exception ex) {
			
			Debug.getInstance().log(ex);
			
			// The response object passed in is kept, so fields already set by a handler before it
			// failed stay alongside the error.
			res.set("Error", "Error getting send order data: " + ex.toString());
			res.set("ErrorMessage", Debug.getInstance().getStackTrace(ex));
		
		}
		
		return res;
		
	}
	
	private String getAPI(APIContext ctx) {
		String strAPI = this.getQueryParam(ctx, API_KEY);
		return strAPI;
	}
	
}

/*
 * Checks the freight service the client chose in "printOptions" against whether the purchase order
 * from the "uri" parameter has a freight account, and returns the result in "Valid". Third-party
 * and FedEx services need an account and Will Call must have none. Each failed rule adds its own
 * dialog message and clears Valid. A blank URI, a record that is not a purchase order, or missing
 * print options all leave Valid true.
 */
package ingen.oasis.awi.hue.orders.senddirect.api;

import ingen.oasis.interapp.api.APIContext;
import ingen.oasis.interapp.api.BaseAxiosApi;
import ingen.oasis.interapp.api.IMonitor;
import ingen.oasis.interapp.objects.URIToObject;

import ixraren.chs.orders.CHSC_PO;
import ixraren.sql.DBObject;

import norian.json.JDialog;
import norian.json.JObject;
import norian.mime.MimeMessage;
import norian.util.NString;

public class ValidatePrintOptions extends BaseAxiosApi {

	private String URI_KEY = "uri";

	@Override
	public JObject process(APIContext ctx, IMonitor mon, JObject response, JObject request, MimeMessage mm) throws Exception {
			
		String strURI = this.getURI(ctx);
		
		boolean bValid = true;
		
		if(!NString.isBlank(strURI)) {
			
			URIToObject uto = new URIToObject(strURI);
			
			DBObject dbo = uto.getFirstTransactionDBO(ctx.getUserContext());
			
			if(dbo != null && (dbo instanceof CHSC_PO)) {
				
				CHSC_PO po = (CHSC_PO) dbo;
				
				//Get the values of the inputs
				JObject jPrintOptions = request.getObjectForKey("printOptions");
				
				if(jPrintOptions != null) {

					String strFreightService = jPrintOptions.getStringForKey("FreightService");
					
					// Both spellings are accepted, so "3RD PARTY" from one list and "Third Party"
					// from another get the same rule.
					if(NString.equals("3RD PARTY", strFreightService) || NString.equals("Third Party", strFreightService)) {
						if(NString.isBlank(po.getFreightAccount())) {
							JDialog.msg(response, "Freight account required!", "Freight account is required for 3rd Party.\n\nReturn to the order and add the freight account to the order general tab.");
							bValid = false;
						}
					}
					
					if(NString.equals("WILL CALL", strFreightService)) {
						if(!NString.isBlank(po.getFreightAccount())) {
							JDialog.msg(response, "Freight account not allowed!", "Freight account is not allowed for Will Call.\n\nReturn to the order and remove the freight account on the order general tab.");
							bValid = false;
						}
					}
					
					// The FedEx match is a case-insensitive substring test, so "FedEx Ground"
					// becomes "FEDEX GROUND" and needs an account; a null service is guarded
					// first.
					if(strFreightService != null && strFreightService.toUpperCase().contains("FEDEX")) {
						if(NString.isBlank(po.getFreightAccount())) {
							JDialog.msg(response, "Freight account required!", "Freight account is required for FedEx.\n\nReturn to the order and add the freight account on the order general tab.");
							bValid = false;
						}
					}
					
					
				}
				
			}
		}
		
		response.set("Valid", bValid);
		
		return response;
		
	}
	
	private String getURI(APIContext ctx) {
		return this.getQueryParam(ctx, URI_KEY);
	}

}

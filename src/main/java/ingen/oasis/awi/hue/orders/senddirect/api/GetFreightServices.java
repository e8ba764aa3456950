/*
 * Builds the freight-service choices and order defaults for the send-direct screen of the purchase
 * order named by the "uri" query parameter. process loads the order and, if its general-tab
 * freight type is set, first checks it with the remote FreightTypeService through
 * validateFreightType. If that type is accepted, the list is hidden and the saved type is chosen.
 * Otherwise it fetches the service's list through getFreightTypes, falling back to the static US
 * or Canadian table from AddOrder_dialog. It also reads checkbox defaults from an attached XML
 * file. validateFreightType leaves a mapped name in the strMappedFreight field, and process reads
 * that field after the call.
 */
package ingen.oasis.awi.hue.orders.senddirect.api;

import ingen.oasis.interapp.api.APIContext;
import ingen.oasis.interapp.api.BaseAxiosApi;
import ingen.oasis.interapp.api.IMonitor;
import ingen.oasis.interapp.objects.URIToObject;
import ingen.oasis.specialization.hue.json.service.HUEHTTPService;
import ingen.oasis.specialization.hue.orders.AddOrder_dialog;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.Service;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.sql.DBObject;
import ixraren.util.PreferencesXML;

import java.net.URL;
import java.util.ArrayList;

import norian.json.JArray;
import norian.json.JObject;
import norian.mime.MimeMessage;
import norian.util.Debug;
import norian.util.NString;

public class GetFreightServices extends BaseAxiosApi  {

	private String URI_KEY = "uri";
	HUEHTTPService hhsGet;
	
	/**
	 * Written only by validateFreightType when the service reports Complete, and read by process
	 * right after that call; on a fresh instance it is null until then.
	 */
	String strMappedFreight;
	
	public GetFreightServices() {
		super();
	}
	
	@Override
	public JObject process(APIContext ctx, IMonitor mon, JObject response, JObject request, MimeMessage mm) throws Exception {
		
		JArray jFreightServices = new JArray();
		
		// The Canada flag picks the fallback table and is echoed back to the client.
		boolean bCanada = this.isCanada(ctx.getUserContext());
		
		String strURI = this.getURI(ctx);
		
		// These three values are always written to the response, so a blank URI or a record that
		// is not a purchase order returns a visible but empty list with no selection.
		boolean bShowFreight = true;
		String strFreightTypeToSave = "";
		boolean bDownloadedFreight = false;
		
		if(!NString.isBlank(strURI)) {
			
			URIToObject uto = new URIToObject(strURI);
			
			DBObject dbo = uto.getFirstTransactionDBO(ctx.getUserContext());
			
			if(dbo != null && (dbo instanceof CHSC_PO)) {
				
				CHSC_PO po = (CHSC_PO) dbo;
				
				CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(ctx.getUserContext(), po.getManufacturerID());
				
				String strGeneralTabFreight = po.getFreightType();
				
				String[][] strFreightService;
				
				if(bCanada) {
					strFreightService = AddOrder_dialog.strFreightServiceCA;
				} else {
					strFreightService = AddOrder_dialog.strFreightServiceUS;
				}
				
				ArrayList<String> alFreightTypes = null;
				
				// A blank general-tab freight type skips validation and leaves bShowFreight true,
				// so the user must pick from the list.
				if(!NString.isBlank(strGeneralTabFreight)) {
					//If there is something in the freight service on general tab we may not need to show list
					//But we still need to check and make sure it is still valid
					//Freight services list may have changed and/or we may need to map to another type for print
					
					boolean bValid = this.validateFreightType(ctx.getUserContext(), mfg, strGeneralTabFreight);
					
					// A type the service rejects, or cannot check, still hides the list if it
					// matches column 0 of a fallback row exactly; with no match the list is shown
					// and nothing is preselected.
					if(!bValid) {
						//loop thru failsafe values to see if we are good
						for(String[] freightRow : strFreightService) {
							if(NString.equals(strGeneralTabFreight, freightRow[0])) {
								bShowFreight = false;
								strFreightTypeToSave = freightRow[0];
								break;
							}
						}
					} else {
						bShowFreight = false;
						// The service's mapped name wins over the general-tab value, so the saved
						// type may differ from what the order shows.
						if(!NString.isBlank(strMappedFreight)) {
							strFreightTypeToSave = strMappedFreight;
						} else {
							strFreightTypeToSave = strGeneralTabFreight;
						}
					}
					
				}
				
				// A service error or an empty list is not fatal here; either case falls back to
				// the static table below.
				if(bShowFreight) {
					
					try {
						alFreightTypes = this.getFreightTypes(ctx.getUserContext(), mfg);
						if(!alFreightTypes.isEmpty()) {
							bDownloadedFreight = true;
							Debug.getInstance().log("Using new freight types from service");
						} else {
							bDownloadedFreight = false;
							Debug.getInstance().log("No freight types returned from service.");
							Debug.getInstance().log("Using old failsafe freight types");
						}
					} catch(Exception ex) {
						bDownloadedFreight = false;
						Debug.getInstance().log(ex);
						Debug.getInstance().log("Failed to get freight types from service.");
						Debug.getInstance().log("Using old failsafe freight types");
					}
					// An empty first entry keeps the list from preselecting a real freight type.
					JObject jBlank = new JObject();
					jBlank.set("value", "");
					jBlank.set("text", "");
					jFreightServices.add(jBlank);
					
					if(bDownloadedFreight) {
						for(String strFreightType : alFreightTypes) {
							JObject jFreight = new JObject();
							jFreight.set("value", strFreightType);
							jFreight.set("text", strFreightType);
							jFreightServices.add(jFreight);
						}
					} else {
						for(String[] freightRow : strFreightService) {
							String strFreightType = freightRow[0];
							JObject jFreight = new JObject();
							jFreight.set("value", strFreightType);
							jFreight.set("text", strFreightType);
							jFreightServices.add(jFreight);
						}
					}
					
				}
			
				// Failures reading the attachment are only logged, so the freight fields below are
				// still returned; without the attachment no "Defaults" object is set.
				try {
					CHSC_PO_ATTACHMENTS att = CHSC_PO_ATTACHMENTS.getSpecializationAttachment(ctx.getUserContext(), po.getDBID(), po.getPOID(), "HubbellQA.xml");
			
					if(att != null) {
						byte[] bytes = att.getAttachment();
						// A null attachment body becomes an empty string, so PreferencesXML is
						// always given a string.
						String strAttachment = (bytes == null ? "" : new String(bytes));

						PreferencesXML xmlp = new PreferencesXML(strAttachment);
						
						JObject jDefault = new JObject();
						jDefault.set("NationalAccount", NString.convertStringToBoolean(xmlp.get("cbNationalAccount")));
						jDefault.set("InternationalOrder", NString.convertStringToBoolean(xmlp.get("cbInternationalOrder")));
						jDefault.set("RDCOrder", NString.convertStringToBoolean(xmlp.get("cbRDC")));
						jDefault.set("QuickShip", NString.convertStringToBoolean(xmlp.get("cbQuickShip")));
						jDefault.set("EnergySolutions", NString.convertStringToBoolean(xmlp.get("cbEnergySolutions")));
						// A missing cmbJobStock reads as 0 and maps to an empty JobStock; 1 maps
						// to "No" and 2 to "Yes", while any other number leaves JobStock unset.
						int nJobStock = xmlp.get("cmbJobStock", 0);
						switch (nJobStock) {
							case 0:
								jDefault.set("JobStock", "");
								break;
							case 1:
								jDefault.set("JobStock", "No");
								break;
							case 2:
								jDefault.set("JobStock", "Yes");
								break;
						}
						response.set("Defaults", jDefault);
					}
				
				} catch(Exception ex) {
					Debug.getInstance().log(ex);
				}

			}
			
		}
		
		response.set("ShowFreight", bShowFreight);
		response.set("Canada", bCanada);
		response.set("FreightServices", jFreightServices);
		response.set("FreightService", strFreightTypeToSave);
		response.set("DownloadedFreight", bDownloadedFreight);
		
		return response;
		
	}
	
	public boolean isCanada(UserContext context) throws Exception {
		// Only an exact "Y" counts as Canada; a missing preference defaults to "N".
		return context.getGlobalPreferences(null).get("HUBB_SAP_CANADA", "N").equals("Y");
	}
	
	/**
	 * Returns the "HLIFreight" string of each FreightMappings entry in service order, or an empty
	 * list when there is no security record, the request is not sent, Content is absent, Complete
	 * is false or the array is empty. Other errors are thrown to the caller, and process turns
	 * them into the fallback list.
	 */
	public ArrayList<String> getFreightTypes(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception {
		
		ArrayList<String> alFreightTypes = new ArrayList<String>();
		
		Security security = Security.getSecurity(context, mfg);
		
		if(security != null) {
			JObject jHeaders = security.getJIdentity().getJObject();
			// The request parameters travel as headers built on the caller's identity object, with
			// Type selecting the list operation.
			jHeaders.set("Type", "FreightTypes");
			
			String strApi = "/API?ajax=FreightTypeService";
			
			URL url = Service.getURL(context, strApi);
			
			hhsGet = new HUEHTTPService(url, HUEHTTPService.HTTPMETHODS.GET, HUEHTTPService.CONTENTTYPE.JSON);
			boolean bSent = hhsGet.executeApacheService(jHeaders);
			
			if(bSent) {
				boolean bCompleted = false;
				JObject jResponse = new JObject(hhsGet.getResponseContent());
				JObject jContent = jResponse.getObjectForKey("Content");
				if(jContent != null) {
					bCompleted = jContent.getBooleanForKey("Complete");
				}
				if(bCompleted) {
					JArray jFreightTypes = jContent.getArrayForKey("FreightMappings");
					
					if(jFreightTypes != null && jFreightTypes.getSize() > 0) {
						for(int i = 0; i<jFreightTypes.getSize(); i++) {
							JObject jFreight = jFreightTypes.getObject(i);
							alFreightTypes.add(jFreight.getStringForKey("HLIFreight"));
						}
					}
				}
			}
			
			
		}
		
		return alFreightTypes;
		
	}
	
	/**
	 * Asks the service whether the given freight type is valid, and stores the mapped name only
	 * when the reply is Complete. Any exception, a missing security record or an incomplete reply
	 * yields false, so callers fall back instead of failing.
	 */
	public boolean validateFreightType(UserContext context, CHSC_MANUFACTURERS mfg, String strFreightType) {
		
		boolean bValid = false;
		
		try {
		
			Security security = Security.getSecurity(context, mfg);
			
			
			if(security != null) {
				
				JObject jHeaders = security.getJIdentity().getJObject();
				
				jHeaders.set("FreightType", strFreightType);
				// Same endpoint as getFreightTypes; Type "Validate" plus FreightType select the
				// check.
				jHeaders.set("Type", "Validate");
				
				String strApi = "/API?ajax=FreightTypeService";
				
				URL url = Service.getURL(context, strApi);
				
				hhsGet = new HUEHTTPService(url, HUEHTTPService.HTTPMETHODS.GET, HUEHTTPService.CONTENTTYPE.JSON);
				boolean bSent = hhsGet.executeApacheService(jHeaders);
				
				if(bSent) {
					boolean bCompleted = false;
					JObject jResponse = new JObject(hhsGet.getResponseContent());
					JObject jContent = jResponse.getObjectForKey("Content");
					if(jContent != null) {
						bCompleted = jContent.getBooleanForKey("Complete");
					}
					if(bCompleted) {
						bValid = jContent.getBooleanForKey("Valid");
						strMappedFreight = jContent.getStringForKey("MappedFreight");
					}
				}
				
			}
	
		} catch(Exception ex) {
			Debug.getInstance().log("Failed validating Freight Service");
			Debug.getInstance().log(ex);
			bValid = false;
		}
		
		return bValid;
		
	}
	
	private String getURI(APIContext ctx) {
		return this.getQueryParam(ctx, URI_KEY);
	}
	
}

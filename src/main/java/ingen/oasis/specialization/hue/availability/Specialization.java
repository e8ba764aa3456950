/*
 * Answers stock-status requests for brands that BrandMapping marks as HLI by posting one JSON
 * request per item to the Current web service and copying the per-plant quantities it returns into
 * that request. processRequest gets the service URL once, then for each matching request builds
 * the body with buildRequest and sends it through a single shared Service. It then reads either
 * the Error object that Service adds on a non-200 status or the ZOAS_STOCKSTATUS.Response payload.
 * Requests for other brands, or for unknown manufacturers, are left untouched.
 */
package ingen.oasis.specialization.hue.availability;

import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.interapp.inventory.MFGStockStatusContext_Request;
import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.plu.ProductSearch;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;

import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

public class Specialization extends ingen.oasis.interapp.inventory.Specialization {
	public Specialization() {
	}

	@Override
	public boolean hasStockStatus(UserContext context, String strManufacturerID) throws Exception {
		return true;
	}

	@Override
	public boolean processRequest(MFGStockStatusContext sc) throws Exception {
		// One Service is reused for every request, and each Post replaces its call tracker, so the
		// success and error logging below always applies to the request just sent.
		Service svc = new Service();

		String strURL = svc.getCurrentWebServiceURL(sc.getContext());

		// The operation name is appended directly to the located base URL, so that URL is expected
		// to end with a slash.
		strURL = strURL + "OASIS_GetStockStatus";

		for (MFGStockStatusContext_Request r : sc.getRequests()) {

			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(sc.getContext(),
					r.getManufacturerID());

			if (mfg != null && BrandMapping.isHLI(mfg)) {

				Security security = Security.getSecurity(sc.getContext(), mfg);
				
				JObject joStockStatusRequest = buildRequest(sc.getContext(), r, security);
				
				// Post returns the parsed body on status 0 or 200; otherwise it returns an object
				// holding Error.StatusCode and has already logged the server error to the tracker,
				// so a non-blank status skips all parsing here.
				JObject jResponse = svc.Post(sc.getContext(), security, joStockStatusRequest, strURL,
						this.getClass().getName(), "Inventory Lookup");
				// Gets the returned status code for the API Call
				String strStatus = jResponse.getStringAtPath("Error.StatusCode");
				
				String strCurrentStockStatus = jResponse.getJSON();

				if (NString.isBlank(strStatus)) {
					JObject jResult = jResponse.getObjectForKey("ZOAS_STOCKSTATUS.Response");

					String strErrorMsg = jResult.getStringForKey("E_MESSAGE");

					// If the error message object is blank, no error returned by currentWebService
					if (NString.isBlank(strErrorMsg)) {
						JObject jItems = jResult.getObjectAtPath("ET_QTY_ON_HAND");
						if (jItems != null) {
							// Each item entry becomes one warehouse count, keyed by PLANT and
							// holding the integer QUANTITY.
							for (JObject joItem : jItems.getJObjectIteratorForKey("item")) {
								// Adds an entry to the return object
									r.addWarehouseCount(joItem.getStringForKey("PLANT"), false,
										joItem.getIntegerForKey("QUANTITY"));
							}
						} else {
							Debug.getInstance().log("Current Inventory Lookup - ET_QTY_ON_HAND returned null for "+r.getPartNumber());
						}
						// Success is logged even when ET_QTY_ON_HAND is missing, because only a
						// non-blank E_MESSAGE counts as a service error.
						svc.logSuccessToCallTracker();
					} else {
						Debug.getInstance().log("Current Inventory Lookup\nError returned by Current for "+r.getPartNumber()+"\n"+strErrorMsg);
						svc.logErrorToCallTracker(strErrorMsg);
					}
				}
			}
		}
		return true;
	}
	
	/**
	 * Builds ZOAS_STOCKSTATUS with a single IT_MATERIALS item that carries the manufacturer's part
	 * number with UOM EA, plus the agent, sales division and sales organisation. All other fields
	 * are sent blank.
	 */
	public JObject buildRequest(UserContext context, MFGStockStatusContext_Request r, Security security) throws Exception {
		JObject joStockStatusRequest = new JObject();
		// Get the Manufacturers part number for the specified part number from the
		// PLU table
		String strMFGPartNumber = ProductSearch.getInstance().getMFGPartNumber(context, security, r.getPartNumber(),
				r.getManufacturerID());

		
		JObject joMaterial_Item = new JObject();
		JObject joMaterial_Item_Content = new JObject();
		
		joMaterial_Item_Content.set("LINE_ITEM", "");
		joMaterial_Item_Content.set("MATERIAL",strMFGPartNumber);
		joMaterial_Item_Content.set("QUANTITY", "");
		joMaterial_Item_Content.set("UOM","EA");
		joMaterial_Item_Content.set("DESCRIPTION", "");
		joMaterial_Item_Content.set("REQ_DEL_DATE", "");
		joMaterial_Item.set("item", joMaterial_Item_Content);

		
		
		
		JObject joStockStatusContent = new JObject();
		//Gets the I Agent String, the rep code, which is the OS number without its first two characters
		String strRepCode = security.getIdentity().getOSNumber().substring(2);
		joStockStatusContent.set("I_AGENT", strRepCode);
		joStockStatusContent.set("I_CALL_TYPE", "");
		joStockStatusContent.set("I_CUSTOMER", "");
		joStockStatusContent.set("I_ORDER_TYPE", "");
		joStockStatusContent.set("I_POLE_TYPE", "");
		joStockStatusContent.set("I_REQ_DEL_DATE", "");
		joStockStatusContent.set("I_SPART", BrandMapping.getInstance().getSalesDiv(context, r.getManufacturerID(), ""));
		// I_USER_TYPE is always sent blank
		joStockStatusContent.set("I_USER_TYPE", "");
		joStockStatusContent.set("I_VKORG", BrandMapping.getInstance().getSalesOrg(context, r.getManufacturerID(), ""));
		// I_VTWEG is always sent as 00
		joStockStatusContent.set("I_VTWEG", "00");
		joStockStatusContent.set("IT_MATERIALS", joMaterial_Item);
		joStockStatusRequest.set("ZOAS_STOCKSTATUS", joStockStatusContent);
		
		return joStockStatusRequest;
	}
}

/*
 * Looks up products for a catalog string through the web service's OASIS_ProductSearch endpoint
 * and turns each returned product into a ProductSearchContent row. productSearch strips one
 * trailing "%", sends the search text with a sales org and brand looked up from the manufacturer
 * ID, posts through Service and keeps entries with a usable product code. getMFGPartNumber runs
 * the same search and takes the first kept row's code. Callers share one lazily created instance
 * from getInstance.
 */
package ingen.oasis.specialization.hue.plu;

import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;

import ixraren.chs.UserContext;

import java.util.ArrayList;

import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

public class ProductSearch {
	/** Singleton instance */
	static ProductSearch productSearch;

	public ProductSearch () {}

	/**
	 * getInstance is a singleton method that returns the singleton instance of the class
	 */
	public static ProductSearch getInstance () {
		if (productSearch == null) {
			productSearch = new ProductSearch ();
		}

		return productSearch;
	}

	/**
	 * Returns an empty list when the response carries an Error.StatusCode or an E_MESSAGE. Only
	 * the E_MESSAGE case is logged and sent to the call tracker. For example, "ABC%" is searched
	 * as "ABC", while "ABC" is sent unchanged.
	 */
	public ArrayList<ProductSearchContent> productSearch (UserContext context, Security security, String strCatalog, String strMfgID) throws Exception {
		ArrayList<ProductSearchContent> alProducts = new ArrayList<> ();

		String strSearch;
		
		// Only one trailing "%" is removed, so "AB%%" is searched as "AB%".
		if (strCatalog.endsWith("%")) {
			strSearch = strCatalog.substring(0,strCatalog.length()-1);
		}
		else {
			strSearch = strCatalog;
		}
		
		Service svc = new Service ();
		String strURL = svc.getCurrentWebServiceURL(context);
		strURL = strURL + "OASIS_ProductSearch";
		
		JObject jRequest = new JObject ();
		
		JObject joContent = new JObject ();
		joContent.set("searchText", strSearch);
		joContent.set("salesOrg", BrandMapping.getInstance().getSalesOrg(context, strMfgID,""));
		joContent.set("Brand",BrandMapping.getInstance().getHUEBrand(context, strMfgID));
		
		jRequest.set("SoapProductSearch", joContent);
		jRequest.getJSON();
		JObject jResponse = svc.Post(context, security, jRequest, strURL, getClass().getName (), "Product Search");
		
		String strStatus = jResponse.getStringAtPath("Error.StatusCode");

		// The result is read only when Error.StatusCode is blank; otherwise the empty list returns
		// with no tracker entry.
		if (NString.isBlank (strStatus)) {
			JObject jResult = jResponse.getObjectAtPath ("SoapProductSearchResponse.result");
			String strErrorMsg = jResult.getStringForKey("E_MESSAGE");
			if (NString.isBlank(strErrorMsg)) {
				for (JObject joEntry : jResult.getJObjectIteratorForKey("Product")) {
					String strMFGPartNumber = joEntry.getStringForKey("ProductCode");
					// Entries with a blank ProductCode, or the code "INVALIDCAT" in any letter
					// case, are dropped.
					if (!NString.isBlank (strMFGPartNumber) && !strMFGPartNumber.equalsIgnoreCase("INVALIDCAT")) {
						ProductSearchContent content = new ProductSearchContent();
						// ProductName becomes the part number and ProductCode becomes the MFG part
						// number.
						content.setPartNumber(joEntry.getStringForKey("ProductName"));
						content.setMFGPartNumber(joEntry.getStringForKey("ProductCode"));
						String strDescription = joEntry.getStringForKey("LongDescription");
						// A blank description is stored as "" so the part record gets an empty
						// text.
						if (NString.isBlank(strDescription)) {
							strDescription = "";
						}
						content.setDescription(strDescription);
						content.setStatus(joEntry.getStringForKey("Status"));
						String strSubNotes = joEntry.getStringForKey("SubNotes");
						if (NString.isBlank(strSubNotes)) {
							strSubNotes = "";
						}
						content.setSubstitutionNotes(strSubNotes);
						alProducts.add(content);
					}
				}
				// Success is recorded once after the loop, even if every entry was filtered out.
				svc.logSuccessToCallTracker();
			}
			else {
				Debug.getInstance().log("Current - Web Service - OASIS_ProductSearch unsuccessful");
				Debug.getInstance().log("Product being looked up: " + strSearch);
				Debug.getInstance().log("Message from Current Web Service: " + strErrorMsg);
				svc.logErrorToCallTracker(strErrorMsg);
			}
		}

		return alProducts;
	}

	/**
	 * Returns "" when the search keeps nothing; otherwise returns the MFG part number of the first
	 * kept entry in response order.
	 */
	public String getMFGPartNumber (UserContext context, Security security, String strCatalog, String strMfgID) throws Exception {
		String strMFGPartNumber = "";
		
		ArrayList<ProductSearchContent> alProducts = productSearch(context,security,strCatalog,strMfgID);
		
		if (!alProducts.isEmpty()) {
			ProductSearchContent product = alProducts.get(0);
			strMFGPartNumber = product.getMFGPartNumber();
		}
		
		return strMFGPartNumber;
	}
	
	/**
	 * A non-static inner class, so each instance needs an enclosing ProductSearch; productSearch
	 * creates them from its own instance.
	 */
	public class ProductSearchContent {
		
		String strPartNumber;
		String strMFGPartNumber;
		String strDescription;
		String strStatus;
		String strSubstitutionNotes;

		public String getPartNumber() {
			return strPartNumber;
		}
		
		public void setPartNumber (String strPartNumber) {
			this.strPartNumber = strPartNumber;
		}
		
		public String getMFGPartNumber() {
			return strMFGPartNumber;
		}
		
		public void setMFGPartNumber (String strMFGPartNumber) {
			this.strMFGPartNumber = strMFGPartNumber;
		}
		
		public String getDescription () {
			return strDescription;
		}

		public void setDescription (String strValue) {
			this.strDescription = strValue;
		}

		public String getStatus () {
			// A blank status reads back as "", unlike getDescription, which returns whatever was
			// stored.
			if (NString.isBlank(strStatus)) {
				return "";
			}
			else {
				return strStatus;
			}
		}

		public void setStatus (String strStatus) {
			this.strStatus = strStatus;
		}

		public String getSubstitutionNotes () {
			// Blank substitution notes read back as "".
			if (NString.isBlank(strSubstitutionNotes)) {
				return "";
			}
			else {
				return strSubstitutionNotes;
			}
		}

		public void setSubstitutionNotes (String strSubstitutionNotes) {
			this.strSubstitutionNotes = strSubstitutionNotes;
		}
	}
	
}

/*
 * Stand-in for the manufacturer's REST service: products, prices, stock, customers and quotes
 * (price agreements), answered from the service's data and the request.
 */
package mfgservice;

import static mfgservice.Orders.result;
import static mfgservice.Store.date;
import static mfgservice.Store.day;
import static mfgservice.Store.list;
import static mfgservice.Store.money;
import static mfgservice.Store.num;
import static mfgservice.Store.str;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Sales {
	final Store store;

	Sales(Store store) {
		this.store = store;
	}

	/** A product's status: its own when it is not "Active", else whether the plants have it. */
	String status(JSONObject product) {
		String str = str(product, "status");
		if (!str.isEmpty() && !str.equalsIgnoreCase("Active")) return str;
		int n = store.available(product);
		return n > 0 ? "Stocked Item" : "MADE TO ORDER";
	}

	/**
	 * OASIS_ProductSearch: {"SoapProductSearch":{"searchText","salesOrg","Brand"}}: products of the
	 * brand (and its sales org) whose catalog or material number starts with the text, exact
	 * matches first; one INVALIDCAT entry when none does.
	 */
	JSONObject productSearch(JSONObject jReq) {
		JSONObject r = jReq.optJSONObject("SoapProductSearch", new JSONObject());
		String strText = Store.norm(str(r, "searchText")), strBrand = str(r, "Brand"), strOrg = str(r, "salesOrg");
		List<JSONObject> al = new ArrayList<>();
		for (JSONObject p : store.table("products")) {
			String strCat = Store.norm(str(p, "catalog")), strMat = Store.norm(str(p, "material"));
			if (strText.isEmpty() || !strCat.startsWith(strText) && !strMat.startsWith(strText)) continue;
			if (!strBrand.isEmpty() && !strBrand.equalsIgnoreCase(str(p, "brand"))) continue;
			String strBrandOrg = str(store.brand(str(p, "brand")), "salesOrg");
			if (!strOrg.isEmpty() && !strBrandOrg.isEmpty() && !strOrg.equals(strBrandOrg)) continue;
			al.add(p);
		}
		al.sort(Comparator.comparing((JSONObject p) -> !Store.norm(str(p, "catalog")).equals(strText) && !Store.norm(str(p, "material")).equals(strText))
				.thenComparing(p -> str(p, "catalog")));
		JSONArray ja = new JSONArray();
		for (JSONObject p : al)
			ja.put(new JSONObject().put("ProductCode", str(p, "material")).put("ProductName", str(p, "catalog")).put("Brand", str(p, "brand"))
					.put("LongDescription", str(p, "description")).put("Status", status(p)).put("SubNotes", str(p, "subNotes")));
		if (al.isEmpty())
			ja.put(new JSONObject().put("ProductCode", "INVALIDCAT").put("ProductName", str(r, "searchText")).put("LongDescription", "No product matches " + str(r, "searchText")));
		return result("SoapProductSearchResponse", new JSONObject().put("E_MESSAGE", "").put("Product", ja));
	}

	/**
	 * OASIS_PriceValidation: {"SoapPriceValidation":{"request":{"callType","extAgent","customer",
	 * "priceAgreementItemList": one line or an array}}}: each line's price levels for the rep
	 * code and customer, and the commission and overage dollars earned at its requested price.
	 */
	JSONObject priceValidation(JSONObject jReq) {
		JSONObject r = jReq.optJSONObject("SoapPriceValidation", new JSONObject()).optJSONObject("request", new JSONObject());
		String strRep = str(r, "extAgent"), strCust = str(r, "customer");
		JSONArray ja = new JSONArray();
		for (JSONObject l : list(r, "priceAgreementItemList")) {
			JSONObject p = store.product(str(l, "material"), str(l, "description"));
			JSONObject jo = new JSONObject().put("description", str(l, "description")).put("quantity", str(l, "quantity"))
					.put("requestedPrice", str(l, "requestedPrice")).put("agreement", str(l, "agreement"));
			ja.put(jo);
			if (p == null) {
				jo.put("material", "INVALIDCAT").put("message", "No product " + str(l, "material") + " / " + str(l, "description"));
				continue;
			}
			List<JSONObject> alLevels = store.levels(p, strRep, strCust);
			jo.put("material", str(p, "material")).put("longDescription", str(p, "description")).put("status", status(p))
					.put("subNotes", str(p, "subNotes")).put("expDate", date(str(p, "expires"))).put("message", "");
			for (String strLevel : new String[] { "osp", "aal", "lowest", "terr", "cust" }) {
				JSONObject lv = Store.find(alLevels, strLevel);
				jo.put(strLevel + "Price", lv == null ? money(BigDecimal.ZERO) : num(lv, "price")).put(strLevel + "Perc", lv == null ? BigDecimal.ZERO : num(lv, "perc"));
			}
			JSONObject prices = p.optJSONObject("prices", new JSONObject());
			jo.put("overageablePrice", money(num(prices, "overageable"))).put("overageableCommPercent", num(prices, "overageablePerc"))
					.put("overagePercentagePerc", num(prices, "overageSplit"));
			BigDecimal bdQty = num(l, "quantity").signum() > 0 ? num(l, "quantity") : BigDecimal.ONE;
			BigDecimal bdPrice = num(l, "requestedPrice");
			if (bdPrice.signum() > 0) {
				JSONObject agr = store.agreementLine(str(l, "agreement"), p);
				jo.put("commission", money(store.unitCommission(p, strRep, strCust, bdPrice, agr).multiply(bdQty)))
						.put("overageAmount", money(Store.unitOverage(p, bdPrice).multiply(bdQty)));
			}
		}
		String strMsg = ja.isEmpty() ? "No lines to price" : "";
		return result("SoapPriceValidationResponse", new JSONObject().put("E_MESSAGE", strMsg).put("priceAgreementItemList", ja));
	}

	/**
	 * OASIS_GetStockStatus: {"ZOAS_STOCKSTATUS":{"I_AGENT",...,"IT_MATERIALS":{"item": one or an
	 * array of {"MATERIAL",...}}}}: per plant, on hand less open order schedules.
	 */
	JSONObject stockStatus(JSONObject jReq) {
		JSONObject r = jReq.optJSONObject("ZOAS_STOCKSTATUS", new JSONObject());
		JSONArray ja = new JSONArray();
		List<String> alErrors = new ArrayList<>();
		for (JSONObject m : list(r.optJSONObject("IT_MATERIALS"), "item")) {
			JSONObject p = store.productByMaterial(str(m, "MATERIAL"));
			if (p == null) {
				alErrors.add(str(m, "MATERIAL").isEmpty() ? "No material given" : "Material " + str(m, "MATERIAL") + " not found");
				continue;
			}
			for (String strPlant : new java.util.TreeSet<>(p.optJSONObject("stock", new JSONObject()).keySet()))
				ja.put(new JSONObject().put("MATERIAL", str(p, "material")).put("PLANT", strPlant)
						.put("QUANTITY", Math.max(0, store.available(p, strPlant))).put("UOM", "EA"));
		}
		JSONObject res = new JSONObject().put("E_MESSAGE", String.join("; ", alErrors));
		if (alErrors.isEmpty()) res.put("ET_QTY_ON_HAND", new JSONObject().put("item", ja));
		return new JSONObject().put("ZOAS_STOCKSTATUS.Response", res);
	}

	/** OASIS_GetCustomerList: {"SoapCustomerList":{"repCode"}}: the customers served by the rep code. */
	JSONObject customerList(JSONObject jReq) {
		String strRep = str(jReq.optJSONObject("SoapCustomerList"), "repCode");
		JSONArray ja = new JSONArray();
		for (JSONObject c : store.table("customers"))
			if (c.optJSONArray("repCodes", new JSONArray()).toList().contains(strRep))
				ja.put(new JSONObject().put("sapCustomerNumber", str(c, "number")).put("accountName", str(c, "name"))
						.put("ShippingStreet", (str(c, "street1") + " " + str(c, "street2")).trim()).put("ShippingCity", str(c, "city"))
						.put("ShippingState", str(c, "state")).put("ShippingPostalCode", str(c, "zip")).put("ShippingCountry", str(c, "country")));
		return result("SoapCustomerListResponse", new JSONObject().put("E_MESSAGE", strRep.isEmpty() ? "repCode is required" : "").put("Customer", ja));
	}

	/**
	 * OASIS_CreateQuote: {"SoapCreateQuote":{"request":{header..., "priceAgreementItemList":[...]}}}:
	 * stores a new price agreement. Each line is priced at its requested price (the book price,
	 * or for a specification registration ZSPC the AAL price, when none is asked), never below
	 * the product's lowest price.
	 */
	JSONObject createQuote(JSONObject jReq) {
		JSONObject r = jReq.optJSONObject("SoapCreateQuote", new JSONObject()).optJSONObject("request", new JSONObject());
		String strRep = str(r, "extRepNumber"), strType = str(r, "agreementType");
		JSONArray jaLines = new JSONArray(), jaReply = new JSONArray();
		int nLine = 0, nPriced = 0;
		for (JSONObject l : list(r, "priceAgreementItemList")) {
			nLine += 10;
			JSONObject p = store.product(str(l, "material"), str(l, "description"));
			JSONObject q = new JSONObject().put("line", nLine).put("oasisLine", str(l, "oasisQuoteLine")).put("catalog", str(l, "description"))
					.put("typeMark", str(l, "typeMark")).put("quantity", num(l, "quantity")).put("requestedPrice", money(num(l, "requestedPrice")));
			if (p == null) {
				q.put("material", "").put("brand", "").put("salesPrice", money(BigDecimal.ZERO)).put("standardPerc", BigDecimal.ZERO)
						.put("overagePerc", BigDecimal.ZERO).put("message", "Material not found");
			} else {
				nPriced++;
				JSONObject prices = p.optJSONObject("prices", new JSONObject());
				BigDecimal bdPrice = num(l, "requestedPrice");
				if (bdPrice.signum() <= 0) bdPrice = num(prices, strType.equals("ZSPC") ? "aal" : "osp");
				if (prices.has("lowest") && bdPrice.compareTo(num(prices, "lowest")) < 0) bdPrice = num(prices, "lowest");
				bdPrice = money(bdPrice);
				q.put("material", str(p, "material")).put("brand", str(p, "brand")).put("salesPrice", bdPrice)
						.put("standardPerc", store.commissionPerc(p, strRep, str(r, "customer"), bdPrice, null))
						.put("overagePerc", Store.unitOverage(p, bdPrice).signum() > 0 ? num(prices, "overageSplit") : BigDecimal.ZERO)
						.put("message", bdPrice.compareTo(money(num(l, "requestedPrice"))) == 0 ? "" : "Priced at " + bdPrice);
			}
			jaLines.put(q);
			jaReply.put(new JSONObject().put("agreementLine", nLine).put("oasisQuoteLine", str(l, "oasisQuoteLine")).put("material", str(q, "material"))
					.put("description", str(l, "description")).put("salesPrice", q.get("salesPrice")).put("message", str(q, "message")));
		}
		String strMsg = str(r, "oasisQuoteNo").isEmpty() ? "oasisQuoteNo is required" : strRep.isEmpty() ? "extRepNumber is required"
				: nPriced == 0 ? "No line of the quote names a known product" : "";
		JSONObject res = new JSONObject().put("E_MESSAGE", strMsg);
		if (strMsg.isEmpty()) {
			String strAgreement = String.valueOf(store.nextNumber("quotes", "agreement", 40000000));
			LocalDate validTo = day(str(r, "validTo"));
			JSONObject quote = new JSONObject().put("agreement", strAgreement).put("agreementType", strType).put("oasisQuoteNo", str(r, "oasisQuoteNo"))
					.put("repCode", strRep).put("description", str(r, "description")).put("project", str(r, "extDescription"))
					.put("city", str(r, "city")).put("state", str(r, "state")).put("salesOrg", str(r, "salesOrg")).put("division", str(r, "division"))
					.put("userName", str(r, "userName")).put("userEmail", str(r, "userEmail")).put("comments", str(r, "comments"))
					.put("created", LocalDate.now().toString()).put("validFrom", date(str(r, "validFrom")).isEmpty() ? LocalDate.now().toString() : date(str(r, "validFrom")))
					.put("validTo", (validTo == null ? LocalDate.now().plusDays(30) : validTo).toString()).put("lines", jaLines);
			store.root.getJSONArray("quotes").put(quote);
			res.put("agreement", strAgreement).put("oasisQuoteNo", str(r, "oasisQuoteNo")).put("expirationDate", str(quote, "validTo"));
		}
		return result("SoapCreateQuoteResponse", res.put("priceAgreementItemList", jaReply));
	}

	/**
	 * OASIS_GetQuote: {"SoapQuoteStatusDetail":{"req":{"oasisQuoteNumber","repCode","sapQuoteNumber"}}}:
	 * the agreement (by SAP number, else the latest one made for the OASIS quote) of the rep code.
	 */
	JSONObject getQuote(JSONObject jReq) {
		JSONObject r = jReq.optJSONObject("SoapQuoteStatusDetail", new JSONObject()).optJSONObject("req", new JSONObject());
		String strRep = str(r, "repCode"), strSAP = str(r, "sapQuoteNumber"), strOASIS = str(r, "oasisQuoteNumber");
		JSONObject quote = null;
		for (JSONObject q : store.table("quotes"))
			if (str(q, "repCode").equals(strRep) && (strSAP.isEmpty() ? !strOASIS.isEmpty() && strOASIS.equals(str(q, "oasisQuoteNo")) : Store.sameNumber(strSAP, str(q, "agreement"))))
				quote = q;
		if (quote == null)
			return result("SoapQuoteStatusDetailResponse", new JSONObject().put("E_MESSAGE", "NO RECORDS FOUND for quote " + (strSAP.isEmpty() ? strOASIS : strSAP) + " and rep code " + strRep));
		LocalDate validTo = day(str(quote, "validTo"));
		JSONObject head = new JSONObject().put("agreement", str(quote, "agreement")).put("agreementType", str(quote, "agreementType"))
				.put("oasisQuoteNo", str(quote, "oasisQuoteNo")).put("description", str(quote, "description"))
				.put("extendedDiscription", str(quote, "project")).put("validFrom", date(str(quote, "validFrom")))
				.put("expirationDate", validTo == null ? "" : validTo.toString())
				.put("status", validTo != null && validTo.isBefore(LocalDate.now()) ? "Expired" : "Approved");
		JSONArray ja = new JSONArray();
		for (JSONObject l : list(quote, "lines"))
			ja.put(new JSONObject().put("agreementLine", l.optInt("line")).put("oasisQuoteLine", str(l, "oasisLine")).put("material", str(l, "material"))
					.put("itemDescription", str(l, "catalog")).put("brand", str(l, "brand")).put("typeMark", str(l, "typeMark"))
					.put("quantity", num(l, "quantity")).put("salesPrice", money(num(l, "salesPrice"))).put("standardcommPerc", num(l, "standardPerc"))
					.put("overagecommPerc", num(l, "overagePerc")).put("message", str(l, "message")));
		return result("SoapQuoteStatusDetailResponse", new JSONObject().put("E_MESSAGE", "").put("QuoteHeader", head).put("QuoteLineList", ja));
	}
}

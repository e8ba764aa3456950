/*
 * Stand-in for the manufacturer's REST service: the sales order operations (create an order,
 * order list and order detail with schedules and invoices, commission invoice list), answered from
 * the service's data and the request.
 */
package mfgservice;

import static mfgservice.Store.date;
import static mfgservice.Store.day;
import static mfgservice.Store.list;
import static mfgservice.Store.money;
import static mfgservice.Store.num;
import static mfgservice.Store.str;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Orders {
	final Store store;

	Orders(Store store) {
		this.store = store;
	}

	static JSONObject result(String strWrapper, JSONObject joResult) {
		return new JSONObject().put(strWrapper, new JSONObject().put("result", joResult));
	}

	/** OASIS_CreateOrders: {"createOrder":{"orderInfoWrapperOasis":{I_... header, "OrderItemsList":[...]}}}. */
	JSONObject createOrders(JSONObject jReq) {
		JSONObject h = jReq.optJSONObject("createOrder", new JSONObject()).optJSONObject("orderInfoWrapperOasis", new JSONObject());
		JSONObject joResult = new JSONObject().put("E_MESSAGE", "");
		String strCustomer = str(h, "I_CUSTOMER");
		List<String> alErrors = new ArrayList<>();
		if (str(h, "I_AGENT_CODE").isEmpty()) alErrors.add("Agent code (I_AGENT_CODE) is required");
		JSONObject cust = store.customer(strCustomer);
		if (cust == null) alErrors.add("Customer " + strCustomer + " not found");
		List<JSONObject> alLines = list(h, "OrderItemsList");
		if (alLines.isEmpty()) alErrors.add("The order has no items");
		JSONObject so = new JSONObject();
		JSONArray jaItems = new JSONArray(), jaSchedules = new JSONArray();
		LocalDate today = LocalDate.now();
		int nItem = 0;
		BigDecimal bdTotal = BigDecimal.ZERO;
		for (JSONObject l : alLines) {
			nItem += 10;
			JSONObject product = store.product(str(l, "PART_NUMBER"), str(l, "DESCRIPTION"));
			int nQty = num(l, "QUANTITY").intValue();
			if (product == null) {
				alErrors.add("Item " + nItem + ": material " + str(l, "PART_NUMBER") + " / catalog " + str(l, "DESCRIPTION") + " not found");
				continue;
			}
			if (nQty <= 0) alErrors.add("Item " + nItem + ": quantity must be positive");
			BigDecimal bdPrice = money(num(l, "PRICE"));
			jaItems.put(new JSONObject().put("item", nItem).put("oasisLine", str(l, "OAS_ORD_LIN")).put("material", str(product, "material"))
					.put("catalog", str(l, "DESCRIPTION").isEmpty() ? str(product, "catalog") : str(l, "DESCRIPTION"))
					.put("quantity", nQty).put("unitPrice", bdPrice).put("fixtureType", str(l, "LABELLING_MARKS"))
					.put("comments", str(l, "I_ITEM_COMMENTS")).put("agreement", str(l, "PRICELIST")));
			bdTotal = bdTotal.add(bdPrice.multiply(new BigDecimal(nQty)));
			// Confirmed from the plant with the most on hand: the requested date when it has the
			// quantity, otherwise after the product's lead time.
			String strPlant = "";
			for (String strP : product.optJSONObject("stock", new JSONObject()).keySet())
				if (strPlant.isEmpty() || store.available(product, strP) > store.available(product, strPlant)) strPlant = strP;
			LocalDate dReq = day(str(l, "REQ_DATE"));
			LocalDate dShip = strPlant.isEmpty() || store.available(product, strPlant) < nQty ? today.plusDays(product.optInt("leadDays", 14)) : today.plusDays(2);
			if (dReq != null && dReq.isAfter(dShip)) dShip = dReq;
			jaSchedules.put(new JSONObject().put("item", nItem).put("quantity", nQty).put("cpsd", dShip.toString()).put("plant", strPlant));
		}
		if (!alErrors.isEmpty()) return new JSONObject().put("result", joResult.put("E_MESSAGE", String.join("; ", alErrors)));
		int nOrder = store.nextNumber("salesOrders", "orderNumber", 4500000);
		String strShipText = str(h, "I_SHIP_INSTRUCTION");
		if (!str(h, "I_MARKINGS_LABEL").isEmpty()) strShipText += "\nMarkings: " + str(h, "I_MARKINGS_LABEL");
		so.put("orderNumber", nOrder).put("repCode", str(h, "I_AGENT_CODE")).put("oasisRef", str(h, "I_OAS_ORD_REF"))
				.put("poNumber", str(h, "I_PO_NUM")).put("project", str(h, "I_PROJECT_NAME")).put("customer", str(cust, "number"))
				.put("orderType", str(h, "I_ORDER_TYPE")).put("salesOrg", str(h, "I_SALES_ORG")).put("orderDate", today.toString())
				.put("requestedDate", date(str(h, "I_REQ_DATE"))).put("freight", str(h, "I_FREIGHT_SERVICE")).put("comments", str(h, "I_HEAD_COMMENTS"))
				.put("shipInstructions", strShipText.trim())
				.put("contact", new JSONObject().put("name", str(h, "I_CUSTOMER_CONTACT")).put("email", str(h, "I_CONTACT_EMAIL"))
						.put("phone", str(h, "I_CONTACT_PHONE")).put("csrEmail", str(h, "I_EMAIL_ADDRESS")))
				.put("items", jaItems).put("schedules", jaSchedules);
		// Without a ship-to name (a will-call pickup) the order ships to the customer's address.
		if (!str(h, "I_SHIPTO_NAME").isEmpty())
			so.put("shipTo", new JSONObject().put("name", str(h, "I_SHIPTO_NAME")).put("street1", str(h, "I_SHIPTO_ADDRESS1"))
					.put("street2", str(h, "I_SHIPTO_ADDRESS2")).put("city", str(h, "I_SHIPTO_CITY")).put("state", str(h, "I_SHIPTO_STATE"))
					.put("zip", str(h, "I_SHIPTO_POSTALCODE")).put("country", str(h, "I_SHIPTO_COUNTRY")).put("contact", str(h, "I_SHIP_CONTACT_NAME")));
		store.root.getJSONArray("salesOrders").put(so);
		joResult.put("E_SALES_ORDER", String.valueOf(nOrder)).put("E_OAS_ORD_REF", str(h, "I_OAS_ORD_REF"))
				.put("E_ITEM_COUNT", jaItems.length()).put("E_NET_VALUE", money(bdTotal));
		return new JSONObject().put("result", joResult);
	}

	/** OASIS_GetOrderList: {"SoapOrderList":{"repCode","NumberOfDays"}}: the rep's orders changed in the window. */
	JSONObject getOrderList(JSONObject jReq) {
		JSONObject r = jReq.optJSONObject("SoapOrderList", new JSONObject());
		String strRep = str(r, "repCode");
		int nDays = r.optInt("NumberOfDays", 30);
		LocalDate from = LocalDate.now().minusDays(nDays);
		JSONArray ja = new JSONArray();
		for (JSONObject so : store.table("salesOrders")) {
			LocalDate last = Store.lastChange(so);
			if (str(so, "repCode").equals(strRep) && last != null && !last.isBefore(from))
				ja.put(new JSONObject().put("SapOrderNumber", str(so, "orderNumber")).put("OasisOrderNumber", str(so, "oasisRef"))
						.put("PoNumber", str(so, "poNumber")).put("OrderDate", date(str(so, "orderDate"))).put("LastChange", last.toString())
						.put("Status", status(so)));
		}
		String strMsg = strRep.isEmpty() ? "repCode is required" : "";
		return result("SoapOrderListResponse", new JSONObject().put("E_MESSAGE", strMsg).put("Orders", ja));
	}

	/** Open, Partially shipped, Shipped or Invoiced, from the schedules. */
	static String status(JSONObject so) {
		int nShip = 0, nInv = 0, nAll = 0;
		for (JSONObject s : list(so, "schedules")) {
			nAll++;
			if (day(str(s, "shipDate")) != null && !day(str(s, "shipDate")).isAfter(LocalDate.now())) nShip++;
			if (!str(s, "invoice").isEmpty()) nInv++;
		}
		return nAll > 0 && nInv == nAll ? "Invoiced" : nAll > 0 && nShip == nAll ? "Shipped" : nShip > 0 ? "Partially shipped" : "Open";
	}

	/**
	 * OASIS_GetOrder: {"SoapOrderStatusDetail":{"req":{"repCode", "sapOrderNumber" or
	 * "oasisOrderNumber"}}}: that sales order (or every sales order made for the OASIS PO) with
	 * its items, schedules and invoices.
	 */
	JSONObject getOrder(JSONObject jReq) {
		JSONObject r = jReq.optJSONObject("SoapOrderStatusDetail", new JSONObject()).optJSONObject("req", new JSONObject());
		String strRep = str(r, "repCode"), strSAP = str(r, "sapOrderNumber"), strRef = str(r, "oasisOrderNumber");
		List<JSONObject> alOrders = new ArrayList<>();
		for (JSONObject so : store.table("salesOrders"))
			if (str(so, "repCode").equals(strRep) && (!strSAP.isEmpty() ? Store.sameNumber(strSAP, str(so, "orderNumber")) : !strRef.isEmpty() && strRef.equals(str(so, "oasisRef"))))
				alOrders.add(so);
		JSONObject res = new JSONObject();
		if (alOrders.isEmpty())
			return result("SoapOrderStatusDetailResponse", res.put("E_MESSAGE", "No records found for order " + (strSAP.isEmpty() ? strRef : strSAP) + " and rep code " + strRep));
		JSONArray jaItems = new JSONArray(), jaSched = new JSONArray(), jaInv = new JSONArray(), jaHead = new JSONArray(), jaComments = new JSONArray();
		BigDecimal bdTotal = BigDecimal.ZERO;
		for (JSONObject so : alOrders) {
			int nOrder = so.optInt("orderNumber");
			String strCust = str(so, "customer");
			for (JSONObject it : list(so, "items")) {
				JSONObject product = store.product(str(it, "material"), str(it, "catalog"));
				if (product == null) product = new JSONObject();
				BigDecimal bdPrice = money(num(it, "unitPrice")), bdQty = num(it, "quantity");
				JSONObject agr = store.agreementLine(str(it, "agreement"), product);
				JSONObject jo = new JSONObject().put("ORDER_NUMBER", nOrder).put("ITEM_NUMBER", it.optInt("item"))
						.put("CAT_ID", str(it, "catalog").isEmpty() ? str(product, "catalog") : str(it, "catalog"))
						.put("PRODUCT_DESCRIPTION", str(product, "description")).put("PRODUCT_NUMBER", str(it, "material"))
						.put("BRAND_ID", str(it, "brand").isEmpty() ? str(product, "brand") : str(it, "brand"))
						.put("SPECIAL_INSTRUCTIONS", str(it, "fixtureType")).put("SALES_UNIT", "EA").put("QUANTITY", bdQty)
						.put("UNIT_PRICE", bdPrice).put("NET_VALUE", money(bdPrice.multiply(bdQty)))
						.put("STANDARD_COMMISSION", money(store.unitCommission(product, str(so, "repCode"), strCust, bdPrice, agr).multiply(bdQty)))
						.put("OVERAGE_COMMISSION", money(Store.unitOverage(product, bdPrice).multiply(bdQty)));
				if (!str(it, "oasisLine").isEmpty()) jo.put("OAS_ORD_LIN", it.optInt("oasisLine"));
				jaItems.put(jo);
				bdTotal = bdTotal.add(bdPrice.multiply(bdQty));
				if (!str(it, "comments").isEmpty())
					jaComments.put(new JSONObject().put("ORDER_NUMBER", nOrder).put("ITEM_NUMBER", it.optInt("item")).put("TEXT", str(it, "comments")));
			}
			for (JSONObject s : list(so, "schedules")) {
				JSONObject it = Store.item(so, s.optInt("item"));
				LocalDate dShip = day(str(s, "shipDate"));
				boolean bShipped = dShip != null && !dShip.isAfter(LocalDate.now());
				jaSched.put(new JSONObject().put("ORDER_NUMBER", nOrder).put("ITEM_NUMBER", s.optInt("item")).put("QUANTITY", s.optInt("quantity"))
						.put("SPECIAL_INSTRUCTIONS", it == null ? "" : str(it, "fixtureType")).put("CPSD", date(str(s, "cpsd")))
						.put("ACT_SHIP_DATE", bShipped ? dShip.toString() : "0000-00-00").put("CARRIER_NAME", bShipped ? str(s, "carrier") : "")
						.put("TRACKING_NUMBER", bShipped ? str(s, "tracking") : "").put("SHIPPED_FROM", str(s, "plant"))
						.put("INVOICE_NUMBER", str(s, "invoice")));
				if (!str(s, "invoice").isEmpty() && day(str(s, "invoiceDate")) != null && it != null)
					jaInv.put(new JSONObject().put("ORDER_NUMBER", nOrder).put("ITEM_NUMBER", s.optInt("item")).put("INVOICE_NUMBER", str(s, "invoice"))
							.put("INVOICE_DATE", date(str(s, "invoiceDate"))).put("QUANTITY", s.optInt("quantity"))
							.put("NET_VALUE", money(num(it, "unitPrice").multiply(new BigDecimal(s.optInt("quantity"))))));
			}
			for (String strLine : str(so, "shipInstructions").split("\n"))
				if (!strLine.isBlank()) jaHead.put(new JSONObject().put("ORDER_NUMBER", nOrder).put("TEXT", strLine.trim()));
		}
		JSONObject so = alOrders.get(0);
		JSONObject cust = store.customer(str(so, "customer"));
		JSONObject ship = so.optJSONObject("shipTo", cust == null ? new JSONObject() : cust);
		JSONObject head = new JSONObject().put("ORDER_NUMBER", so.optInt("orderNumber")).put("OAS_ORD_REF", str(so, "oasisRef"))
				.put("PO_NUMBER", str(so, "poNumber")).put("PROJECT_NAME", str(so, "project")).put("ORDER_DATE", date(str(so, "orderDate")))
				.put("ORDER_TYPE", str(so, "orderType")).put("STATUS", status(so)).put("NET_VALUE", money(bdTotal))
				.put("SPECIAL_COMMENTS", str(so, "comments")).put("SOLD_TO_NUMBER", str(so, "customer"))
				.put("SHIP_CONTACT_NAME", str(ship, "contact"));
		for (String strRole : new String[] { "SOLD_TO", "BILL_TO" })
			address(head, strRole, cust == null ? new JSONObject() : cust);
		address(head, "SHIP_TO", ship);
		return result("SoapOrderStatusDetailResponse", res.put("E_MESSAGE", "").put("salesHeaderData", head).put("salesItemData", jaItems)
				.put("scheduleData", jaSched).put("salesDelInvData", jaInv).put("headShipInstru", jaHead).put("itemComments", jaComments));
	}

	static void address(JSONObject head, String strRole, JSONObject a) {
		head.put(strRole + "_NAME", str(a, "name")).put(strRole + "_STREET1", str(a, "street1")).put(strRole + "_STREET2", str(a, "street2"))
				.put(strRole + "_CITY", str(a, "city")).put(strRole + "_STATE", str(a, "state")).put(strRole + "_ZIP", str(a, "zip"))
				.put(strRole + "_COUNTRY", str(a, "country"));
	}

	/**
	 * OASIS_GetInvoiceList: {"SoapInvoiceList":{"repCode","month","year","segment"}}: one entry per
	 * invoiced schedule of the rep's orders in that month, for brands of the segment (ALL: every
	 * brand), with the commission and overage earned on it.
	 */
	JSONObject getInvoiceList(JSONObject jReq) {
		JSONObject r = jReq.optJSONObject("SoapInvoiceList", new JSONObject());
		String strRep = str(r, "repCode"), strSegment = str(r, "segment");
		int nMonth = num(r, "month").intValue(), nYear = num(r, "year").intValue();
		JSONArray ja = new JSONArray();
		for (JSONObject so : store.table("salesOrders")) {
			if (!str(so, "repCode").equals(strRep)) continue;
			for (JSONObject s : list(so, "schedules")) {
				LocalDate d = day(str(s, "invoiceDate"));
				JSONObject it = Store.item(so, s.optInt("item"));
				if (str(s, "invoice").isEmpty() || d == null || d.getMonthValue() != nMonth || d.getYear() != nYear || it == null) continue;
				JSONObject product = store.product(str(it, "material"), str(it, "catalog"));
				if (product == null) product = new JSONObject();
				String strBrand = str(it, "brand").isEmpty() ? str(product, "brand") : str(it, "brand");
				if (!strSegment.isEmpty() && !strSegment.equals("ALL") && !strSegment.equals(str(store.brand(strBrand), "segment"))) continue;
				BigDecimal bdPrice = money(num(it, "unitPrice")), bdQty = new BigDecimal(s.optInt("quantity"));
				BigDecimal bdComm = store.unitCommission(product, strRep, str(so, "customer"), bdPrice, store.agreementLine(str(it, "agreement"), product))
						.add(Store.unitOverage(product, bdPrice)).multiply(bdQty);
				ja.put(new JSONObject().put("InvoiceNumber", str(s, "invoice")).put("InvoiceDate", d.toString()).put("SalesOrder", str(so, "orderNumber"))
						.put("CustomerPoNumber", str(so, "poNumber")).put("ProductCode", str(it, "material")).put("Brand", strBrand)
						.put("Quantity", bdQty).put("InvoiceAmount", money(bdPrice.multiply(bdQty))).put("Commission", money(bdComm)));
			}
		}
		String strMsg = strRep.isEmpty() || nMonth < 1 || nMonth > 12 || nYear < 1 ? "repCode, month and year are required" : "";
		return result("SoapInvoiceListResponse", new JSONObject().put("E_MESSAGE", strMsg).put("Invoice", ja));
	}
}

/*
 * Stand-in for the manufacturer's REST service: its data (logins, brands, products with prices and
 * stock, customers, sales orders with schedules and invoices, quotes, layout projects, design
 * sessions), read from the JSON data file and kept in memory. What callers send is added here.
 */
package mfgservice;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class Store {
	static final BigDecimal HUNDRED = new BigDecimal(100);
	final JSONObject root;

	Store(Path path) throws Exception {
		root = new JSONObject(Files.readString(path, StandardCharsets.UTF_8));
		for (String strKey : new String[] { "logins", "products", "customers", "salesOrders", "quotes", "liteHubbProjects", "designHubSessions", "received" })
			if (!root.has(strKey)) root.put(strKey, new JSONArray());
		if (!root.has("brands")) root.put("brands", new JSONObject());
	}

	// ---- plain JSON helpers, lenient about strings vs numbers and object vs array

	static String str(JSONObject jo, String strKey) {
		Object o = jo == null ? null : jo.opt(strKey);
		return o == null || o == JSONObject.NULL ? "" : o.toString().trim();
	}

	static BigDecimal num(JSONObject jo, String strKey) {
		String str = str(jo, strKey);
		try {
			return str.isEmpty() ? BigDecimal.ZERO : new BigDecimal(str);
		} catch (NumberFormatException ex) {
			return BigDecimal.ZERO;
		}
	}

	static List<JSONObject> list(JSONObject jo, String strKey) {
		List<JSONObject> al = new ArrayList<>();
		Object o = jo == null ? null : jo.opt(strKey);
		if (o instanceof JSONObject) al.add((JSONObject) o);
		else if (o instanceof JSONArray)
			for (Object e : (JSONArray) o)
				if (e instanceof JSONObject) al.add((JSONObject) e);
		return al;
	}

	List<JSONObject> table(String strName) {
		return list(root, strName);
	}

	static BigDecimal money(BigDecimal bd) {
		return bd.setScale(2, RoundingMode.HALF_UP);
	}

	/** "yyyy-MM-dd" (a time part is ignored), "today", "today-5" or "today+3"; null when blank. */
	static LocalDate day(String str) {
		if (str == null || str.isBlank() || str.startsWith("0000")) return null;
		str = str.trim();
		if (str.startsWith("today")) return LocalDate.now().plusDays(str.length() > 5 ? Long.parseLong(str.substring(5).replace("+", "")) : 0);
		return LocalDate.parse(str.length() > 10 ? str.substring(0, 10) : str);
	}

	static String date(String str) {
		LocalDate d = day(str);
		return d == null ? "" : d.toString();
	}

	/** Agreement numbers compare without leading zeros ("0040000001" is "40000001"). */
	static boolean sameNumber(String str1, String str2) {
		return !str1.isBlank() && str1.replaceFirst("^0+", "").equals(str2.replaceFirst("^0+", ""));
	}

	// ---- look-ups

	/** The login named by a Basic user/password or an Identity's OSNumber/Security, or null. */
	JSONObject login(String strUser, String strPassword) {
		for (JSONObject jo : table("logins"))
			if (str(jo, "user").equals(strUser) && str(jo, "password").equals(strPassword)) return jo;
		return null;
	}

	JSONObject brand(String strBrand) {
		return root.getJSONObject("brands").optJSONObject(strBrand, new JSONObject());
	}

	JSONObject productByMaterial(String strMaterial) {
		for (JSONObject jo : table("products"))
			if (!strMaterial.isEmpty() && str(jo, "material").equalsIgnoreCase(strMaterial)) return jo;
		return null;
	}

	static String norm(String str) {
		return str.toUpperCase().replaceAll("[^A-Z0-9]", "");
	}

	JSONObject productByCatalog(String strCatalog) {
		for (JSONObject jo : table("products"))
			if (!strCatalog.isEmpty() && norm(str(jo, "catalog")).equals(norm(strCatalog))) return jo;
		return null;
	}

	/** By material number, else by catalog number. */
	JSONObject product(String strMaterial, String strCatalog) {
		JSONObject jo = productByMaterial(strMaterial);
		return jo != null ? jo : productByCatalog(strCatalog);
	}

	JSONObject customer(String strNumber) {
		for (JSONObject jo : table("customers"))
			if (!strNumber.isEmpty() && sameNumber(str(jo, "number"), strNumber)) return jo;
		return null;
	}

	// ---- prices and commission

	/** The price levels that apply to a rep code and customer: {name, price, perc}. */
	List<JSONObject> levels(JSONObject product, String strRepCode, String strCustomer) {
		JSONObject p = product.optJSONObject("prices", new JSONObject());
		List<JSONObject> al = new ArrayList<>();
		for (String strLevel : new String[] { "osp", "aal", "lowest" })
			if (p.has(strLevel)) al.add(level(strLevel, num(p, strLevel), num(p, strLevel + "Perc")));
		JSONObject t = p.optJSONObject("territory", new JSONObject()).optJSONObject(strRepCode);
		if (t != null) al.add(level("terr", num(t, "price"), num(t, "perc")));
		JSONObject c = strCustomer.isEmpty() ? null : p.optJSONObject("customer", new JSONObject()).optJSONObject(strCustomer);
		if (c != null) al.add(level("cust", num(c, "price"), num(c, "perc")));
		return al;
	}

	static JSONObject level(String strName, BigDecimal bdPrice, BigDecimal bdPerc) {
		return new JSONObject().put("name", strName).put("price", money(bdPrice)).put("perc", bdPerc);
	}

	static JSONObject find(List<JSONObject> al, String strName) {
		for (JSONObject jo : al)
			if (str(jo, "name").equals(strName)) return jo;
		return null;
	}

	/**
	 * Commission percent earned at a unit price: that of the highest price level at or below the
	 * price (an agreement price counts as a level), or of the lowest level when the price is below
	 * them all.
	 */
	BigDecimal commissionPerc(JSONObject product, String strRepCode, String strCustomer, BigDecimal bdPrice, JSONObject agreementLine) {
		List<JSONObject> al = levels(product, strRepCode, strCustomer);
		if (agreementLine != null) al.add(level("agreement", num(agreementLine, "salesPrice"), num(agreementLine, "standardPerc")));
		JSONObject best = null, lowest = null;
		for (JSONObject l : al) {
			BigDecimal bdLevel = num(l, "price");
			if (lowest == null || bdLevel.compareTo(num(lowest, "price")) < 0) lowest = l;
			if (bdLevel.compareTo(bdPrice) <= 0 && (best == null || bdLevel.compareTo(num(best, "price")) > 0
					|| bdLevel.compareTo(num(best, "price")) == 0 && num(l, "perc").compareTo(num(best, "perc")) > 0)) best = l;
		}
		if (best == null) best = lowest;
		return best == null ? BigDecimal.ZERO : num(best, "perc");
	}

	/** Commission dollars for one unit sold at a price. */
	BigDecimal unitCommission(JSONObject product, String strRepCode, String strCustomer, BigDecimal bdPrice, JSONObject agreementLine) {
		return money(bdPrice.multiply(commissionPerc(product, strRepCode, strCustomer, bdPrice, agreementLine)).divide(HUNDRED));
	}

	/** Overage dollars for one unit: the split percent of what the price is above the overageable price. */
	static BigDecimal unitOverage(JSONObject product, BigDecimal bdPrice) {
		JSONObject p = product.optJSONObject("prices", new JSONObject());
		BigDecimal bdOver = bdPrice.subtract(num(p, "overageable"));
		if (!p.has("overageable") || bdOver.signum() <= 0) return money(BigDecimal.ZERO);
		return money(bdOver.multiply(num(p, "overageSplit")).divide(HUNDRED));
	}

	/** The line of a stored quote, by agreement number, that sells this product; or null. */
	JSONObject agreementLine(String strAgreement, JSONObject product) {
		for (JSONObject q : table("quotes"))
			if (sameNumber(strAgreement, str(q, "agreement")))
				for (JSONObject l : list(q, "lines"))
					if (str(l, "material").equalsIgnoreCase(str(product, "material"))) return l;
		return null;
	}

	// ---- stock

	/** On hand at the plant less what open (unshipped) schedules of sales orders hold there. */
	int available(JSONObject product, String strPlant) {
		int n = product.optJSONObject("stock", new JSONObject()).optInt(strPlant, 0);
		for (JSONObject so : table("salesOrders"))
			for (JSONObject s : list(so, "schedules"))
				if (day(str(s, "shipDate")) == null && str(s, "plant").equals(strPlant)) {
					JSONObject item = item(so, s.optInt("item"));
					if (item != null && str(item, "material").equalsIgnoreCase(str(product, "material"))) n -= s.optInt("quantity");
				}
		return n;
	}

	int available(JSONObject product) {
		int n = 0;
		for (String strPlant : product.optJSONObject("stock", new JSONObject()).keySet())
			n += Math.max(0, available(product, strPlant));
		return n;
	}

	// ---- sales orders

	static JSONObject item(JSONObject so, int nItem) {
		for (JSONObject it : list(so, "items"))
			if (it.optInt("item") == nItem) return it;
		return null;
	}

	/** The latest day anything happened to a sales order (entry, change, shipment, invoice) up to today. */
	static LocalDate lastChange(JSONObject so) {
		LocalDate last = day(str(so, "orderDate")), today = LocalDate.now();
		List<LocalDate> al = new ArrayList<>();
		al.add(day(str(so, "changed")));
		for (JSONObject s : list(so, "schedules")) {
			al.add(day(str(s, "shipDate")));
			al.add(day(str(s, "invoiceDate")));
		}
		for (LocalDate d : al)
			if (d != null && !d.isAfter(today) && (last == null || d.isAfter(last))) last = d;
		return last;
	}

	int nextNumber(String strTable, String strKey, int nFirst) {
		long n = nFirst - 1;
		for (JSONObject jo : table(strTable))
			n = Math.max(n, Long.parseLong("0" + str(jo, strKey).replaceAll("\\D", "")));
		return (int) n + 1;
	}
}

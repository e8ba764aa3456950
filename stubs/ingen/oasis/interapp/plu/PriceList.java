/*
 * Stand-in for the host program's price lookup: parts of a context's parts list as priced Parts, kept
 * in a cache until cleared. The order price is the customer's price when it has one, else the first
 * positive price along the list's order path (positions 1 to 3), else the book price.
 */
package ingen.oasis.interapp.plu;

import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import ixraren.chs.supervisor.CHSC_MANUFACTURERPARTSLISTEX;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class PriceList {
	private static final PriceList one = new PriceList();
	private final Map<String, Part> cache = new HashMap<>();

	public static PriceList getInstance() {
		return one;
	}

	private static String key(PriceListContext plc, String strPartNumber) {
		return plc.getManufacturerID() + "|" + plc.getCustomerID() + "|" + plc.isForQuotes() + "|" + strPartNumber;
	}

	/** The priced part, or null when the context's parts list has no such part. */
	public synchronized Part getPart(PriceListContext plc, String strPartNumber) throws SQLException {
		Part part = cache.get(key(plc, strPartNumber));
		if (part != null) return part;
		CHSC_MANUFACTURER_PARTS_LIST list = plc.getPriceList();
		CHSC_MANUFACTURERPARTSLISTDATA data = CHSC_MANUFACTURERPARTSLISTDATA.getOnePart(plc.getContext().getAnyConnection(), list,
				strPartNumber);
		if (data == null) return null;
		BigDecimal bdOPrice = null;
		CHSC_DISTRIBUTORS dist = plc.getDistributor();
		CHSC_MANUFACTURERPARTSLISTEX x = dist == null ? null : CHSC_MANUFACTURERPARTSLISTEX.get(data, dist.getDistributorID());
		if (x != null && x.getPrice().signum() > 0) bdOPrice = x.getPrice();
		for (int nPath = 1; bdOPrice == null && nPath <= 3; nPath++) {
			BigDecimal bd = list.getInt("BookOPath") == nPath ? data.getBookPrice() : null;
			for (int nLevel = 1; bd == null && nLevel <= CHSC_MANUFACTURER_PARTS_LIST.LEVELS; nLevel++)
				if (list.getInt("Level" + nLevel + "OPath") == nPath) bd = data.getPriceAtLevel(nLevel);
			if (bd != null && bd.signum() > 0) bdOPrice = bd;
		}
		String strBrand = data.getMFGBrand() == null ? list.getManufacturerID() : data.getMFGBrand();
		part = new Part(strBrand, data.getPartNumber(), data.getBookPrice(), bdOPrice == null ? data.getBookPrice() : bdOPrice);
		cache.put(key(plc, strPartNumber), part);
		return part;
	}

	public synchronized void clearCache(PriceListContext plc, String strPartNumber) {
		cache.remove(key(plc, strPartNumber));
	}
}

/*
 * Stand-in for the host program's parts list entry, keyed by its list's (DBID, IDN) and PartNumber:
 * catalog data, book price and commission, and a price and commission per list level
 * ("Level<n>Price", "Level<n>Commission").
 */
package ixraren.chs.supervisor;

import ixraren.chs.UserContext;
import ixraren.chs.plu.Util;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class CHSC_MANUFACTURERPARTSLISTDATA extends DBObject {
	public CHSC_MANUFACTURERPARTSLISTDATA() {
	}

	public CHSC_MANUFACTURERPARTSLISTDATA(CHSC_MANUFACTURER_PARTS_LIST list) {
		set("DBID", list.getDBID());
		set("IDN", list.getIDN());
	}

	private static List<CHSC_MANUFACTURERPARTSLISTDATA> find(CHSC_MANUFACTURER_PARTS_LIST list, Predicate<CHSC_MANUFACTURERPARTSLISTDATA> test) {
		if (list == null) return new ArrayList<>();
		return RecordStore.find(CHSC_MANUFACTURERPARTSLISTDATA.class,
				p -> Objects.equals(p.getString("DBID"), list.getDBID()) && p.getLong("IDN") == list.getIDN() && test.test(p));
	}

	/** The list's parts by part number; with bActiveOnly only those whose effective dates include today. */
	public static ArrayList<CHSC_MANUFACTURERPARTSLISTDATA> getForList(UserContext context, CHSC_MANUFACTURER_PARTS_LIST list,
			boolean bActiveOnly) throws SQLException {
		Date now = new Date();
		ArrayList<CHSC_MANUFACTURERPARTSLISTDATA> al = new ArrayList<>(find(list, p -> !bActiveOnly
				|| (p.getDate("EffectiveStart") == null || !p.getDate("EffectiveStart").after(now))
						&& (p.getDate("EffectiveEnd") == null || !p.getDate("EffectiveEnd").before(now))));
		al.sort(Comparator.comparing(CHSC_MANUFACTURERPARTSLISTDATA::getPartNumber, Comparator.nullsFirst(Comparator.naturalOrder())));
		return al;
	}

	/** The part with exactly this number, else the first whose number is similar (Util.isSimilar); or null. */
	public static CHSC_MANUFACTURERPARTSLISTDATA getOnePart(Connection conn, CHSC_MANUFACTURER_PARTS_LIST list, String strPartNumber)
			throws SQLException {
		CHSC_MANUFACTURERPARTSLISTDATA part = getOnePartByNonNormalizedPartNumber(conn, list, strPartNumber);
		if (part != null) return part;
		List<CHSC_MANUFACTURERPARTSLISTDATA> al = find(list, p -> Util.isSimilar(p.getPartNumber(), strPartNumber));
		return al.isEmpty() ? null : al.get(0);
	}

	public static CHSC_MANUFACTURERPARTSLISTDATA getOnePartByNonNormalizedPartNumber(Connection conn, CHSC_MANUFACTURER_PARTS_LIST list,
			String strPartNumber) throws SQLException {
		List<CHSC_MANUFACTURERPARTSLISTDATA> al = find(list, p -> Objects.equals(p.getPartNumber(), strPartNumber));
		return al.isEmpty() ? null : al.get(0);
	}

	public static CHSC_MANUFACTURERPARTSLISTDATA getOnePartByMFGPartNumber(Connection conn, CHSC_MANUFACTURER_PARTS_LIST list,
			String strMFGPartNumber) throws SQLException {
		List<CHSC_MANUFACTURERPARTSLISTDATA> al = find(list, p -> Objects.equals(p.getMFGPartNumber(), strMFGPartNumber));
		return al.isEmpty() ? null : al.get(0);
	}

	public String getPartNumber() { return getString("PartNumber"); }
	public void setPartNumber(String str) { set("PartNumber", str); }
	public String getMFGPartNumber() { return getString("MFGPartNumber"); }
	public void setMFGPartNumber(String str) { set("MFGPartNumber", str); }
	public String getMFGBrand() { return getString("MFGBrand"); }
	public void setMFGBrand(String str) { set("MFGBrand", str); }
	public void setDescription(String str) { set("Description", str); }
	/** "N" when not set. */
	public String getShowInPriceBook() { return getString("ShowInPriceBook") == null ? "N" : getString("ShowInPriceBook"); }
	/** "" when not set. */
	public String getStock() { return getString("Stock") == null ? "" : getString("Stock"); }
	public void setStock(String str) { set("Stock", str); }
	public void setSubstitutionNotes(String str) { set("SubstitutionNotes", str); }
	public void setEffectiveStart(Date date) { set("EffectiveStart", date); }
	public void setEffectiveEnd(Date date) { set("EffectiveEnd", date); }
	public void setRequeryGrayDate(Date date) { set("RequeryGrayDate", date); }
	public BigDecimal getBookPrice() { return getBigDecimal("BookPrice"); }
	public void setBookPrice(BigDecimal bd) { set("BookPrice", bd); }
	public void setBookCommission(BigDecimal bd) { set("BookCommission", bd); }
	public void setOverageSplit(BigDecimal bd) { set("OverageSplit", bd); }
	public BigDecimal getPriceAtLevel(int nLevel) { return getBigDecimal("Level" + nLevel + "Price"); }
	public void setPriceAtLevel(int nLevel, BigDecimal bd) { set("Level" + nLevel + "Price", bd); }
	public void setCommissionAtLevel(int nLevel, BigDecimal bd) { set("Level" + nLevel + "Commission", bd); }
}

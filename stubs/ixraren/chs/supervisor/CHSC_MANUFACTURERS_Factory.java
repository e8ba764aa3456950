/* Stand-in for the host program's manufacturer finder, over the in-memory record store. */
package ixraren.chs.supervisor;

import ixraren.chs.UserContext;
import ixraren.sql.RecordStore;

import java.sql.SQLException;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

public class CHSC_MANUFACTURERS_Factory {
	private static final CHSC_MANUFACTURERS_Factory one = new CHSC_MANUFACTURERS_Factory();

	public static CHSC_MANUFACTURERS_Factory getInstance() {
		return one;
	}

	/** The manufacturer, or null. */
	public CHSC_MANUFACTURERS getManufacturer(UserContext context, String strManufacturerID) throws SQLException {
		return RecordStore.first(CHSC_MANUFACTURERS.class, m -> Objects.equals(m.getManufacturerID(), strManufacturerID));
	}

	/** Manufacturers whose specialization module matches the pattern as SQL LIKE does (% and _, any case). */
	public CHSC_MANUFACTURERS[] getManufacturersForSpecialization(UserContext context, String strPattern) throws SQLException {
		StringBuilder sb = new StringBuilder();
		for (String str : strPattern.split("(?=[%_])|(?<=[%_])"))
			sb.append(str.equals("%") ? ".*" : str.equals("_") ? "." : Pattern.quote(str));
		Pattern p = Pattern.compile(sb.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
		return array(RecordStore.find(CHSC_MANUFACTURERS.class,
				m -> m.getSpecializationModule() != null && p.matcher(m.getSpecializationModule()).matches()));
	}

	/** Manufacturers whose parent company is the given manufacturer. */
	public CHSC_MANUFACTURERS[] getChildManufacturers(UserContext context, String strManufacturerID) throws SQLException {
		return array(RecordStore.find(CHSC_MANUFACTURERS.class, m -> Objects.equals(m.getParentCompany(), strManufacturerID)));
	}

	/** The manufacturer named as the given one's parent company, or null. */
	public CHSC_MANUFACTURERS getParentManufacturer(UserContext context, String strManufacturerID) throws SQLException {
		CHSC_MANUFACTURERS mfg = getManufacturer(context, strManufacturerID);
		return mfg == null ? null : getManufacturer(context, mfg.getParentCompany());
	}

	public CHSC_MANUFACTURERS[] getParentManufacturers(UserContext context) throws SQLException {
		return array(RecordStore.find(CHSC_MANUFACTURERS.class, CHSC_MANUFACTURERS::isParent));
	}

	/** The name, or null when the manufacturer is not found. */
	public String getManufacturerName(UserContext context, String strManufacturerID) throws SQLException {
		CHSC_MANUFACTURERS mfg = getManufacturer(context, strManufacturerID);
		return mfg == null ? null : mfg.getManufacturerName();
	}

	/** The display ID; with bIDIfNone, the ID itself when the manufacturer or its display ID is missing. */
	public String getManufacturerDisplayID(UserContext context, String strManufacturerID, boolean bIDIfNone) throws SQLException {
		CHSC_MANUFACTURERS mfg = getManufacturer(context, strManufacturerID);
		String str = mfg == null ? null : mfg.getDisplayID();
		return (str == null || str.isBlank()) && bIDIfNone ? strManufacturerID : str;
	}

	private static CHSC_MANUFACTURERS[] array(List<CHSC_MANUFACTURERS> list) {
		return list.toArray(new CHSC_MANUFACTURERS[0]);
	}
}

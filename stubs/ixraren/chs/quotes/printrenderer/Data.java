/*
 * Stand-in for the host program's print data of a quote print or send: the quote, the manufacturer
 * it goes to, and the print options. parmsV holds the option objects (the CHSC_QUOTEMANUFACTURER of
 * each manufacturer printed); parmsS the option flags, e.g. "QUOTE_OPTIONS:", "WINNING_OPTIONS:",
 * "PENDING_OPTIONS:", "SELL_PRICE:", "SUPPRESS_ZEROS:". The stamp is the session preference
 * "ProjectPrint" Stamp.
 */
package ixraren.chs.quotes.printrenderer;

import ixraren.chs.UserContext;
import ixraren.chs.quotes.CHSC_QUOTE;
import ixraren.chs.quotes.CHSC_QUOTEDISTRIBUTOR;
import ixraren.chs.quotes.CHSC_QUOTEMANUFACTURER;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_TERRITORY;
import ixraren.sql.RecordStore;

import java.util.Objects;
import java.util.Vector;

public class Data {
	private final UserContext context;
	private final CHSC_QUOTE quote;
	private final CHSC_MANUFACTURERS mfg;
	private final Vector<Object> parmsV;
	private final String parmsS;

	public Data(UserContext context, CHSC_QUOTE quote, CHSC_MANUFACTURERS mfg, Vector<Object> parmsV, String parmsS) {
		this.context = context;
		this.quote = quote;
		this.mfg = mfg;
		this.parmsV = parmsV == null ? new Vector<>() : parmsV;
		this.parmsS = parmsS == null ? "" : parmsS;
	}

	public UserContext getContext() {
		return context;
	}

	public CHSC_QUOTE getQuote() {
		return quote;
	}

	public CHSC_MANUFACTURERS getManufacturer() {
		return mfg;
	}

	public Vector<Object> getParmsV() {
		return parmsV;
	}

	public String getParmsS() {
		return parmsS;
	}

	public boolean suppressZeros() {
		return parmsS.contains("SUPPRESS_ZEROS:");
	}

	public String getStamp() {
		return context.getSessionPreferences("ProjectPrint").get("Stamp", "");
	}

	/** True for the manufacturer sent to and for each manufacturer printed (in parmsV). */
	public boolean isSelectedMFG(String strManufacturerID) {
		if (strManufacturerID == null) return false;
		if (mfg != null && strManufacturerID.equalsIgnoreCase(mfg.getManufacturerID())) return true;
		for (Object o : parmsV)
			if (o instanceof CHSC_QUOTEMANUFACTURER && strManufacturerID.equalsIgnoreCase(((CHSC_QUOTEMANUFACTURER) o).getManufacturerID()))
				return true;
		return false;
	}

	/** The quote's territory, else the user's. */
	public CHSC_TERRITORY getTerritory() {
		CHSC_TERRITORY trty = RecordStore.first(CHSC_TERRITORY.class,
				t -> Objects.equals(t.getString("TerritoryID"), quote.getCreateTerritoryID()));
		return trty != null ? trty : context.getAssignedTerritory();
	}

	/** The quote's selected distributor, or null. */
	public CHSC_DISTRIBUTORS getDistributor() {
		CHSC_QUOTEDISTRIBUTOR qd = CHSC_QUOTEDISTRIBUTOR.getSelectedQuoteDistributor(context, quote);
		return qd == null ? null
				: RecordStore.first(CHSC_DISTRIBUTORS.class, d -> Objects.equals(d.getString("DistributorID"), qd.getDistributorID()));
	}
}

/*
 * Stand-in for the host program's quote line record of the newer quote editor (store table
 * "QUOTELINE", see CHSC_QUOTELINE). Code says what the line is: blank or P part, L lot,
 * A accessory, K kit component, M lamp, T text; option headers H (quote option), W (winning),
 * N (pending), B (abandoned), X (lost). Kit components, lamps and accessories belong to the part
 * line above them.
 */
package ingen.oasis.quotes2.data;

import ixraren.chs.quotes.CHSC_QUOTELINE;
import ixraren.sql.RecordStore;
import ixraren.util.StringExtras;

import java.math.BigDecimal;
import java.util.List;

public class QUOTELINE extends CHSC_QUOTELINE {

	public QUOTE getQuote() {
		return RecordStore.first(QUOTE.class, q -> q.getDBID().equals(getDBID()) && q.getQuoteID() == getQuoteID());
	}

	public String getCode() {
		String str = getString("Code");
		return str == null ? "" : str.trim().toUpperCase();
	}

	public String getType() {
		return getString("Type");
	}

	public String getDescription() {
		return getString("Description");
	}

	public String getLineNote() {
		return getString("LineNote");
	}

	public String getLeadTime() {
		return getString("LeadTime");
	}

	public BigDecimal getBaseQuantity() {
		return getBigDecimal("BaseQuantity");
	}

	public BigDecimal getSell() {
		return getBigDecimal("Sell");
	}

	public BigDecimal getMFGTarget() {
		return getBigDecimal("MFGTarget");
	}

	public String getBuildAttributes() {
		return getString("BuildAttributes");
	}

	public void setBuildAttributes(String str) {
		set("BuildAttributes", str);
	}

	public String getRep5Estimate() {
		return getString("Rep5Estimate");
	}

	public void setRep5Estimate(String str) {
		set("Rep5Estimate", str);
	}

	public boolean isCourtesyQuote() {
		return getBoolean("CourtesyQuote");
	}

	/** No code, part number nor description. */
	public boolean isBlank() {
		return getCode().isEmpty() && StringExtras.isBlankNULL(getPartNumber()) && StringExtras.isBlankNULL(getDescription());
	}

	public boolean isPart() {
		return (getCode().isEmpty() || getCode().equals("P")) && !isBlank();
	}

	public boolean isLot() {
		return getCode().equals("L");
	}

	public boolean isAcc() {
		return getCode().equals("A");
	}

	public boolean isKitComponentOrLamp(boolean bLamps) {
		return getCode().equals("K") || (bLamps && getCode().equals("M"));
	}

	public boolean isOption() {
		return getCode().equals("H");
	}

	public boolean isOptionWin() {
		return getCode().equals("W");
	}

	public boolean isOptionPending() {
		return getCode().equals("N");
	}

	public boolean isOptionAbandoned() {
		return getCode().equals("B");
	}

	public boolean isOptionLost() {
		return getCode().equals("X");
	}

	public boolean isOptionAny() {
		return isOption() || isOptionWin() || isOptionPending() || isOptionAbandoned() || isOptionLost();
	}

	/** For a kit component, lamp or accessory: the part line it belongs to, else null. */
	public QUOTELINE getKit() {
		if (!isKitComponentOrLamp(true) && !isAcc()) return null;
		List<QUOTELINE> lines = getQuote().getLines();
		for (int n = lines.indexOf(this) - 1; n >= 0; n--) {
			QUOTELINE line = lines.get(n);
			if (!line.isKitComponentOrLamp(true) && !line.isAcc()) return line.isPart() ? line : null;
		}
		return null;
	}

	/** Extended sell: sell price times base quantity. */
	public void recalculate() {
		set("ExtendedSell", getSell().multiply(getBaseQuantity()));
	}
}

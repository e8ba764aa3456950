/* Stand-in for the host program's interface of one row of a quote being edited. */
package ingen.oasis.interapp.quotes;

import ixraren.chs.quotes.CHSC_QUOTELINE;

import java.math.BigDecimal;

public interface IQuoteTransactionSetRow {
	CHSC_QUOTELINE getQuoteLine();

	/** For a kit component, lamp or accessory: the row of its kit, else null. */
	IQuoteTransactionSetRow getKit();

	String getType();

	String getManufacturerID();

	String getPartNumber();

	String getDescription();

	String getLineNote();

	String getBuildAttributes();

	BigDecimal getQuantity();

	BigDecimal getSell();

	BigDecimal getMFGTarget();

	String getPartQuantity();

	/** The unit quantity code (see CHSC_UNIT_QUANTITY), blank for each. */
	String getUnitQuantity();

	boolean isPart();

	boolean isLot();

	boolean isAcc();

	boolean isKitComponentOrLamp(boolean bLamps);

	boolean isOption();

	boolean isOptionWin();

	boolean isOptionPending();

	boolean isOptionAbandoned();

	boolean isOptionLost();

	boolean isOptionAny();

	void setCode(String str);

	void setType(String str);

	void setManufacturerID(String str);

	void setPartNumber(String str);

	void setQuantity(BigDecimal bd);

	void setBuildAttributes(String str);
}

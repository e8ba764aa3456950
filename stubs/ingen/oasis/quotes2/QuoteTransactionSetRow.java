/* Stand-in for the host program's row of a quote being edited: one QUOTELINE. */
package ingen.oasis.quotes2;

import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.quotes2.data.QUOTELINE;

import ixraren.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;

import java.awt.Component;
import java.math.BigDecimal;
import java.sql.SQLException;

public class QuoteTransactionSetRow implements IQuoteTransactionSetRow {
	private final QuoteTransactionSet ts;
	private final QUOTELINE line;

	public QuoteTransactionSetRow(QuoteTransactionSet ts, QUOTELINE line) {
		this.ts = ts;
		this.line = line;
	}

	public QuoteTransactionSet getTransactionSet() {
		return ts;
	}

	@Override
	public QUOTELINE getQuoteLine() {
		return line;
	}

	@Override
	public IQuoteTransactionSetRow getKit() {
		QUOTELINE kit = line.getKit();
		for (IQuoteTransactionSetRow row : ts.getRows())
			if (row.getQuoteLine() == kit) return row;
		return null;
	}

	/**
	 * Price lookup: the description and book price of the part in the manufacturer's quotes parts
	 * list become the line's description and sell price. Nothing changes when the part is not listed.
	 */
	public void doLookup(Component cmp) throws SQLException {
		CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(ts.getContext(), getManufacturerID());
		if (mfg == null || getPartNumber() == null) return;
		CHSC_MANUFACTURER_PARTS_LIST list = CHSC_MANUFACTURER_PARTS_LIST.getQuotesPartsList(ts.getContext(), mfg,
				ts.getQuote().getCreateTerritoryID());
		CHSC_MANUFACTURERPARTSLISTDATA part = CHSC_MANUFACTURERPARTSLISTDATA.getOnePart(ts.getContext().getAnyConnection(), list, getPartNumber());
		if (part != null) {
			line.set("Description", part.getString("Description"));
			line.set("Sell", part.getBookPrice());
			ts.fireRowUpdate(line);
		}
	}

	private void update(String strName, Object value) {
		line.set(strName, value);
		ts.fireRowUpdate(line);
	}

	@Override
	public String getType() {
		return line.getType();
	}

	@Override
	public String getManufacturerID() {
		return line.getManufacturerID();
	}

	@Override
	public String getPartNumber() {
		return line.getPartNumber();
	}

	@Override
	public String getDescription() {
		return line.getDescription();
	}

	@Override
	public String getLineNote() {
		return line.getLineNote();
	}

	@Override
	public String getBuildAttributes() {
		return line.getBuildAttributes();
	}

	@Override
	public BigDecimal getQuantity() {
		return line.getBaseQuantity();
	}

	@Override
	public BigDecimal getSell() {
		return line.getSell();
	}

	@Override
	public BigDecimal getMFGTarget() {
		return line.getMFGTarget();
	}

	@Override
	public String getPartQuantity() {
		return line.getString("PartQuantity");
	}

	@Override
	public String getUnitQuantity() {
		return line.getString("UnitQuantity");
	}

	@Override
	public boolean isPart() {
		return line.isPart();
	}

	@Override
	public boolean isLot() {
		return line.isLot();
	}

	@Override
	public boolean isAcc() {
		return line.isAcc();
	}

	@Override
	public boolean isKitComponentOrLamp(boolean bLamps) {
		return line.isKitComponentOrLamp(bLamps);
	}

	@Override
	public boolean isOption() {
		return line.isOption();
	}

	@Override
	public boolean isOptionWin() {
		return line.isOptionWin();
	}

	@Override
	public boolean isOptionPending() {
		return line.isOptionPending();
	}

	@Override
	public boolean isOptionAbandoned() {
		return line.isOptionAbandoned();
	}

	@Override
	public boolean isOptionLost() {
		return line.isOptionLost();
	}

	@Override
	public boolean isOptionAny() {
		return line.isOptionAny();
	}

	@Override
	public void setCode(String str) {
		update("Code", str);
	}

	@Override
	public void setType(String str) {
		update("Type", str);
	}

	@Override
	public void setManufacturerID(String str) {
		update("ManufacturerID", str);
	}

	@Override
	public void setPartNumber(String str) {
		update("PartNumber", str);
	}

	@Override
	public void setQuantity(BigDecimal bd) {
		update("BaseQuantity", bd);
	}

	@Override
	public void setBuildAttributes(String str) {
		update("BuildAttributes", str);
	}
}

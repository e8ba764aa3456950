/*
 * Holds two yes/no flags for a quote. It turns them, with the release string and a flag from the
 * caller, into a fixed set of four key/value QuoteData entries.
 */
package ingen.oasis.specialization.hue.quotes;

import ingen.oasis.specialization.hue.quotes.client.QuoteData;

import ixraren.chs.DBLogin;
import ixraren.chs.quotes.CHSC_QUOTE;

public class AddQuote_data {
	CHSC_QUOTE po;
	
	private boolean bNationalAccount;
	private boolean bEnergySolutions;
	public AddQuote_data(CHSC_QUOTE quote) {
		this.po = quote;
	}
	public void setNationalAccount(boolean value) {
		bNationalAccount = value;
	}
	public boolean isNationalAccount() {
		return bNationalAccount;
	}
	public void setEnergySolutions(boolean value) {
		bEnergySolutions = value;
	}
	public boolean isEnergySolutions() {
		return bEnergySolutions;
	}
	/**
	 * The array always has exactly four entries, in this order: energy solutions, national
	 * account, revision, spec reg. Each flag becomes "Y" when true and "N" when false. For
	 * example, with both fields true and bSpecReg false, the values read Y, Y, release, N.
	 */
	public QuoteData[] getQuoteData(boolean bSpecReg) {
		QuoteData ods[] = new QuoteData[4];
		int count = 0;
		ods[count] = new QuoteData();
		ods[count].setStrKey("DLG_EnergySolutions");
		ods[count++].setStrValue( isEnergySolutions() ? "Y" : "N");
		ods[count] = new QuoteData();
		ods[count].setStrKey("DLG_NationalAccount");
		ods[count++].setStrValue( isNationalAccount() ? "Y" : "N");
		ods[count] = new QuoteData();
		ods[count].setStrKey("OASIS_Revision");
		ods[count++].setStrValue(DBLogin.getRelease());
		ods[count] = new QuoteData();
		ods[count].setStrKey("DLG_SpecReg");
		if (bSpecReg) {
			ods[count++].setStrValue("Y");
		} else {
			ods[count++].setStrValue("N");
		}
		return ods;
	}
}

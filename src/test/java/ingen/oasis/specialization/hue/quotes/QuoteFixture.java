/*
 * Gives the quote tests one sample quote and the calls the launcher would make on it. open writes
 * eight QUOTELINE rows into the sample file before a test's own edit runs. send, download and
 * menuItem reach the manufacturer's quote Specialization and plug-in menus with the current user
 * context. attachments, json and sentLines read back what those calls saved. Every helper except
 * line expects open to have run first, since they read the store it loads.
 */
package ingen.oasis.specialization.hue.quotes;

import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.specialization.hue.HostFixture;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.quotes.CHSC_QUOTEMANUFACTURER;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import ixraren.chs.quotes.PriceQuote;
import ixraren.chs.quotes.printrenderer.Data;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.sql.RecordStore;

import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.function.Consumer;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Test data: the sample file with quote DEMO-5 of several lines, sent and downloaded for manufacturer
 * HUE the way the launcher's PriceQuote tab does.
 *   1 P part 10 | 2 K kit component 2 (x10) | 3 A accessory 1 (x10) | 4 T text | 5 L lot 3 |
 *   6 P part of KIM 4 | 7 H quote option header | 8 P part 5 under the option
 */
public final class QuoteFixture {
	private QuoteFixture() {
	}

	static JSONObject line(int nUID, String strCode, String strMfg, String strPart, int nQty) {
		// Every line belongs to quote 5, with LineNumber one below its UID and Type built from it,
		// e.g. UID 3 gives LineNumber 2 and Type T3; Sell and MFGTarget are the same on all lines.
		return new JSONObject().put("DBID", "DEMO").put("QuoteID", 5).put("LineUID", nUID).put("LineNumber", nUID - 1).put("Code", strCode)
				.put("Type", "T" + nUID).put("ManufacturerID", strMfg).put("PartNumber", strPart).put("Description", strCode + " line " + nUID)
				.put("BaseQuantity", nQty).put("Sell", 100).put("MFGTarget", 90);
	}

	public static Path open(Consumer<JSONObject> edit) throws Exception {
		return HostFixture.open(data -> {
			JSONObject records = data.getJSONObject("records");
			// Replaces the sample's quote lines wholesale, so an edit that changes a line must
			// address it by index, e.g. index 6 is the option header with UID 7.
			records.put("QUOTELINE", new JSONArray(List.of(line(1, "P", "HUE", "LXEM4-40LL-UNV", 10), line(2, "K", "HUE", "LXEM4-50LL-UNV", 2),
					line(3, "A", "HUE", "LXEM4-50LL-UNV", 1), line(4, "T", "", "", 0), line(5, "L", "HUE", "LXEM4-50LL-UNV", 3),
					line(6, "P", "KIM", "KAR-L-40K-UNV", 4), line(7, "H", "", "", 0), line(8, "P", "HUE", "LXEM4-40LL-UNV", 5))));
			// These remarks on the first quote manufacturer row show up as the request's comments
			// field.
			records.getJSONArray("CHSC_QUOTEMANUFACTURER").getJSONObject(0).put("Remarks", "Please price by Friday");
			// The edit receives the whole data object, not only its records, so it can also change
			// preferences.
			edit.accept(data);
		});
	}

	public static QUOTE quote() {
		return RecordStore.rows(QUOTE.class).get(0);
	}

	public static CHSC_MANUFACTURERS hue() throws Exception {
		return CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(UserLogin.getContext(), "HUE");
	}

	/** The launcher's "Send RFQ" / "Send specification registration" for HUE, with the print options. */
	public static boolean send(boolean bSpecReg, String strParms) throws Exception {
		UserContext context = UserLogin.getContext();
		QUOTE quote = quote();
		CHSC_MANUFACTURERS mfg = hue();
		CHSC_QUOTEMANUFACTURER qm = CHSC_QUOTEMANUFACTURER.getQuoteManufacturer(null, "DEMO", 5, "HUE");
		// The print options string is handed to Data; the tests pass keys such as SUPPRESS_ZEROS:
		// or QUOTE_OPTIONS: here.
		Data data = new Data(context, quote, mfg, new Vector<>(List.of(qm)), strParms);
		ixraren.chs.quotes.Specialization spec = ixraren.chs.quotes.Specialization.get(mfg);
		PriceQuote cmp = new PriceQuote(context, quote);
		// The can-send check runs first and short-circuits, so send is never called when it
		// returns false; an empty File array is passed.
		return bSpecReg ? spec.canESendSpecificationRegistration(mfg, quote) && spec.sendSpecificationRegistration(cmp, quote, data, new File[0])
				: spec.canESend(mfg, quote) && spec.send(cmp, quote, data, new File[0]);
	}

	/** The launcher's "Download RFQ response" for HUE. */
	public static void download() throws Exception {
		// quote() re-reads the first QUOTE row on each call, and a new PriceQuote is built around
		// it every time.
		ixraren.chs.quotes.Specialization.get(hue()).updateRFQResponse1MFG(new PriceQuote(UserLogin.getContext(), quote()), UserLogin.getContext(), quote(), "HUE");
	}

	/** The quote's attachments of the file name, oldest first. */
	public static List<CHSC_QUOTE_ATTACHMENTS> attachments(String strFileName) {
		// Copies the returned array into a mutable list, in the order the array gives.
		return new ArrayList<>(List.of(CHSC_QUOTE_ATTACHMENTS.getSpecializationAttachments(UserLogin.getContext(), "DEMO", quote().getQuoteID(), strFileName)));
	}

	public static JSONObject json(CHSC_QUOTE_ATTACHMENTS att) {
		// Decodes the stored bytes as UTF-8 and parses them, so it only works on attachments that
		// hold JSON.
		return new JSONObject(new String(att.getAttachment(), StandardCharsets.UTF_8));
	}

	/** "oasisQuoteLine:quantity" of each line of the last request sent. */
	public static List<String> sentLines() {
		List<CHSC_QUOTE_ATTACHMENTS> atts = attachments("Current-RFQSend-REQ.json");
		// Takes the last request attachment, so after several sends it reflects the most recent
		// one; it throws if nothing was sent.
		JSONArray ja = json(atts.get(atts.size() - 1)).getJSONObject("SoapCreateQuote").getJSONObject("request").getJSONArray("priceAgreementItemList");
		List<String> list = new ArrayList<>();
		for (int n = 0; n < ja.length(); n++)
			list.add(ja.getJSONObject(n).get("oasisQuoteLine") + ":" + ja.getJSONObject(n).get("quantity"));
		return list;
	}

	/** The item of the plug-in's "Current" menu for the panel, as the launcher's tab shows it. */
	public static JMenuItem menuItem(Component panel, String strText) {
		for (ixraren.chs.oasis.Plugin plugin : ixraren.chs.oasis.Plugin.getPlugins()) {
			JMenu menu = plugin.getCustomMenu(panel);
			// A plug-in with no menu for the panel is skipped; null is returned when no plug-in
			// has the item, so a caller's click then fails.
			for (int n = 0; menu != null && n < menu.getItemCount(); n++)
				if (strText.equals(menu.getItem(n).getText())) return menu.getItem(n);
		}
		return null;
	}
}

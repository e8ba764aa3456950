/*
 * Calls the manufacturer Specialization's order hooks directly against fixture data and checks
 * their results and the messages they show. Helpers fetch the first manufacturer and cast its
 * Specialization to this package's class. They also find a PO, and copy a sample PO with its lines
 * under a new POID inside the data given to HostFixture.open. Every dialog a hook shows is
 * answered through a Dialogs future registered before the call.
 */
package ingen.oasis.specialization.hue.orders;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.orders.TransactionSet_Factory;
import ingen.oasis.orders.awi.senddirect.SendDirectThreadBottle;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.specialization.hue.Dialogs;
import ingen.oasis.specialization.hue.HostFixture;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.print.templates.Document;
import ixraren.sql.RecordStore;

import java.io.File;
import java.util.concurrent.CompletableFuture;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import norian.json.JObject;

/** O2's hook, O5 and O9: the orders hooks the host calls, and the rules they rest on. */
class SpecializationTest {

	@AfterEach
	void close() throws Exception {
		Dialogs.closeAll();
	}

	static CHSC_MANUFACTURERS mfg() {
		return RecordStore.rows(CHSC_MANUFACTURERS.class).get(0);
	}

	static Specialization spec() {
		// The cast throws ClassCastException if the first manufacturer resolves to a different
		// specialization.
		return (Specialization) ixraren.chs.orders.Specialization.get(mfg());
	}

	static CHSC_PO po(int nPOID) {
		return RecordStore.first(CHSC_PO.class, po -> po.getPOID() == nPOID);
	}

	/** Adds the PO, a copy of the sample PO nFrom (lines too) under nPOID, to the data. */
	static void copyPO(JSONObject data, int nFrom, int nPOID) {
		JSONObject records = data.getJSONObject("records");
		for (String strTable : new String[] { "CHSC_PO", "CHSC_POLINE" }) {
			JSONArray ja = records.getJSONArray(strTable);
			// Iterating backwards over the original rows keeps the appended copies out of the
			// loop. PONumber stays the same as the source PO's.
			for (int n = ja.length() - 1; n >= 0; n--)
				if (ja.getJSONObject(n).getInt("POID") == nFrom) ja.put(new JSONObject(ja.getJSONObject(n).toMap()).put("POID", nPOID));
		}
	}

	static int update1Order(CHSC_PO po) throws Exception {
		// The count it returns is what the tests compare: 1 whenever the service answers for the
		// PO, even with nothing new to apply, and -1 when it has no record.
		return spec().update1Order(UserLogin.getContext(), mfg(), System.currentTimeMillis(), po);
	}

	@Test
	void update1OrderReportsEachResult() throws Exception {
		HostFixture.open(data -> copyPO(data, 2, 77));
		CompletableFuture<String> f = Dialogs.press("Download Success PO# 0998", "OK");
		// The first call applies the status. The second call on the same PO finds nothing new but
		// still returns 1, and reports this under an error title.
		assertEquals(1, update1Order(po(2)));
		Dialogs.get(f);
		f = Dialogs.press("Error applying status PO# 0998", "OK");
		assertEquals(1, update1Order(po(2)));
		assertEquals("Order status is current, no updates available.", Dialogs.get(f));
		// the service has no sales order for PO:DEMO:77
		f = Dialogs.press("Order Status", "OK");
		assertEquals(-1, update1Order(po(77)));
		assertEquals("Message returned by Current: \nNo record found", Dialogs.get(f));
	}

	@Test
	void sendDirectValidatesThenReportsTheRetiredSend() throws Exception {
		HostFixture.open(data -> {
			copyPO(data, 1, 61);
			// The added Overage line on PO 61 is what produces the third validation message.
			data.getJSONObject("records").getJSONArray("CHSC_POLINE").put(new JSONObject()
					.put("DBID", "DEMO").put("POID", 61).put("LineID", 9).put("LineUID", 9).put("LineType", "Overage").put("ManufacturerID", "HUE"));
		});
		UserContext context = UserLogin.getContext();
		po(61).set("AccountNumber", "");
		JObject jResponse = new JObject();
		assertFalse(spec().isValidSendO4(jResponse, po(61), new Data(context, po(61)), new JObject(), new File[] { new File("notes.msg.pdf") }));
		// The expected list fixes the message order: the .msg attachment first, then the empty
		// account number, then the Overage line.
		assertEquals("[\"Cannot send .msg attachments to HLI, please submit without .msg attachments\",\"No account number is defined for this order\","
				+ "\"Cannot send Overage line to factory \\n \\nRemove Overage line and place overage amount across other lines on the order.\"]",
				new JSONArray(new JSONObject(jResponse.getJSON()).getJSONArray("Messages").toList().stream().map(o -> ((java.util.Map<?, ?>) o).get("Message")).toList()).toString());

		// PO 1 passes validation, so sendO4 reaches the send itself. Its failure is recorded under
		// the thread id as status -1, a failure text, and the service's reply in field 1 of the
		// first message.
		assertTrue(spec().isValidSendO4(new JObject(), po(1), new Data(context, po(1)), new JObject(), new File[0]));
		int nThreadID = SendDirectThreadBottle.getInstance().newThreadID();
		spec().sendO4(context, nThreadID, po(1), new Data(context, po(1)), new JObject(), new File[0]);
		assertEquals(-1, SendDirectThreadBottle.getInstance().getStatus(nThreadID));
		assertEquals("DIRECT SEND FAILED! Error sending transaction to factory.", SendDirectThreadBottle.getInstance().getStatusText(nThreadID));
		assertTrue(SendDirectThreadBottle.getInstance().getMessages(nThreadID).get(0)[1].contains("you are doing it wrong"));
	}

	@Test
	void printHooksGiveTheCatalogNumberAndTheEndCustomer() throws Exception {
		HostFixture.open();
		UserContext context = UserLogin.getContext();
		assertEquals("LXEM4-40LL-UNV", spec().getRLPartNumber(context, mfg(), "C100234"));
		// A part number missing from the catalog gives an empty string, not null.
		assertEquals("", spec().getRLPartNumber(context, mfg(), "Z-NOT-LISTED"));

		Document doc = new Document();
		spec().setMFGRequiredData(doc, po(1));
		assertEquals("CODE AS TOPS: Springfield School District [209513]  PO# SD-2207  <<Pat Lee [plee@exd.example]>>", doc.getData("Specialization"));
		// Clearing the first contact's EMail drops the bracketed address, leaving only the name
		// inside the angle brackets.
		RecordStore.rows(ixraren.chs.contacts.CHSC_CONTACTS.class).get(0).set("EMail", "");
		spec().setMFGRequiredData(doc, po(1));
		assertEquals("CODE AS TOPS: Springfield School District [209513]  PO# SD-2207  <<Pat Lee>>", doc.getData("Specialization"));
		// A fresh Document makes the null result show that PO 2 sets no Specialization data,
		// rather than reading a value left over from PO 1.
		doc = new Document();
		spec().setMFGRequiredData(doc, po(2));
		assertNull(doc.getData("Specialization"));
	}

	@Test
	void isValidPONeedsAnAccountAndNoOverageLine() throws Exception {
		HostFixture.open(data -> data.getJSONObject("records").getJSONArray("CHSC_POLINE").put(new JSONObject()
				.put("DBID", "DEMO").put("POID", 2).put("LineID", 9).put("LineUID", 9).put("LineType", "Overage").put("ManufacturerID", "HUE")));
		UserContext context = UserLogin.getContext();
		// PO 1 passes with full arguments. The later calls pass null for the first three arguments
		// and still reach the account and line checks.
		assertTrue(spec().isValidPO(null, new Data(context, po(1)), TransactionSet_Factory.getInstance().getTransactionSet(null, context, po(1)), po(1)));
		CompletableFuture<String> f = Dialogs.press("Order Submission Not Allowed \n", "OK");
		assertFalse(spec().isValidPO(null, null, null, po(2)));
		assertTrue(Dialogs.get(f).startsWith("Cannot send Overage line to factory"));
		// Cancelling the line returned by getLine(1) lets PO 2 pass, so a cancelled Overage line
		// does not block the send.
		po(2).getLine(1).set("Cancelled", "Y");
		assertTrue(spec().isValidPO(null, null, null, po(2)));
		// A single space counts as no account number, just like an empty value.
		po(2).set("AccountNumber", " ");
		f = Dialogs.press("Order Submission Not Allowed \n", "OK");
		assertFalse(spec().isValidPO(null, null, null, po(2)));
		assertEquals("No account number is defined for this order", Dialogs.get(f));
	}

	/**
	 * Each row gives Transmitted, Action, BuySell and the expected result. An untransmitted PO can
	 * always be sent. Once transmitted, actions 2 and 5 can still be sent but actions 1 and 3
	 * cannot, unless BuySell is Y, which lets action 3 through.
	 */
	@ParameterizedTest
	@CsvSource({ "N,1,N,true", "Y,1,N,false", "Y,2,N,true", "Y,5,N,true", "Y,3,N,false", "Y,3,Y,true" })
	void canESendNewReleaseRMAOrBuySell(String strTransmitted, int nAction, String strBuySell, boolean bExpected) {
		CHSC_PO po = new CHSC_PO();
		po.set("Transmitted", strTransmitted);
		po.set("Action", nAction);
		po.set("BuySell", strBuySell);
		assertEquals(bExpected, new Specialization().canESend(null, po));
	}

	/**
	 * Each row gives Action, HoldOrder, ChangeCount, ReleaseCount and the label. The number shown
	 * is the stored count plus one, so ReleaseCount 1 gives RELEASE 2 and ChangeCount 2 gives
	 * CHANGE 3. A hold turns a release into HOLD, and every label ends with a space.
	 */
	@ParameterizedTest
	@CsvSource({ "1,N,0,0,'HOLD '", "2,N,0,1,'RELEASE 2 '", "2,Y,0,1,'HOLD '", "3,N,2,0,'CHANGE 3 '", "4,N,0,0,'CANCEL '", "5,N,0,0,'RMA Request '",
			"9,N,0,0,'RELEASE 1 '" })
	void actionLabelsNameTheSend(int nAction, String strHold, int nChangeCount, int nReleaseCount, String strLabel) throws Exception {
		HostFixture.open();
		CHSC_PO po = po(1);
		po.set("Action", nAction);
		po.set("HoldOrder", strHold);
		po.set("ChangeCount", nChangeCount);
		po.set("ReleaseCount", nReleaseCount);
		assertEquals(strLabel, new Specialization().getActionLabel(po));
		// SendOrder must produce the same label as the Specialization for every row.
		assertEquals(strLabel, new SendOrder(null, po, null).getActionLabel(po));
	}

	/** Old and new line of a change: commission dollars, overage, sell, net and part. */
	@ParameterizedTest
	@CsvSource({ "N,10,2,100,90,A-1,10,2,100,90,A-1,true", "N,10,2,100,90,A-1,11,1,100,90,a-1,true", "N,10.001,0,100,90,A-1,10.004,0,100,90,A-1,true",
			"N,10,2,100,90,A-1,12,2,100,90,A-1,false", "N,10,2,100,90,A-1,10,2,101,90,A-1,false", "N,10,2,100,90,A-1,10,2,100,90,B-2,false",
			"Y,10,2,100,90,A-1,11,1,120,91,A-1,true", "Y,10,2,100,90,A-1,10,2,100,91,A-1,false" })
	void partialReleaseOnlyWhenNoChangeInMoneyOrPart(String strBuySell, String strComm0, String strOvg0, String strSell0, String strNet0, String strPart0,
			String strComm1, String strOvg1, String strSell1, String strNet1, String strPart1, boolean bPartial) throws Exception {
		HostFixture.open(data -> {
			JSONArray ja = data.getJSONObject("records").getJSONArray("CHSC_POLINE");
			ja.put(new JSONObject().put("DBID", "DEMO").put("POID", 2).put("LineID", 5).put("LineUID", 5).put("LineType", "Part").put("ManufacturerID", "HUE")
					.put("CommissionDollars", strComm0).put("Overage", strOvg0).put("SellPrice", strSell0).put("NetPrice", strNet0).put("PartNumber", strPart0));
			ja.put(new JSONObject().put("DBID", "DEMO").put("POID", 2).put("LineID", 6).put("LineUID", 6).put("LineType", "Part").put("ManufacturerID", "HUE")
					.put("Change", "Y").put("SplitLineUID", 5).put("CommissionDollars", strComm1).put("Overage", strOvg1).put("SellPrice", strSell1)
					.put("NetPrice", strNet1).put("PartNumber", strPart1));
		});
		po(2).set("BuySell", strBuySell);
		assertEquals(bPartial, spec().isPartialReleaseOnly(po(2)));
		assertFalse(spec().isPartialReleaseOnly(new CHSC_PO()));
	}
}

/*
 * Checks whether editing a bid editor's line warns about D codes, using a warning dialog whose
 * text starts with "DLE_D_CODES_Warning:". The expected count of such warnings depends on the
 * line's manufacturer, the part number typed and the Rep5Estimate already on the line. open must
 * run first: it seeds four manufacturers and one quote line, and returns that line. edit then
 * builds a ProjectEditorBid on the first project's transaction set. It sets the part and then the
 * quantity on the fourth row, and counts the warnings shown. The tests read the line's
 * Rep5Estimate afterwards, which holds the part number only when a warning was given.
 */
package ingen.oasis.specialization.hue.quotes.dle;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.projects2.ProjectTransactionSet;
import ingen.oasis.projects2.ProjectTransactionSet_Factory;
import ingen.oasis.projects2.editor.bid.ProjectEditorBid;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.specialization.hue.HostFixture;
import ingen.oasis.specialization.hue.Dialogs;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.projects.CHSC_PROJECT;
import ixraren.sql.RecordStore;

import java.math.BigDecimal;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Q6: the editor listener's D-codes warning on a project bid editor's lines. */
class ProjectEditorBidActionListenerTest {
	/**
	 * The sample file with manufacturers DL (HLI-SAP, D-L), DLH (HLI-HUE, D-L), PRS (HLI-SAP, PRES)
	 * and HDL (HUE-DL, D-L), and a fourth line of quote DEMO-5 of the manufacturer, with the Rep5Estimate.
	 */
	static QUOTELINE open(String strMfg, String strRep5Estimate) throws Exception {
		// The lambda adds rows to the fixture's data before it is loaded, so each call starts from
		// the sample file plus these rows.
		HostFixture.open(data -> {
			JSONObject records = data.getJSONObject("records");
			// Each string is "ID module specialization", split at spaces into as[0], as[1] and
			// as[2]. For example, "HDL HUE-DL D-L" gives a D-L manufacturer whose module is
			// HUE-DL, and all four share ParentCompany HUE.
			for (String str : new String[] { "DL HLI-SAP D-L", "DLH HLI-HUE D-L", "PRS HLI-SAP PRES", "HDL HUE-DL D-L" }) {
				String[] as = str.split(" ");
				records.getJSONArray("CHSC_MANUFACTURERS").put(new JSONObject().put("ManufacturerID", as[0]).put("SpecializationModule", as[1])
						.put("Specialization", as[2]).put("ParentCompany", "HUE"));
			}
			// A null Rep5Estimate is stored as JSONObject.NULL, because org.json's put with a null
			// value removes the key instead of storing it.
			records.getJSONArray("QUOTELINE").put(new JSONObject().put("DBID", "DEMO").put("QuoteID", 5).put("LineUID", 4).put("LineNumber", 3)
					.put("Code", "P").put("Type", "X1").put("ManufacturerID", strMfg).put("PartNumber", "EXIT-LED-RW").put("BaseQuantity", 6)
					.put("Rep5Estimate", strRep5Estimate == null ? JSONObject.NULL : strRep5Estimate));
		});
		// LineUID 4 is the only seeded line with that UID, and the returned record is what the
		// tests read Rep5Estimate from after edit.
		return RecordStore.first(QUOTELINE.class, l -> l.getLineUID() == 4);
	}

	/** Sets the part number, then the quantity, of the fourth line in a bid editor opened as the host opens it; returns the warnings shown. */
	static long edit(String strPartNumber) throws Exception {
		UserContext context = UserLogin.getContext();
		// The transaction set is taken for the first CHSC_PROJECT row, so open must have loaded
		// the data beforehand.
		ProjectTransactionSet pts = ProjectTransactionSet_Factory.getInstance().getTransactionSetForProject(null, context,
				RecordStore.rows(CHSC_PROJECT.class).get(0));
		// The AtomicReference lets the lambda running on the event thread hand the editor back to
		// this thread, since lambdas capture only effectively final locals.
		AtomicReference<ProjectEditorBid> peb = new AtomicReference<>();
		JFrame frame = new JFrame("Bid editor");
		// Dialogs is used in try-with-resources, so its seen() list is read while it is still
		// open, before close.
		try (Dialogs dialogs = new Dialogs()) {
			// invokeAndWait builds and shows the editor on the event thread and returns only once
			// it is done, so the rows can be read right after.
			SwingUtilities.invokeAndWait(() -> {
				peb.set(new ProjectEditorBid(context, pts, pts.getPhases().get(0)));
				frame.add(peb.get());
				frame.setSize(600, 300);
				frame.setVisible(true);
			});
			// Index 3 is the fourth row, which the tests expect to be the seeded line with
			// LineNumber 3.
			IQuoteTransactionSetRow row = peb.get().getSelectedQuoteTransactionSet().getRows().get(3);
			SwingUtilities.invokeAndWait(() -> row.setPartNumber(strPartNumber)); // as the line table does
			// Each setter runs in its own invokeAndWait, so any dialog raised by the part change
			// is shown before the quantity changes.
			SwingUtilities.invokeAndWait(() -> row.setQuantity(BigDecimal.TEN));
			// Only messages with the prefix count, so other dialogs leave the result unchanged;
			// one D-codes warning gives 1.
			return dialogs.seen().stream().filter(str -> str.startsWith("DLE_D_CODES_Warning:")).count();
		} finally {
			// The frame is disposed on the event thread even when a setter or the count throws.
			SwingUtilities.invokeAndWait(frame::dispose);
		}
	}

	@Test
	void dCodePartOnADualLiteLineWarnsOnceAndSetsRep5Estimate() throws Exception {
		// DL is an HLI-SAP manufacturer with the D-L specialization, and the line starts with no
		// Rep5Estimate.
		QUOTELINE line = open("DL", null);
		assertEquals(1, edit("D1-EXIT-RW"));
		assertEquals("D1-EXIT-RW", line.getRep5Estimate());
	}

	@ParameterizedTest
	@CsvSource({ "HDL, , D2-EXIT-GW, 1", // a module named HUE...
			"DLH, , D1-EXIT-RW, 0", // an HLI-HUE manufacturer
			"PRS, , D1-EXIT-RW, 0", // no D-L brand
			"DL, , EXIT-LED-GW, 0", // not a D code
			"DL, D3-EXIT-RW, D3-EXIT-RW, 0" }) // already warned for this part
	void warningDependsOnManufacturerPartAndRep5Estimate(String strMfg, String strRep5Estimate, String strPart, int nWarnings) throws Exception {
		QUOTELINE line = open(strMfg, strRep5Estimate);
		assertEquals(nWarnings, edit(strPart));
		// With no warning the field keeps its seeded value: null for the rows without one, and
		// "D3-EXIT-RW" for the last row.
		assertEquals(nWarnings == 1 ? strPart : strRep5Estimate, line.getRep5Estimate());
	}
}

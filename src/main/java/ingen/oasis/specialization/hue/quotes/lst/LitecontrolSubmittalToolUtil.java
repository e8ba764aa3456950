/*
 * Builds and reads the JSON that carries quote bill-of-materials lines to and from a remote layout
 * service, and calls that service over HTTP. An instance is bound to one quote. Its constructor
 * loads a user context and the quote's transaction set, and containsLiteControlData, both
 * getJSONForQuote overloads and getOptionLines then read those. The static methods handle the way
 * back. applyLSTAttachment finds the first pending tagged attachment and asks a dialog to confirm.
 * It then appends rows through createQuoteRowsFromJSON and createQuoteRowFromJSON, marks the
 * attachments APPLIED and commits. Other statics fetch project lists, post project updates, and
 * turn JSON or quote lines into message text.
 */
package ingen.oasis.specialization.hue.quotes.lst;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.QuoteTransactionSetRow;
import ingen.oasis.quotes2.QuoteTransactionSet_Factory;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.quotes2.editor.IAnyEditor;
import ingen.oasis.specialization.hue.quotes.lst.receive.viewer.dialog.ReceiveFromLiteControl_dialog;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.Service;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;
import ingen.oasis.specialization.hue.supervisor.client.Identity;
import ingen.oasis.swing.attachments.IAttachment;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.projects.CHSC_PROJECT;
import ixraren.chs.projects.CHSC_PROJECTBIDPACKAGE;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import ixraren.chs.quotes.printrenderer.Data;
import ixraren.chs.supervisor.CHSC_USERS;
import ixraren.swing.Message;
import ixraren.util.Preferences;

import java.awt.Component;
import java.math.BigDecimal;
import java.net.URL;
import java.sql.SQLException;
import java.util.ArrayList;

import norian.json.JArray;
import norian.json.JObject;
import norian.json.JSONGet;
import norian.json.JSONPost;
import norian.math.BDMath;
import norian.util.Debug;
import norian.util.NString;

/**
 * Instance methods depend on state the constructor loads. Static methods take their context and
 * quote as arguments and keep no state of their own.
 */
public class LitecontrolSubmittalToolUtil {
	
	/**
	 * Context obtained in the constructor. It stays null if UserLogin.getContext throws, because
	 * the constructor swallows that exception.
	 */
	UserContext context;
	Data data;
	/**
	 * Transaction set for the bound quote, read without a null check by containsLiteControlData,
	 * getJSONForQuote and getOptionLines, so those calls expect the constructor to have loaded it.
	 */
	IQuoteTransactionSet qts;
	QUOTE quote;
	
	/**
	 * Base name that getReceiveAttachmentTagKey pads into the tag key used to find received
	 * attachments.
	 */
	public static String LITE_HUBB_ATT = "LITE_HUBB_ATT";
	/**
	 * Brand code compared with BrandMapping's HUE brand in isLiteControlBrand, and mapped back to
	 * a manufacturer in createQuoteRowFromJSON.
	 */
	public static String LITECONTROL_BRAND = "LTCT";
	
	/**
	 * The quote is assigned first, so it is kept even if the later lookups fail. Any exception is
	 * logged and not rethrown, which leaves context or qts null.
	 */
	public LitecontrolSubmittalToolUtil(Component cmp, QUOTE cQuote) {
		try {
			quote = cQuote;
			context = UserLogin.getContext(cmp, 512, 2);
			// The transaction set lookup needs the context from the previous step and is keyed by
			// the quote's DBID and QuoteID.
			qts = QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(null, context, quote.getDBID(), quote.getQuoteID());
		} catch (Exception ex) {
			Debug.getInstance().log(ex);
		}
	}
	
	/**
	 * Returns true at the first part, lot, accessory or kit component/lamp row whose manufacturer
	 * maps to LITECONTROL_BRAND. Rows of any other kind are not checked, and an empty set gives
	 * false.
	 */
	public boolean containsLiteControlData() {
		boolean bRet = false;
		for(IQuoteTransactionSetRow row : qts.getRows()) {
			if(row.isPart() || row.isLot() || row.isAcc() || row.isKitComponentOrLamp(true)) {
				if(isLiteControlBrand(context, row.getManufacturerID())) {
					bRet = true;
					break;
				}
			}
		}
		return bRet;
	}
	
	/**
	 * Builds the quote header plus one BOM entry for each transaction row that matches
	 * selectedRows by DBID and line UID. Unlike the no-argument overload, it applies no brand or
	 * option filter. Returns null when no quote is bound.
	 */
	public JObject getJSONForQuote(ArrayList<QUOTELINE> selectedRows) throws Exception {
		if(quote != null) {
			JObject jQuote = new JObject();
			JArray jQuoteLines = new JArray();
			jQuote.set("BOM", jQuoteLines);
			jQuote.set("QuoteDBID", quote.getDBID());
			jQuote.set("QuoteID", quote.getQuoteID());
			jQuote.set("QuoteNumber", quote.getQuoteNumber());
			// OSNumber comes from the workgroup setup for the territory that created the quote.
			jQuote.set("OSNumber", WorkgroupSetup.getInstance(context).getOSNumber(quote.getCreateTerritoryID()));
			// ProjectName and PhaseName are left out of the JSON entirely, not set to empty, when
			// their lookups return null.
			CHSC_PROJECT project = CHSC_PROJECT.getProject(context, quote.getParentDBID(), quote.getParentID());
			if(project != null) jQuote.set("ProjectName", project.getProjectName());
			CHSC_PROJECTBIDPACKAGE phase = CHSC_PROJECTBIDPACKAGE.getProjectBid(context.getAnyConnection(), quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
			if(phase != null) jQuote.set("PhaseName", phase.getPackageName());
			jQuote.set("BidName", quote.getBidName());
			jQuote.set("LocationCity", quote.getLocation());
			jQuote.set("LocationState", quote.getLocationState());
			jQuote.set("BidDate", quote.getBidDate().toString());
			// ProjectAddress carries only city and state from the quote. Blank values become "",
			// and the other four address fields are set to "".
			JObject fromParty = new JObject();
			jQuote.set("ProjectAddress", fromParty);
			
			if(!NString.isBlank(quote.getLocation())) {
				fromParty.set("City", quote.getLocation());
			} else {
				fromParty.set("City", "");
			}
			
			if(!NString.isBlank(quote.getLocationState())) {
				fromParty.set("State", quote.getLocationState());
			} else {
				fromParty.set("State", "");
			}
			
			fromParty.set("Address1", "");
			fromParty.set("Address2", "");
			fromParty.set("Country", "");
			fromParty.set("PostalCode", "");
			
			// The sender email belongs to the quoter user on the transaction set's quote. It is ""
			// when that user is not found or has a blank address.
			CHSC_USERS user = CHSC_USERS.getUser(context, qts.getQuote().getQuoterUserID());
			String strEmail = "";
			if(user != null && !NString.blank(user.getEMail())) {
				strEmail = user.getEMail();
			}
			jQuote.set("SenderEmail", strEmail);
			
			for(IQuoteTransactionSetRow row : qts.getRows()) {
				if(isSelectedRow(row, selectedRows)) {
					JObject jLine = new JObject();					
					jQuoteLines.add(jLine);
					// Qty is 1 for a lot and the integer part of the quantity for a part. For a
					// kit component, lamp or accessory it is the row quantity times the parent kit
					// quantity, so an accessory of 2 in a kit of 3 gives 6. intValue truncates, so
					// 2.5 becomes 2. If no branch sets Qty, the key is left out.
					if(row.isLot()) {
						jLine.set("Qty", 1);
					} else if(row.isPart() && row.getQuantity() != null){
						jLine.set("Qty", row.getQuantity().intValue());
					} else if(row.isKitComponentOrLamp(true) || 
							  row.isAcc()) {
						BigDecimal bdQty = row.getQuantity();
						IQuoteTransactionSetRow rowKit = row.getKit();
						if(rowKit != null) {
							bdQty = BDMath.multiply(bdQty, rowKit.getQuantity());
						}
						// Qty is omitted when the computed quantity is null.
						if(bdQty != null) jLine.set("Qty", bdQty.intValue());						
					} 
					jLine.set("FixtureType", row.getType());
					// A failed brand lookup writes "" and logs the error, so one bad manufacturer
					// ID does not stop the export.
					try {
						jLine.set("BrandID", BrandMapping.getInstance().getHUEBrand(context, row.getManufacturerID()));
					} catch(Exception ex) {
						jLine.set("BrandID", "");
						Debug.getInstance().log(ex);
					}
					jLine.set("PartNum", row.getPartNumber());
					// The build attributes are sent as ConfigairGUID. createQuoteRowFromJSON
					// writes that key back into the build attributes, so the value round-trips.
					jLine.set("ConfigairGUID", row.getBuildAttributes());
				}
			}
			
			return jQuote;
		} else {
			return null;
		}
	}
	
	/**
	 * Same header as the selected-rows overload. Lines are chosen differently: a row is exported
	 * only if its manufacturer maps to LITECONTROL_BRAND, it is not an option row, and it is a
	 * part, lot, accessory or kit component/lamp. Quantity, brand and GUID are filled by the same
	 * rules.
	 */
	public JObject getJSONForQuote() throws Exception {
		if(quote != null) {
			JObject jQuote = new JObject();
			JArray jQuoteLines = new JArray();
			jQuote.set("BOM", jQuoteLines);
			jQuote.set("QuoteDBID", quote.getDBID());
			jQuote.set("QuoteID", quote.getQuoteID());
			jQuote.set("QuoteNumber", quote.getQuoteNumber());
			jQuote.set("OSNumber", WorkgroupSetup.getInstance(context).getOSNumber(quote.getCreateTerritoryID()));
			CHSC_PROJECT project = CHSC_PROJECT.getProject(context, quote.getParentDBID(), quote.getParentID());
			if(project != null) jQuote.set("ProjectName", project.getProjectName());
			CHSC_PROJECTBIDPACKAGE phase = CHSC_PROJECTBIDPACKAGE.getProjectBid(context.getAnyConnection(), quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
			if(phase != null) jQuote.set("PhaseName", phase.getPackageName());
			jQuote.set("BidName", quote.getBidName());
			jQuote.set("LocationCity", quote.getLocation());
			jQuote.set("LocationState", quote.getLocationState());
			jQuote.set("BidDate", quote.getBidDate().toString());
			JObject fromParty = new JObject();
			jQuote.set("ProjectAddress", fromParty);
			
			if(!NString.isBlank(quote.getLocation())) {
				fromParty.set("City", quote.getLocation());
			} else {
				fromParty.set("City", "");
			}
			
			if(!NString.isBlank(quote.getLocationState())) {
				fromParty.set("State", quote.getLocationState());
			} else {
				fromParty.set("State", "");
			}
			
			fromParty.set("Address1", "");
			fromParty.set("Address2", "");
			fromParty.set("Country", "");
			fromParty.set("PostalCode", "");
			
			CHSC_USERS user = CHSC_USERS.getUser(context, qts.getQuote().getQuoterUserID());
			String strEmail = "";
			if(user != null && !NString.blank(user.getEMail())) {
				strEmail = user.getEMail();
			}
			jQuote.set("SenderEmail", strEmail);
			
			for(IQuoteTransactionSetRow row : qts.getRows()) {
				// The brand check comes first, so BrandMapping is consulted for every row,
				// including rows the later checks would skip.
				if(isLiteControlBrand(context, row.getManufacturerID())) {
					if(!row.isOptionAny()) {
						if(row.isPart() || row.isLot() || row.isAcc() || row.isKitComponentOrLamp(true)) {
							JObject jLine = new JObject();					
							jQuoteLines.add(jLine);
							if(row.isLot()) {
								jLine.set("Qty", 1);
							} else if(row.isPart() && row.getQuantity() != null){
								jLine.set("Qty", row.getQuantity().intValue());
							} else if(row.isKitComponentOrLamp(true) || 
									  row.isAcc()) {
								BigDecimal bdQty = row.getQuantity();
								IQuoteTransactionSetRow rowKit = row.getKit();
								if(rowKit != null) {
									bdQty = BDMath.multiply(bdQty, rowKit.getQuantity());
								}
								if(bdQty != null) jLine.set("Qty", bdQty.intValue());						
							} 
							jLine.set("FixtureType", row.getType());
							try {
								jLine.set("BrandID", BrandMapping.getInstance().getHUEBrand(context, row.getManufacturerID()));
							} catch(Exception ex) {
								jLine.set("BrandID", "");
								Debug.getInstance().log(ex);
							}
							jLine.set("PartNum", row.getPartNumber());
							jLine.set("ConfigairGUID", row.getBuildAttributes());
						}
					}
				}
			}
			
			return jQuote;
		} else {
			return null;
		}
	}
	
	/**
	 * A blank manufacturer ID gives false without a lookup. A lookup exception is logged and also
	 * gives false. Otherwise the result is whether the mapped HUE brand equals LITECONTROL_BRAND.
	 */
	public static boolean isLiteControlBrand(UserContext context, String strMFGID) {
		if(!NString.blank(strMFGID)) {
			try {
				String strBrand = BrandMapping.getInstance().getHUEBrand(context, strMFGID);
				if(NString.equals(strBrand, LITECONTROL_BRAND))
					return true;
				else
					return false;				
			} catch(Exception ex) {
				Debug.getInstance().log(ex);
				return false;
			}
		}
		return false;
	}
	
	/**
	 * Accepts a single quote JObject or a JArray of them; null or any other type gives "". Each
	 * BOM entry becomes one "QTY: n    Part Number: p" line. In the array form, each quote is
	 * headed by a Project line and followed by a blank line. For example, one quote P with BOM
	 * [{Qty 4, PartNum X}] gives "Project: P\nQTY: 4    Part Number: X\n\n".
	 */
	public static String getQuoteDataFromJSON(Object jObject) {
		String strReturnQuote = "";
		if(jObject != null) {
			if(jObject instanceof JObject) {
				JObject jQuote = (JObject) jObject;
				// Do Single Object Processing
				JArray jBOM = jQuote.getArrayForKey("BOM");
				if(jBOM != null && jBOM.getSize() > 0) {
					for(int n = 0; n < jBOM.getSize(); n++) {
						JObject jLine = jBOM.getObject(n);
						strReturnQuote = strReturnQuote + "QTY: " + jLine.getIntegerForKey("Qty") + "    Part Number: " + jLine.getStringForKey("PartNum") + "\n";
					}
				}																		
			} else if(jObject instanceof JArray) {
				JArray jQuotes = (JArray) jObject;
				if(jQuotes.getSize() > 0) {
					for(int i = 0; i < jQuotes.getSize(); i++) {
						JObject jQuote = jQuotes.getObject(i);
						strReturnQuote = strReturnQuote + "Project: " + jQuote.getStringForKey("ProjectName") + "\n";
						JArray jBOM = jQuote.getArrayForKey("BOM");
						if(jBOM != null && jBOM.getSize() > 0) {
							for(int n = 0; n < jBOM.getSize(); n++) {
								JObject jLine = jBOM.getObject(n);
								strReturnQuote = strReturnQuote + "QTY: " + jLine.getIntegerForKey("Qty") + "    Part Number: " + jLine.getStringForKey("PartNum") + "\n";
							}							
						}
						strReturnQuote = strReturnQuote + "\n";
					}
				}																
			}
		}
		return strReturnQuote;
	}
	
	/**
	 * Returns true only when a pending attachment was found, the dialog confirmed, the rows were
	 * added and the commit ran. A pending attachment has the receive tag key and a blank tag
	 * value, and only the first one found is applied. cmp is passed on to createQuoteRowsFromJSON,
	 * which casts it to IAnyEditor, so cmp must be the quote editor.
	 */
	public static boolean applyLSTAttachment(Component cmp, UserContext context, QUOTE quote) throws Exception {
		boolean bComplete = false;
		
		ArrayList<IAttachment> atts = CHSC_QUOTE_ATTACHMENTS.getQuoteAttachments(context, quote.getDBID(), quote.getQuoteID());
		if(atts != null && !atts.isEmpty()) {
			String strAttTagKey = LitecontrolSubmittalToolUtil.getReceiveAttachmentTagKey();
			IAttachment lstAtt = null;
			for(IAttachment att : atts) {
				if(NString.equals(att.getTagKey(), strAttTagKey)) {
					if(NString.blank(att.getTagValue())) {
						lstAtt = att;
						break;
					}
				}
			}
						
			if(lstAtt != null) {
				// The attachment content is parsed as one JSON quote object with a BOM array, the
				// shape getJSONForQuote produces.
				JObject jQuote = new JObject(new String(lstAtt.getAttachment()));
				ReceiveFromLiteControl_dialog receiveDialog = new ReceiveFromLiteControl_dialog(Frame.getAFrame());
				// If the dialog returns false, nothing is changed or saved and the method returns
				// false.
				boolean bReceive = receiveDialog.activate(cmp, context, jQuote);
				if(bReceive) {
					createQuoteRowsFromJSON(cmp, context, quote, jQuote);
					// The cast relies on getQuoteAttachments returning CHSC_QUOTE_ATTACHMENTS
					// instances.
					CHSC_QUOTE_ATTACHMENTS quoteATT = (CHSC_QUOTE_ATTACHMENTS) lstAtt;
					quoteATT.setTagValue("APPLIED");
					quoteATT.save(context.getAnyConnection());					
					// Every other matching attachment with a blank tag value is saved as APPLIED
					// too, so one receive uses only the first pending payload and retires the
					// rest. One commit then makes all the marks permanent.
					markAllAsApplied(context, quote);
					context.commit();
					bComplete = true;
				}
			}
		}
		
		return bComplete;
	}
	
	/**
	 * Appends rows to the editor's selected transaction set, but only when it is a
	 * QuoteTransactionSet. A missing or empty BOM changes nothing. First comes one row carrying
	 * the next layout-download name and code "H", then one row per BOM entry in order. With 10
	 * existing rows and 3 entries, the name row goes to index 10 and the entries to 11, 12 and 13.
	 */
	public static void createQuoteRowsFromJSON(Component cmp, UserContext context, QUOTE quote, JObject jQuote) throws SQLException {
		JArray jBOM = jQuote.getArrayForKey("BOM");
		if(jBOM != null && jBOM.getSize() > 0) {
			IAnyEditor ed = (IAnyEditor) cmp;
			BOM bom = ed.getSelectedBOM();
			
			IQuoteTransactionSet qts = ed.getSelectedQuoteTransactionSet();
			if(qts instanceof QuoteTransactionSet) {
				QuoteTransactionSet ts = (QuoteTransactionSet) qts;
				// nRow starts at the current row count, so every new row is added after the
				// existing ones.
				int nRow = ts.getRows().size();
				IQuoteTransactionSetRow rowOption = ts.addRow(nRow);
				rowOption.setPartNumber(getNextLiteControlOptionName(quote));
				rowOption.setCode("H");
				nRow++;
				for(int n=0; n < jBOM.getSize(); n++) {
					JObject jLine = jBOM.getObject(n);
					IQuoteTransactionSetRow row = ts.addRow(nRow);
					createQuoteRowFromJSON(cmp, context, jLine, row);
					nRow++;
				}
				// The selected BOM is rebound once, after every new row has been added and
				// recalculated.
				bom.rebind();
			}			
		}
	}
	
	/**
	 * Writes PartNum, Qty, FixtureType and ConfigairGUID from one BOM entry back into the row. The
	 * manufacturer is always set from LITECONTROL_BRAND through BrandMapping; any BrandID in the
	 * entry is ignored.
	 */
	public static void createQuoteRowFromJSON(Component cmp, UserContext context, JObject jLine, IQuoteTransactionSetRow row) throws SQLException {
		row.setPartNumber(jLine.getStringForKey("PartNum"));
		row.setQuantity(new BigDecimal(jLine.getIntegerForKey("Qty")));
		row.setManufacturerID(BrandMapping.getInstance().getOASISManufacturer(context, LITECONTROL_BRAND));
		row.setType(jLine.getStringForKey("FixtureType"));
		row.setBuildAttributes(jLine.getStringForKey("ConfigairGUID"));
		QuoteTransactionSetRow qtsr = (QuoteTransactionSetRow) row;
		// The price lookup runs only when the auto-price preference is on, and the preference is
		// on when unset.
		if(Preferences.get("ixraren.chs.quotes.QuoteDetailTable.AutoPrice", true)) qtsr.doLookup(cmp);
		// The quote's recalculating flag is set around the line recalculation and cleared after
		// it. The whole transaction set is then recalculated, so totals include the new row before
		// the next one is added.
		if(row.getQuoteLine() instanceof QUOTELINE) {
			QUOTELINE q = (QUOTELINE) row.getQuoteLine();
			q.getQuote().setRecalculating(true);
			q.recalculate();
			q.getQuote().setRecalculating(false);
		}
		qtsr.getTransactionSet().recalculate();
	}
	
	/**
	 * Rereads the quote's attachments and saves each one that has the receive tag key and a blank
	 * tag value with the value APPLIED. It does not commit; applyLSTAttachment commits after
	 * calling it.
	 */
	public static void markAllAsApplied(UserContext context, QUOTE quote) throws Exception {
		ArrayList<IAttachment> atts = CHSC_QUOTE_ATTACHMENTS.getQuoteAttachments(context, quote.getDBID(), quote.getQuoteID());
		if(atts != null && !atts.isEmpty()) {
			for(IAttachment att : atts) {
				if(NString.equals(att.getTagKey(), LitecontrolSubmittalToolUtil.getReceiveAttachmentTagKey())) {
					if(NString.blank(att.getTagValue())) {
						CHSC_QUOTE_ATTACHMENTS quoteATT = (CHSC_QUOTE_ATTACHMENTS) att;
						quoteATT.setTagValue("APPLIED");
						quoteATT.save(context.getAnyConnection());
					}
				}
			}
		}
	}
	
	/**
	 * Returns one line per quote line, separated by newlines with none at the end, and "" for an
	 * empty list. Line numbers are shown 1-based, so index 4, part A, quantity 0 gives "Line#: 5
	 * Part#: A  Qty: 0".
	 */
	public String getZeroLineInfo(ArrayList<QUOTELINE> zeroQuantityLines) {
		String strZeroLineInfo = "";
		for(QUOTELINE qL : zeroQuantityLines) {
			if(!NString.blank(strZeroLineInfo))
				strZeroLineInfo = strZeroLineInfo + "\n";
			strZeroLineInfo = strZeroLineInfo + "Line#: " + (qL.getLineNumber() + 1) + "  Part#: " + qL.getPartNumber() + "  Qty: " + qL.getBaseQuantity();
		}
		return strZeroLineInfo;
	}
	
	/**
	 * Same layout as getZeroLineInfo, without the quantity: index 0, part B gives "Line#: 1
	 * Part#: B".
	 */
	public String getNoConfigairGUIDInfo(ArrayList<QUOTELINE> invalidLines) {
		String strinvalidLineInfo = "";
		for(QUOTELINE qL : invalidLines) {
			if(!NString.blank(strinvalidLineInfo))
				strinvalidLineInfo = strinvalidLineInfo + "\n";
			strinvalidLineInfo = strinvalidLineInfo + "Line#: " + (qL.getLineNumber() + 1) + "  Part#: " + qL.getPartNumber();
		}
		return strinvalidLineInfo;
	}
	
	/**
	 * Returns a new list of every option row, in transaction-set order.
	 */
	public ArrayList<IQuoteTransactionSetRow> getOptionLines() {
		ArrayList<IQuoteTransactionSetRow> alOptions = new ArrayList<IQuoteTransactionSetRow>();
		for(IQuoteTransactionSetRow row : qts.getRows()) {
			if(row.isOptionAny()) {
				alOptions.add(row);
			}
		}
		return alOptions;
	}
	
	/**
	 * A row counts as selected when some selected line has the same DBID (compared by
	 * NString.equals) and the same line UID. The list is scanned linearly for every row.
	 */
	private boolean isSelectedRow(IQuoteTransactionSetRow row, ArrayList<QUOTELINE> selectedRows) {
		boolean isSelected = false;
		for(QUOTELINE ql : selectedRows) {
			if(NString.equals(ql.getDBID(), row.getQuoteLine().getDBID()) && ql.getLineUID() == row.getQuoteLine().getLineUID()) {
				isSelected = true;
				break;
			}
		}
		return isSelected;
	}
	
	/**
	 * Resolves the service URL for the given API path. Any exception is logged with the
	 * layout-tool prefix and null is returned, so callers get null instead of an exception.
	 */
	public static URL getLSTURL(UserContext context, String strApi) {
		URL url;
		try {
			url = Service.getURL(context, strApi);
		} catch(Exception ex) {
			Debug.getInstance().log("Litecontrol Layout Tool: " + Debug.getInstance().getStackTrace(ex));
			url = null;
		}
		return url;
	}
	
	public static String getReceiveAttachmentTagKey() {
		// LITE_HUBB_ATT has 13 characters and is left-justified to 29 with 16 trailing spaces. The
		// result is "%Z", the padded name and "%", 32 characters in all.
		return "%Z" + String.format("%-29s", LITE_HUBB_ATT) + "%";
	}
	
	/**
	 * Returns the ConfigairGUID from the response, or an empty string
	 * when there is no response or it carries an error code.
	 */
	public String getConfigairGUID(JObject jResponse) throws Exception {
		String strConfigairGUID = "";
		if(jResponse != null && NString.isBlank(jResponse.getStringForKey("ErrorCode"))) {
			strConfigairGUID = jResponse.getStringForKey("ConfigairGUID");
		}
		
		return strConfigairGUID;
	}
	
	/**
	 * TRUE - no error, no 404 message, and the configuration is
	 * reported complete and consistent.
	 * FALSE - otherwise.
	 */
	public boolean isConfigurationDataValid(JSONGet jGet, JObject jIdentity, String strConfigairGUID) throws Exception {
		boolean bValid = false;
		// getIPCDataForGUID adds the ConfigairGUID header to the caller's JSONGet and sends it.
		// The caller must already have set that request's URL and other properties.
		JObject jResponse = getIPCDataForGUID(jGet, jIdentity, strConfigairGUID);
		if(jResponse != null && NString.isBlank(jResponse.getStringForKey("ErrorCode")) && NString.isBlank(jResponse.getStringForKey("Error"))) {
			boolean bFound = true;
			String strMessage = jResponse.getStringForKey("Message");
			if(!NString.isBlank(strMessage)) {
				// Any Message containing "404" marks the configuration as not found, even when
				// both error keys are blank.
				if(strMessage.contains("404")) {
					bFound = false;
				}
			}
			if(bFound) {
				String strComplete = jResponse.getStringForKey("Complete");
				String strConsistent = jResponse.getStringForKey("Consistent");
				// Both flags must equal "Y", ignoring case. Complete "y" with Consistent "N" gives
				// false.
				if(strComplete.equalsIgnoreCase("Y") && strConsistent.equalsIgnoreCase("Y")) {
					bValid = true;
				}
			}
		}
		
		return bValid;
	}
	
	/**
	 * Builds the identity from Security for the given territory. It then sends AgencyID (the
	 * identity's OS number), the identity JSON and the catalog number to the catalog API, and
	 * returns the response unchecked.
	 */
	public JObject getIPCDataForCatalogNumber(String strCatalogNumber, String strTerritoryID) throws Exception {
		Security security = new Security(context, strTerritoryID, null);
		Identity identity = security.getIdentity();			
		JObject jIdentity = ingen.oasis.specialization.hue.quotes.lst.identity.Identity.getIdentity(identity);			
				
		URL url = null;
		String strApi = "/API?ajax=OasisLiteHubbService&api=GetIPCCatalogStringXMLByID";
		url = LitecontrolSubmittalToolUtil.getLSTURL(context, strApi);
										
		JSONGet jGet = new JSONGet(url);
		jGet.addRequestProperty("AgencyID", identity.getOSNumber());
		jGet.addRequestProperty("Identity", jIdentity.getJSON());
		jGet.addRequestProperty("CatalogStringID", strCatalogNumber);
		JObject jResponse = jGet.get();
		
		return jResponse;
	}
	
	/**
	 * Returns the raw response. Callers inspect ErrorCode, Error and Message themselves.
	 */
	public JObject getIPCDataForGUID(JSONGet jGet, JObject jIdentity, String strConfigairGUID) throws Exception {
		jGet.addRequestProperty("ConfigairGUID", strConfigairGUID);
		JObject jResponse = jGet.get();			
		return jResponse;
	}
	
	/**
	 * Counts the option lines whose part number starts with the base name. With none, the base
	 * name is returned; otherwise the count plus one is appended. With the base name and "... 2"
	 * already present, the count is 2 and the result ends in " 3".
	 */
	public static String getNextLiteControlOptionName(QUOTE currQuote) {
		String strRetName = "LITECONTROL LAYOUT DOWNLOAD";
		int nOptionIndex = 1;
		for(int nIndex = 0;nIndex < currQuote.getRowCount();nIndex++) {
			QUOTELINE line = currQuote.getLine(nIndex);
			if(line.isOptionAny()) {
				// Upper-casing the stored part number makes the prefix match case-insensitive.
				if(line.getPartNumber().toUpperCase().startsWith(strRetName)) {
					nOptionIndex++;
				}
			}
		}
		
		if(nOptionIndex > 1) {
			strRetName = strRetName + " " + nOptionIndex;
		}
		return strRetName; 
	}
	
	/**
	 * Returns the parsed QuotesArray only when the response has no Error, Complete is true and
	 * Quotes is non-blank. Quotes is itself a JSON string that is parsed into an object. Every
	 * other outcome returns null: errors and a missing response show a message, and exceptions are
	 * logged and shown rather than thrown. Complete true with blank Quotes returns null silently.
	 */
	public static JArray getUpdatedLSTProjects(Component cmp, UserContext context, Identity identity) {
		JArray jQuotes = null;
		JObject jIdentity = ingen.oasis.specialization.hue.quotes.lst.identity.Identity.getIdentity(identity);
		
		String strApi = "/API?ajax=OasisLiteHubbService&api=GetProjectList";
		URL url = getLSTURL(context, strApi); 
		
		try {
			JSONGet jGet = new JSONGet(url);
			jGet.addRequestProperty("AgencyID", identity.getOSNumber());			
			jGet.addRequestProperty("Identity",  jIdentity.getJSON());
			
			JObject jResponse = jGet.get();
			if(jResponse != null) {
				if(NString.blank(jResponse.getStringForKey("Error"))) {
					boolean bComplete = jResponse.getBooleanForKey("Complete");
					if(bComplete) {
						String strQuotes = jResponse.getStringForKey("Quotes");
						if(!NString.blank(strQuotes)) {
							JObject jQuotesObject = new JObject(strQuotes);
							jQuotes = jQuotesObject.getArrayForKey("QuotesArray");
						} 
					} else {
						Message.msg(cmp, "Litecontrol Layout Tool Processing", "No Project Information Returned From Service");
					}
				} else {
					String errorMessage = jResponse.getStringForKey("Error");
					Message.msg(cmp, "Litecontrol Layout Tool Processing Error", "Error Returned From Service: \n\n" + errorMessage);
					Debug.getInstance().log("Litecontrol Layout Tool: Error retrieving list of projects from HUE");
					Debug.getInstance().log("Litecontrol Layout Tool: " + errorMessage);						
				}
			} else {
				Message.msg(cmp, "Litecontrol Layout Tool Processing Error", "No Response Returned From Service");
			}
		} catch(Exception ex) {
			Debug.getInstance().log("Litecontrol Layout Tool: Error retrieving list of projects from HUE");
			Debug.getInstance().log(ex);
			Message.msg(cmp, "Litecontrol Layout Tool Error", ex);
		}
		
		return jQuotes;
	}
	
	/**
	 * Starts from an empty array and returns it on every failure path. An incomplete response
	 * shows a message only when ReturnCode is "204"; other incomplete responses are silent.
	 * Service errors, a missing response and exceptions are shown and logged.
	 */
	public static JArray getLSTCreatedProjects(Component cmp, UserContext context, Identity identity) {
		JArray jQuotesArray = new JArray();
		JObject jIdentity = ingen.oasis.specialization.hue.quotes.lst.identity.Identity.getIdentity(identity);
		// Get Quotes created in Litecontrol Layout Tool
		try {
			String strApi = "/API?ajax=OasisLiteHubbService&api=getLSTCreatedProjectList";
			URL url = getLSTURL(context, strApi);						
			JSONGet jGet = new JSONGet(url);
			
			jGet.addRequestProperty("AgencyID", identity.getOSNumber());
			jGet.addRequestProperty("Identity",  jIdentity.getJSON());
			
			JObject jResponse = jGet.get();
			if(jResponse != null) {
				if(NString.blank(jResponse.getStringForKey("Error"))) {
					boolean bComplete = jResponse.getBooleanForKey("Complete");
					if(bComplete) {
						String strQuotes = jResponse.getStringForKey("Quotes");
						JObject jQuotes = new JObject(strQuotes);
						jQuotesArray = jQuotes.getArrayForKey("QuotesArray");						
					} else {
						String strReturnCode = jResponse.getStringForKey("ReturnCode");
						if(!NString.blank(strReturnCode)) {
							if(strReturnCode.equals("204")) {
								Message.msg(cmp, "", "No Litecontrol Layout Project found to process.");
							}
						}
					}
				} else {
					String errorMessage = jResponse.getStringForKey("Error");
					Message.msg(cmp, "Error looking up available Litecontrol Layout Projects", "Error Returned From Service: \n\n" + errorMessage);
					Debug.getInstance().log("Error looking up available Litecontrol Layout Projects: ");
					Debug.getInstance().log(errorMessage);		
				}
			} else {
				Message.msg(cmp, "Error looking up available Litecontrol Layout Projects", "No Response Returned From Service");
				Debug.getInstance().log("Error looking up available Litecontrol Layout Projects: ");
				Debug.getInstance().log("No Response Returned From Service");				
			}					
		} catch(Exception ex) {
			norian.swing.Message.msg(cmp, "Error looking up available Litecontrol Layout Projects", ex);
			Debug.getInstance().log("Error looking up available Litecontrol Layout Projects: ");
			Debug.getInstance().log(ex);
		}
		
		return jQuotesArray;
	}
	
	/**
	 * Collects each entry's ProjectName in array order. An empty array gives an empty list.
	 */
	public static ArrayList<String> getLSTCreatedProjectNames(Component cmp, UserContext context, JArray jQuotesArray) {
		ArrayList<String> alProjectNames = new ArrayList<String>();
		if(jQuotesArray.getSize() > 0) {
			for(int i = 0; i < jQuotesArray.getSize(); i++) {
				JObject jQuote = jQuotesArray.getObject(i);
				alProjectNames.add(jQuote.getStringForKey("ProjectName"));				
			}
		}
		
		return alProjectNames;
	}
	
	/**
	 * Posts the quote's agency number and a ProjectID of the form DBID:QuoteID to the
	 * existing-project API; DBID A1 and QuoteID 42 give "A1:42". Returns true when the response
	 * has a blank Error. Otherwise it logs, shows a message and returns false, while exceptions
	 * from the post propagate.
	 */
	public static boolean postUpdateToProject(Component cmp, UserContext context, QUOTE quote, Identity identity) throws Exception {
		boolean bReturn = false;
		// PREPARE THE EXISTING BODY FOR AN SINGLE QUOTE
		JObject jQuote = new JObject();
		
		JObject jRequest = new JObject();
		
		jQuote.set("AgencyID", WorkgroupSetup.getInstance(context).getOSNumber(quote.getCreateTerritoryID()));		
		jQuote.set("ProjectID", quote.getDBID() + ":" + quote.getQuoteID());
		
		// The quote is stored under Quote as a serialized JSON string, not as a nested object.
		jRequest.set("Quote", jQuote.getJSON());
		
		
		// NOW SEND TO THE SERVICE		
		String strApi = "/API?ajax=OasisLiteHubbService&api=UpdateExistingProject";		
		JObject jIdentity = ingen.oasis.specialization.hue.quotes.lst.identity.Identity.getIdentity(identity);			
		
		URL url = getLSTURL(context, strApi);
		
		JSONPost jPost = new JSONPost(url);				
		jPost.addRequestProperty("Identity", jIdentity.getJSON());
		
		// Only the identity is sent as a header. The agency number travels inside the body.
		JObject jResponse = jPost.postWithJsonConentType(jRequest);
		if(jResponse != null) {
			if(NString.blank(jResponse.getStringForKey("Error"))) {
				bReturn = true;					
			} else {					
				String errorMessage = jResponse.getStringForKey("Error");
				
				Debug.getInstance().log("Update to HUE_LITEHUBB_QUOTE: " + quote.getProject());
				Debug.getInstance().log("Error Message: " + errorMessage);
				
				Message.msg(cmp, "Update to HUE_LITEHUBB_QUOTE " + quote.getProject() + " failed", "Exception Returned From Service: \n\n" + errorMessage);																										
			}
		} else {
			Debug.getInstance().log("Update to HUE_LITEHUBB_QUOTE: " + quote.getProject());
			Debug.getInstance().log("No response returned by the service");
			
			Message.msg(cmp, "Update to HUE_LITEHUBB_QUOTE " + quote.getProject() + " failed", "No Response returned");
		}
		return bReturn;
	}
	
	/**
	 * Posts the HUE sequence ID, quote DBID, QuoteID, project name and bid name to the new-project
	 * API, with PhaseName set to "". Returns true on a blank Error. Failure messages and logs name
	 * the sequence ID instead of the project.
	 */
	public static boolean postUpdateToProject(Component cmp, UserContext context, QUOTE quote, int nHUESeqID, Identity identity) throws Exception {
		boolean bReturn = false;
		// PREPARE THE NEW BODY FOR AN SINGLE QUOTE
		JObject jQuote = new JObject();
		JObject jRequest = new JObject();
		
		jQuote.set("QuoteSeqID", nHUESeqID);
		jQuote.set("QuoteDBID", quote.getDBID());
		jQuote.set("QuoteID", quote.getQuoteID());
		jQuote.set("ProjectName", quote.getProject());
		jQuote.set("PhaseName", "");
		jQuote.set("BidName", quote.getBidName());					
		jRequest.set("Quote", jQuote.getJSON());
		
		// NOW SEND TO THE SERVICE		
		String strApi = "/API?ajax=OasisLiteHubbService&api=UpdateNewProject";
		URL url = getLSTURL(context, strApi);
		JSONPost jPost = new JSONPost(url);
		
		JObject jIdentity = ingen.oasis.specialization.hue.quotes.lst.identity.Identity.getIdentity(identity);
		jPost.addRequestProperty("Identity", jIdentity.getJSON());
		
		JObject jResponse = jPost.postWithJsonConentType(jRequest);
		if(jResponse != null) {				
			if(NString.blank(jResponse.getStringForKey("Error"))) {
				bReturn = true;					
			} else {					
				String errorMessage = jResponse.getStringForKey("Error");
				
				Debug.getInstance().log("Update to HUE_LITEHUBB_QUOTE: " + nHUESeqID);
				Debug.getInstance().log("Error Message: " + errorMessage);
				
				Message.msg(cmp, "Update to HUE_LITEHUBB_QUOTE " + nHUESeqID + " failed", "Exception Returned From Service: \n\n" + errorMessage);																										
			}
		} else {
			Debug.getInstance().log("Update to HUE_LITEHUBB_QUOTE: " + nHUESeqID);
			Debug.getInstance().log("No response returned by the service");
			
			Message.msg(cmp, "Update to HUE_LITEHUBB_QUOTE " + nHUESeqID + " failed", "No Response returned");
		}
		return bReturn;
	}
	
}

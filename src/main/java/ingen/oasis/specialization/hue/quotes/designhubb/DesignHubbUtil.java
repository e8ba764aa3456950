/*
 * Moves quote data to and from the DesignSuite service as JSON. getJSONForQuote turns a quote's
 * HCS and NXLC brand lines into a JSON object with header fields and a BOM array.
 * checkDesignHubbAttachment reads JSON that comes back as quote attachments tagged
 * DESIGN_HUBB_ATT, shows the parts to the user and appends them as new rows in the open editor's
 * transaction set. An attachment with that tag and a blank tag value counts as pending; setting
 * the value to APPLIED retires it. Instance methods share the quote, context and transaction set
 * that the constructor loads.
 */
package ingen.oasis.specialization.hue.quotes.designhubb;

import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.QuoteTransactionSetRow;
import ingen.oasis.quotes2.QuoteTransactionSet_Factory;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.quotes2.editor.IAnyEditor;
import ingen.oasis.specialization.hue.quotes.AddQuote_data;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;
import ingen.oasis.swing.attachments.IAttachment;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.projects.CHSC_PROJECT;
import ixraren.chs.projects.CHSC_PROJECTBIDPACKAGE;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import ixraren.chs.quotes.printrenderer.Data;
import ixraren.chs.supervisor.CHSC_USERS;
import ixraren.swing.Question;
import ixraren.util.Preferences;

import java.awt.Component;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import norian.json.JArray;
import norian.json.JObject;
import norian.math.BDMath;
import norian.util.Debug;
import norian.util.NString;

public class DesignHubbUtil {
    UserContext context;
    Data data;
    IQuoteTransactionSet qts;
    QUOTE quote;
    AddQuote_data aod;
    /**
     * Tag key that marks attachments carrying DesignSuite JSON.
     */
    public static String DESIGN_HUBB_ATT = "DESIGN_HUBB_ATT";
    /**
     * Brands tested by isDesignSuiteBrand; isHCSBrand compares against the same two values as
     * literals rather than through this list.
     */
    public static ArrayList<String> DESIGNSUITE_BRANDS = new ArrayList<>(Arrays.asList("NXLC","HCS"));
    /**
     * When non-null, limits getJSONForQuote to these lines; null lets every line qualify.
     */
    ArrayList<QUOTELINE> selectedRows;
    /**
     * Loads the user context and the quote's transaction set. A failure is only logged and leaves
     * context or qts null, yet getJSONForQuote and getOptionLines read qts.
     */
    public DesignHubbUtil(Component cmp, QUOTE cQuote){
        try {
            quote = cQuote;
            context = UserLogin.getContext(cmp, 512, 2);
            qts = QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(null, context, quote.getDBID(), quote.getQuoteID());
        } catch (Exception ex) {
            Debug.getInstance().log(ex);

        }
    }

    /**
     * Returns null when the quote is null. The quote must have a bid date, because it is written
     * out with toString.
     */
    public JObject getJSONForQuote() throws Exception {
        if(quote != null){
            JObject jQuote = new JObject();
            JArray jQuoteLines = new JArray();
            jQuote.set("BOM", jQuoteLines);
            jQuote.set("QuoteDBID", quote.getDBID());
            jQuote.set("QuoteID", quote.getQuoteID());
            jQuote.set("QuoteNumber", quote.getQuoteNumber());
            // The OS number is looked up from the territory that created the quote.
            jQuote.set("OSNumber", WorkgroupSetup.getInstance(context).getOSNumber(quote.getCreateTerritoryID()));

            // Project and phase names are optional: their keys are left out when the lookup finds
            // nothing.
            CHSC_PROJECT project = CHSC_PROJECT.getProject(context, quote.getParentDBID(), quote.getParentID());
            if(project != null){
                jQuote.set("ProjectName", project.getProjectName());
            }
            CHSC_PROJECTBIDPACKAGE phase = CHSC_PROJECTBIDPACKAGE.getProjectBid(context.getAnyConnection(), quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
            if(phase != null){
                jQuote.set("PhaseName", phase.getPackageName());
            }
            jQuote.set("BidName", quote.getBidName());
            jQuote.set("LocationCity", quote.getLocation());
            jQuote.set("LocationState", quote.getLocationState());
            jQuote.set("BidDate", quote.getBidDate().toString());

            // ProjectAddress carries only city and state from the quote; blank values become empty
            // strings, and the other address keys are always empty.
            JObject fromParty = new JObject();
            jQuote.set("ProjectAddress", fromParty);

            if(!NString.isBlank(quote.getLocation())){
                fromParty.set("City", quote.getLocation());
            } else {
                fromParty.set("City", "");
            }
            if(!NString.isBlank(quote.getLocationState())){
                fromParty.set("State", quote.getLocationState());
            } else {
                fromParty.set("State", "");
            }

            fromParty.set("Address1", "");
            fromParty.set("Address2", "");
            fromParty.set("Country", "");
            fromParty.set("PostalCode", "");

            // The sender e-mail comes from the transaction set's quoter user and falls back to an
            // empty string.
            CHSC_USERS user = CHSC_USERS.getUser(context, qts.getQuote().getQuoterUserID());
            String strEmail = "";
            if(user != null && !NString.blank(user.getEMail())){
                strEmail = user.getEMail();
            }
            jQuote.set("SenderEmail", strEmail);

            for(IQuoteTransactionSetRow row : qts.getRows()){
                // A row is skipped when a selection is set and the row is not in it, when its
                // brand is not HCS or NXLC, or when it is an option row.
                if((selectedRows != null && !isSelectedRow(row)) || !isHCSBrand(row.getManufacturerID()) || row.isOptionAny()) continue;
                // Only part, lot, accessory and kit-component-or-lamp rows become BOM lines. The
                // line is added before its quantity is set, so a plain part with a null quantity
                // is sent without a Qty key.
                if(row.isPart() || row.isLot() || row.isAcc() || row.isKitComponentOrLamp(true)){
                    JObject jLine = new JObject();
                    jQuoteLines.add(jLine);
                    // A lot always counts as quantity 1, whatever its own quantity.
                    if(row.isLot()){
                        jLine.set("Qty", 1);
                    } else if(row.isPart() && row.getQuantity() != null){
                        jLine.set("Qty", row.getQuantity().intValue());
                    } else if(row.isKitComponentOrLamp(true) || row.isAcc()){
                        BigDecimal bdQty = row.getQuantity();
                        IQuoteTransactionSetRow rowKit = row.getKit();
                        if(rowKit != null){
                            bdQty = BDMath.multiply(bdQty, rowKit.getQuantity());
                        }
                        if(bdQty != null){
                            jLine.set("Qty", bdQty.intValue());
                        }
                    }

                    jLine.set("FixtureType", row.getType());
                    // A failed brand lookup is logged and leaves BrandID empty; the rest of the
                    // export goes on.
                    try{
                        jLine.set("BrandID", BrandMapping.getInstance().getHUEBrand(context, row.getManufacturerID()));
                    } catch (Exception ex){
                        jLine.set("BrandID", "");
                        Debug.getInstance().log(ex);
                    }

                    jLine.set("PartNum", row.getPartNumber());
                }
            }

            return jQuote;
        }

        return null;
    }



    /**
     * True only when the manufacturer maps to the HUE brand HCS or NXLC; a blank ID or a failed
     * lookup gives false.
     */
    public boolean isHCSBrand(String strMFGID){
        if(!NString.blank(strMFGID)){
            try {
                String strBrand = BrandMapping.getInstance().getHUEBrand(context,strMFGID);
                if(NString.equals(strBrand,"HCS") || NString.equals(strBrand,"NXLC")){
                    return true;
                } else {
                    return false;
                }
            } catch (Exception ex){
                Debug.getInstance().log(ex);
            }

        }
        return false;
    }

    /**
     * Same test as isHCSBrand but static, with the context passed in; only SQLException is caught
     * here.
     */
    public static boolean isDesignSuiteBrand(UserContext context, String strMFGID){
        if(!NString.isBlank(strMFGID)){
            try {
                String strBrand = BrandMapping.getInstance().getHUEBrand(context,strMFGID);
                return DESIGNSUITE_BRANDS.contains(strBrand);
            } catch (SQLException ex){
                Debug.getInstance().log(ex);
            }

        }

        return false;
    }

    /**
     * Formats DesignSuite JSON as plain text for display. A JObject is read as one quote and a
     * JArray as a list of quotes, each headed by its project name and followed by a blank line.
     * Anything else, including null, gives an empty string. For example, a BOM with one line of
     * Qty 4 and PartNum X yields "QTY: 4    Part Number: X" and a newline.
     */
    public static String getQuoteDataFromJSON(Object jObject){
        String strReturnQuote = "";
        if(jObject != null){
            if(jObject instanceof JObject){
                JObject jQuote = (JObject)jObject;
                JArray jBOM = jQuote.getArrayForKey("BOM");
                if(jBOM != null && jBOM.getSize() > 0){
                    for(int n = 0; n < jBOM.getSize(); n++){
                        JObject jLine = jBOM.getObject(n);
                        strReturnQuote += "QTY: " + jLine.getIntegerForKey("Qty") + "    Part Number: " + jLine.getStringForKey("PartNum") + "\n";
                    }
                }
            } else if(jObject instanceof  JArray){
                JArray jQuotes = (JArray)jObject;
                if(jQuotes.getSize() > 0){
                    for(int i = 0; i < jQuotes.getSize(); i++) {
                        JObject jQuote = jQuotes.getObject(i);
                        strReturnQuote += "Project: " + jQuote.getStringForKey("ProjectName") + "\n";
                        JArray jBOM = jQuote.getArrayForKey("BOM");
                        if(jBOM != null && jBOM.getSize() > 0){
                            for(int n = 0; n < jBOM.getSize(); n++){
                                JObject jLine = jBOM.getObject(n);
                                strReturnQuote += "QTY: " + jLine.getIntegerForKey("Qty") + "    Part Number: " + jLine.getStringForKey("PartNum") + "\n";
                            }
                        }
                        strReturnQuote += "\n";
                    }
                }
            }
        }

        return strReturnQuote;
    }

    /**
     * Offers each pending DesignSuite attachment in turn. Cancel leaves it pending and moves on to
     * the next one. The first one the user applies ends the loop; the method returns true only if
     * its lines were appended, which needs a non-empty BOM, an IAnyEditor component and a
     * QuoteTransactionSet.
     */
    public static boolean checkDesignHubbAttachment(Component cmp, UserContext context, QUOTE quote) throws Exception {
        boolean bComplete = false;
        ArrayList<IAttachment> atts = CHSC_QUOTE_ATTACHMENTS.getQuoteAttachments(context, quote.getDBID(), quote.getQuoteID());
        if(atts != null && !atts.isEmpty()){
            for(IAttachment att: atts){
                if(NString.equals(att.getTagKey(), DESIGN_HUBB_ATT) && NString.blank(att.getTagValue())){
                    // The attachment bytes are decoded with the platform default charset.
                    JObject jQuote = new JObject(new String(att.getAttachment()));
                    CHSC_QUOTE_ATTACHMENTS quoteATT = (CHSC_QUOTE_ATTACHMENTS)(att);
                    String strAnswer = Question.question(cmp, "DesignSuite Data Received", "The following data has been received from the DesignSuite Service. If you would like to append the received data to the bottom of the quote, please select Apply.\n\n" + getQuoteDataFromJSON(jQuote), "Apply", "Cancel");
                    if(!NString.blank(strAnswer) && NString.equals(strAnswer, "Apply")){
                        if(jQuote != null){
                            JArray jBOM = jQuote.getArrayForKey("BOM");
                            if(jBOM != null && jBOM.getSize() > 0 && cmp instanceof IAnyEditor){
                                IAnyEditor ed = (IAnyEditor)cmp;
                                BOM bom = ed.getSelectedBOM();
                                IQuoteTransactionSet qts = ed.getSelectedQuoteTransactionSet();
                                if(qts instanceof QuoteTransactionSet) {
                                    QuoteTransactionSet ts = (QuoteTransactionSet)qts;
                                    // New rows go after the existing ones: nRow starts at the
                                    // current row count and advances for every JSON line,
                                    // including one that failed.
                                    int nRow = ts.getRows().size();
                                    for(int n = 0; n < jBOM.getSize(); n++){
                                        try {
                                            JObject jLine = jBOM.getObject(n);
                                            IQuoteTransactionSetRow row = ts.addRow(nRow);
                                            row.setPartNumber(jLine.getStringForKey("PartNum"));
                                            // Reverses the export: Qty is read back as an integer,
                                            // and BrandID is mapped back to the local manufacturer
                                            // ID.
                                            row.setQuantity(new BigDecimal(jLine.getIntegerForKey("Qty")));
                                            row.setManufacturerID(BrandMapping.getInstance().getOASISManufacturer(context,jLine.getStringForKey("BrandID")));
                                            QuoteTransactionSetRow qtsr = (QuoteTransactionSetRow) row;

                                            // The price lookup runs only when the AutoPrice
                                            // preference is on; it defaults to true.
                                            if(Preferences.get("ixraren.chs.quotes.QuoteDetailTable.AutoPrice",true)){
                                                qtsr.doLookup(cmp);
                                            }

                                            if(row.getQuoteLine() instanceof QUOTELINE){
                                                QUOTELINE q = (QUOTELINE)row.getQuoteLine();
                                                q.getQuote().setRecalculating(true);
                                                // The new line is recalculated with its quote's
                                                // recalculating flag set, then cleared, and then the
                                                // whole transaction set is recalculated.
                                                q.recalculate();
                                                q.getQuote().setRecalculating(false);
                                            }

                                            qtsr.getTransactionSet().recalculate();
                                        } catch (Exception ex) {
                                            ixraren.util.Debug.log(ex);
                                        }

                                        nRow++;
                                    }
                                    // Once all lines are added, the BOM view is rebound and the
                                    // attachment is marked APPLIED and committed, so its blank-tag
                                    // test no longer matches.
                                    bom.rebind();
                                    quoteATT.setTagValue("APPLIED");
                                    quoteATT.save(context.getAnyConnection());
                                    context.commit();
                                    bComplete = true;
                                }
                            }
                        }
                        // Only the first accepted attachment is applied
                        return bComplete;
                    }
                }
            }
        }
        return bComplete;
    }

    /**
     * Retires every pending DesignSuite attachment without showing it. Each one is saved on the
     * context's connection, but unlike checkDesignHubbAttachment this method issues no commit.
     */
    public static void markAllAsApplied(UserContext context, QUOTE quote) throws Exception {
        ArrayList<IAttachment> atts = CHSC_QUOTE_ATTACHMENTS.getQuoteAttachments(context, quote.getDBID(), quote.getQuoteID());
        if(atts != null && !atts.isEmpty()){
            for(IAttachment att: atts){
                if(NString.equals(att.getTagKey(), DESIGN_HUBB_ATT) && NString.blank(att.getTagValue())){
                    CHSC_QUOTE_ATTACHMENTS quoteATT = (CHSC_QUOTE_ATTACHMENTS)(att);
                    quoteATT.setTagValue("APPLIED");
                    quoteATT.save(context.getAnyConnection());
                }
            }
        }
    }

    /**
     * Builds one entry per line, separated by newlines. Line numbers are shown one-based, so a
     * QUOTELINE with line number 0 prints as "Line#: 1".
     */
    public String getZeroLineInfo(ArrayList<QUOTELINE> zeroQuantityLines) {
        String strZeroLineInfo = "";
        for(QUOTELINE qL : zeroQuantityLines){
            if(!NString.blank(strZeroLineInfo)){
                strZeroLineInfo += "\n";
            }
            strZeroLineInfo += "Line#: " + (qL.getLineNumber() + 1) + "  Part#: " + qL.getPartNumber() + "  Qty: " + qL.getBaseQuantity();
        }
        return strZeroLineInfo;
    }

    /**
     * Collects only the option rows, which getJSONForQuote leaves out.
     */
    public ArrayList<IQuoteTransactionSetRow> getOptionLines() {
        ArrayList<IQuoteTransactionSetRow> alOptions = new ArrayList<>();
        for(IQuoteTransactionSetRow row: qts.getRows()){
            if(row.isOptionAny()){
                alOptions.add(row);
            }
        }
        return alOptions;
    }

    /**
     * Stored as given; pass null to remove the filter.
     */
    public void setSelectedRows(ArrayList<QUOTELINE> selectedRows) {
        this.selectedRows = selectedRows;
    }

    /**
     * A row matches when both its quote-line DBID and its line UID are equal; selectedRows must be
     * non-null, which getJSONForQuote checks before calling.
     */
    private boolean isSelectedRow(IQuoteTransactionSetRow row){
        boolean isSelected = false;
        for(QUOTELINE ql : selectedRows){
            if(NString.equals(ql.getDBID(), row.getQuoteLine().getDBID()) && ql.getLineUID() == row.getQuoteLine().getLineUID()){
                isSelected = true;
                break;
            }
        }
        return isSelected;
    }
}

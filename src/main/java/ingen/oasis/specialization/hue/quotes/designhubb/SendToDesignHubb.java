/*
 * Menu action that sends chosen lines of a selected quote to a remote web service and keeps a copy
 * of what was sent. A click first saves an open ProjectEditor, then finds the quote behind the
 * current selection and shows a dialog to pick lines. buildRequest turns the quote, its project,
 * phase, rep, sender email, city, state and picked lines into JSON, and send posts it through
 * Service. Only when the response carries neither an error status nor an error message is the
 * request stored as a quote attachment.
 */
package ingen.oasis.specialization.hue.quotes.designhubb;

import ingen.oasis.projects2.editor.ProjectEditor;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.quotes.designhubb.send.dialog.SendToDesignSuite_dialog;
import ingen.oasis.specialization.hue.quotes.websubmission.staging.selection.model.Model_Selection_Entry;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;

import ixraren.chs.UserContext;
import ixraren.chs.data._CHSC_QUOTE;
import ixraren.chs.projects.CHSC_PROJECT;
import ixraren.chs.projects.CHSC_PROJECTBIDPACKAGE;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import ixraren.chs.specialization.WasSelected;
import ixraren.chs.supervisor.CHSC_USERS;
import ixraren.sql.DBObject;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JMenuItem;

import norian.json.JArray;
import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

public class SendToDesignHubb extends JMenuItem implements ActionListener {
	WasSelected ws = null;
	Component cmp = null;
	UserContext context = null;

	public SendToDesignHubb(WasSelected ws, UserContext context,
			Component cmp) {
		this.setText("Send to DesignSuite - no longer supported");
		this.ws = ws;
		this.context = context;
		this.cmp = cmp;
		addActionListener(this);
	}

	/**
	 * Runs on the Swing event thread: save, pick quote, pick lines, send, all in sequence.
	 */
	public void actionPerformed(ActionEvent e) {
		try {	
			// Saving first means the quote read from the selection below is read only after the
			// editor's pending edits are stored.
			if(this.cmp instanceof ProjectEditor ) {
				ProjectEditor editor = (ProjectEditor) this.cmp;
				editor.CMDSave();
			}
			
			QUOTE quote = getQuoteToProcess();

			if (quote != null) {
                ArrayList<Model_Selection_Entry> alSelectedLines = SendToDesignSuite_dialog
                        .activate(cmp, context, quote, false);
                // Nothing is sent when the dialog returns null or an empty list.
                if (alSelectedLines != null && !alSelectedLines.isEmpty()) {
                    // Send the quote lines picked in the dialog.
                	send(alSelectedLines, quote);
                }
            }
				

		} catch (Exception ex) {
			// Any failure in saving, building or posting is only logged with its stack trace and
			// never shown to the user, and the boolean from send is ignored.
			Debug.getInstance().log(
					"DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
		}

	}

	// Grab quote from any thing on the line that is selected
	public QUOTE getQuoteToProcess() {
		QUOTE quote = null;

		if (ws != null) {
			DBObject db[] = ws.getSelected();

			if (db != null) {

				// The first selected object that is a quote or a quote line decides the result and
				// ends the loop; other types are skipped, and null comes back when ws, its
				// selection or every match is missing.
				for (DBObject db1 : db) {
					if (db1 instanceof _CHSC_QUOTE || db1 instanceof QUOTELINE
							|| db1 instanceof QUOTE) {
						if (db1 instanceof _CHSC_QUOTE) {
							quote = (QUOTE) db1;
							break;
						} else if (db1 instanceof QUOTELINE) {
							// A quote line yields the quote it belongs to.
							quote = ((QUOTELINE) db1).getQuote();
							break;
						} else {
							quote = (QUOTE) db1;
							break;
						}

					}
				}
			}
		}
		return quote;
	}

	public boolean send(ArrayList<Model_Selection_Entry> alSelectedLines, QUOTE quote) throws Exception {

        /* Configure security */
        boolean bSentOK = false;
        // Security is scoped to the territory the quote was created in.
        Security security = new Security(context, quote.getCreateTerritoryID(), null);

        // Get Current web service
		Service svc = new Service();
		String strURL = svc.getCurrentWebServiceURL(context);
		strURL = strURL + "Whatever endpoint they decide on";
		
		// Get Parameters
		JObject jRequest = buildRequest(alSelectedLines, quote);


        // The class name and the label are passed along with the request to the posting call.
        JObject jResponse = svc.Post(context, security, jRequest, strURL, this.getClass().getName(),
                "DesignSuite Send");

        // A present Error.StatusCode counts as failure: the method returns false without logging
        // anything.
        String strStatus = jResponse.getStringAtPath("Error.StatusCode");
        String strError = jResponse.getJSON();
        if (NString.isBlank(strStatus)) {
        	JObject jResult = jResponse.getObjectAtPath("some result.result");
            String strErrorMsg = jResult.getStringForKey("E_MESSAGE");
            // Success needs a blank E_MESSAGE in the result object; only then is the request
            // attached to the quote.
            if (NString.isBlank(strErrorMsg)) {
                bSentOK = true;
                saveAttachment(jRequest, quote);
            }
             else {
                String strMsg = "Current - Web Service - <endpoint> unsuccessful";
                Debug.getInstance().log(strMsg);
                String strQuoteBeingProcessed = quote.getFullQuoteNumber();
                Debug.getInstance().log("Quote being processed: " + strQuoteBeingProcessed);
                Debug.getInstance().log("Message from Current Web Service: " + strErrorMsg);
                // Besides the Debug log, the failure message goes to the service's call tracker.
                svc.logErrorToCallTracker(strErrorMsg);
            }
        }

        return bSentOK;
    }

	// Build the request
    public JObject buildRequest(ArrayList<Model_Selection_Entry> alSelectedLines, QUOTE quote) throws Exception {
        JObject joRequest = new JObject();

        // Project name
        CHSC_PROJECT project = CHSC_PROJECT.getProject(context, quote.getParentDBID(), quote.getParentID());
        // With no matching project the ProjectName key is left out of the request.
        if (project != null) {
            joRequest.set("ProjectName", project.getProjectName());
        }

        
        // Quote ID be sure to include the DBID
        joRequest.set("QuoteID", quote.getDBID() + ":" + quote.getQuoteID());

        // Phase name
        CHSC_PROJECTBIDPACKAGE phase = CHSC_PROJECTBIDPACKAGE.getProjectBid(context.getAnyConnection(), 
        		quote.getParentDBID(), quote.getParentID(), quote.getParentSubID());
    	if (phase != null) {
            joRequest.set("PhaseName", phase.getPackageName());
    	}

        // Bid name
        joRequest.set("BidName", quote.getBidName());
        // Rep number
        joRequest.set("RepNumber", WorkgroupSetup.getInstance(context).getOSNumber(
                quote.getCreateTerritoryID()));

        //Email
        CHSC_USERS user = CHSC_USERS.getUser(context, quote.getQuoterUserID());
        // SenderEmail is always present, as an empty string when the user or its email is missing.
        String strEmail = "";
		if(user != null && !NString.isBlank(user.getEMail())) {
			strEmail = user.getEMail();
		}
		joRequest.set("SenderEmail", strEmail);

        // Address
        JObject joAddress = new JObject();
        
        // Only city and state are sent for the address.
        if (NString.isBlank(quote.getLocation())) {
        	joAddress.set("City", "");
        } else {
        	joAddress.set("City", quote.getLocation());
        }
        if (NString.isBlank(quote.getLocationState())) {
        	joAddress.set("State", "");
        } else {
        	joAddress.set("State", quote.getLocationState());
        }       
        joRequest.set("Address", joAddress);        
        
        JArray jaBOM = new JArray();
        for (Model_Selection_Entry selectedLine : alSelectedLines) {
            JObject joLine = new JObject();

            //Quantity
            joLine.set("Qty", Integer.parseInt(selectedLine.getQty()));

            // Part Num
            joLine.set("PartNum", selectedLine.getPart());

            // Brand ID
            joLine.set("BrandID", BrandMapping.getInstance().getHUEBrand(context, selectedLine.getMfg()));

            //FixtureType
            String strFixtureType = NString.trim(selectedLine.getType());
            // After trimming, fixture types longer than six characters are cut, so " LOBBY-A2 "
            // becomes "LOBBY-".
            if (strFixtureType.length() > 6) {
            	strFixtureType = strFixtureType.substring(0, 6);
            }
            joLine.set("FixtureType", strFixtureType);

            jaBOM.add(joLine);
        }
        joRequest.set("BOM", jaBOM);

        return joRequest;
    }

    /**
     * Stores the exact request JSON as a quote attachment named after its QuoteID.
     */
    public void saveAttachment(JObject jRequest, QUOTE quote) throws SQLException {
        	CHSC_QUOTE_ATTACHMENTS att = new CHSC_QUOTE_ATTACHMENTS(quote.getContext(), quote);


        String strQuoteID = jRequest.getStringForKey("QuoteID");
        // For QuoteID "HLI TEST:193" this gives "DesignSuite Layout Sent - HLI TEST:193", and the
        // file name adds ".json".
        String filename = "DesignSuite Layout Sent - " + strQuoteID;

        att.setDescription(filename);
        att.setFileName(filename + ".json");
        // getBytes with no argument encodes with the platform default charset.
        att.setAttachment(jRequest.getJSON().getBytes());
        att.save(quote.getContext().getAnyConnection());
    }
}

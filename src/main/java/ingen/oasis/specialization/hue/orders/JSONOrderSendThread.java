/*
 * Sends an order (the CHSC_PO) as a JSON transmission, then polls the server until it reports the
 * order complete, returns an error, or the poll itself fails. There are two entry points with the
 * same flow. run() reports progress through one of three send dialogs held in cmp. sendO4()
 * reports through SendDirectThreadBottle under nSendThreadID and works inside its own transaction.
 * Each path checks the order with OrderSendValidator, calls send, polls with poll() and
 * isComplete() using the thread id that send yields, and on completion hands off to
 * handleResults(), which sends attachments and shows server messages. The PO is saved and
 * committed only when handleResults returns 1.
 */
package ingen.oasis.specialization.hue.orders;

import ingen.oasis.interapp.objects.URICreator;
import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.web.URLMaker;
import ingen.oasis.orders.awi.senddirect.SendDirectThreadBottle;
import ingen.oasis.orders.editor.SendDirect_dialog;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.swing.attachments.AttachmentOpener;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.swing.Message;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Date;

import norian.io.TempFile;
import norian.json.JObject;
import norian.util.DateUtil;
import norian.util.Debug;
import norian.util.NString;

/**
 * Implements Runnable so an instance can be handed to a thread or to
 * JSONOrderSendThreadBottle.addJSONOrderSendThread; run() is the dialog-bound path.
 */
public class JSONOrderSendThread implements Runnable {

    /**
     * Order being sent; its context, action, counts and transmitted flag are read and written
     * throughout, and it is saved only on success.
     */
    CHSC_PO po;
    Data data;
    AddOrder_data aod;
    /**
     * Send dialog that receives progress text and button changes; the helper methods act only when
     * it is one of the three SendDirect_dialog types, and run() stops polling once it is null or
     * hidden.
     */
    Component cmp;
    /**
     * Extra files given to sendPOAttachment; atts.length is logged on each failed attempt, so a
     * null array throws there and handleResults returns -1.
     */
    File[] atts;
    ITransactionSet tset;
    /**
     * Pause between polls in run(): 30000 ms, or 30 seconds.
     */
    final static int SLEEP_TIME = 30000;
    /**
     * Pause between polls in sendO4(): 3000 ms, or 3 seconds, a tenth of SLEEP_TIME.
     */
    final static int SLEEP_TIME_O4 = 3000;
    /**
     * Set only by the second constructor and read only by sendO4(), which opens a transaction from
     * it; run() uses po.getContext() instead.
     */
    UserContext context;
    /**
     * Key under which sendO4() and handleResults(jot, true) post status and messages to
     * SendDirectThreadBottle.
     */
    int nSendThreadID;

    /**
     * Constructor for the dialog path; context stays null and nSendThreadID stays 0, so sendO4()
     * needs an instance built with the other constructor.
     */
    public JSONOrderSendThread(Component cmp, CHSC_PO po, Data data, File[] atts, AddOrder_data aod, ITransactionSet tset) {
        this.cmp = cmp;
        this.po = po;
        this.data = data;
        this.atts = atts;
        this.aod = aod;
        this.tset = tset;
    }

    /**
     * Constructor for the sendO4() path; cmp stays null, so no dialog is updated and handleResults
     * must be called with bO4 true to route messages to the bottle.
     */
    public JSONOrderSendThread(UserContext context, int nSendThreadID, CHSC_PO po, Data data, File[] atts, AddOrder_data aod, ITransactionSet tset) {
        this.context = context;
        this.nSendThreadID = nSendThreadID;
        this.po = po;
        this.data = data;
        this.atts = atts;
        this.aod = aod;
        this.tset = tset;
    }

    public void run() {
        try {
            Debug.getInstance().log("JSONOrderSendThread: Attempting JSON Order Transmit");

            // This local shadows the context field, so the transmit, the save and the commit all
            // use the PO's own context.
            UserContext context = po.getContext();
            JSONOrderTransmit jot = new JSONOrderTransmit(aod, data, po, context);
            OrderSendValidator OSV = new OrderSendValidator();

            // A validation failure throws straight to the catch below, so the user sees
            // OSV.ErrorMessages in the error dialog.
            if (!OSV.Validated(jot, tset, aod)) {
                Debug.getInstance().log("JSONOrderSendThread: NOT Sent");
                throw new Exception("Order Send Cancelled: Pre-Send Validation Failed!\n"
                        + OSV.ErrorMessages.toString());
            }
            // Locks the cancel button while the order is out.
            setButtonEnabled(false);
            boolean sent = jot.send(cmp,tset,aod);

            if (sent) {
                // A thread id of -1 means send reported success without giving anything to poll;
                // the else branch below handles that case.
                int nThreadID = jot.getThreadID();
                if (nThreadID != -1) {
                    Debug.getInstance().log("JSONOrderSendThread: Sent");
                    setProgressBarStatus("Sent -- Waiting on Server Processing ....");
                    Debug.getInstance().log("JSONOrderSendThread: Start polling for updates on Order send. ThreadID: " + nThreadID);

                    // There is no attempt limit. The loop ends only on completion, a server error
                    // message, a failed poll, a closed or hidden dialog, or an Exception, which
                    // includes an interrupt during the sleep.
                    while (true) {
                        // look for finished order
                        Debug.getInstance().log("JSONOrderSendThread: Checking for finished order");
                        boolean bSent = poll(jot, nThreadID);

                        // Results are handled only while the dialog is still showing; with cmp
                        // null, the else branch breaks after the first poll.
                        if (cmp != null && cmp.isVisible() && bSent) {
                            // Example: the poll succeeds and Content.Complete is true, so
                            // handleResults runs once and the loop breaks whatever it returned.
                            if (isComplete(jot)) {
                                // do completed status updates
                                int nReturn = handleResults(jot, false);
                                // 1 means the order was accepted and its attachments were sent;
                                // only then is the PO saved and committed on the PO's context.
                                if (nReturn == 1) {
                                    // success sending attachment too
                                    setProgressBarStatus("Successfully sent transaction to factory.");
                                    po.setTransmitted("Y");
                                    po.save(context.getAnyConnection());
                                    context.commit();
                                } else {
                                    //NOT success sending attachment too
                                    setProgressBarStatus("FAILED!");
                                }
                                // On both success and failure of handleResults, the cancel button
                                // becomes Close and the dialog leaves its sending state.
                                setCancelButton("Close");
                                setSending(false);
                                Debug.getInstance().log("JSONOrderSendThread: Order finished, closing poll.");
                                break;
                            } else {
                                // When the order is not complete and there is no error message,
                                // nothing here fires, so the loop sleeps and polls again.
                                if (!NString.blank(jot.getGETErrorMessage())) {
                                    // order failed for server-side reasons
                                    setProgressBarStatus("FAILED! -- " + jot.getGETMessage());
                                    Message.msg(cmp, "Send Direct error", 
                                            "JSONOrderSendThread: SERVER ERROR: " + jot.getGETErrorMessage());
                                    Debug.getInstance().log("JSONOrderSendThread: Error polling for updates");
                                    Debug.getInstance().log("JSONOrderSendThread: GET ERROR: " + jot.getGETError());
                                    Debug.getInstance().log("JSONOrderSendThread: SERVER ERROR: " + jot.getGETErrorMessage());
                                    Debug.getInstance().log("JSONOrderSendThread: Order failed, closing poll.");
                                    break;
                                }
                            }
                        } else {
                            // Reached when the poll failed or the dialog is gone; a closed or
                            // hidden dialog ends polling silently without touching the PO.
                            if (cmp == null || !cmp.isVisible()) {
                                // user closed order dialog
                                Debug.getInstance().log("JSONOrderSendThread: Editor no longer open, ending poll.");
                                break;
                            } else {
                                // The dialog is visible but the GET failed, so both error fields
                                // are shown to the user before polling stops.
                                if (!bSent) {
                                    // error failed on our end for unknown reason
                                    Debug.getInstance().log("JSONOrderSendThread: Error polling for updates");
                                    Debug.getInstance().log("JSONOrderSendThread: GET ERROR: " + jot.getGETError());
                                    Debug.getInstance().log("JSONOrderSendThread: SERVER ERROR: " + jot.getGETErrorMessage());
                                    setProgressBarStatus("FAILED! -- Failed Checking for Updates");
                                    Message.msg(cmp, "Send Direct error", 
                                            "JSONOrderSendThread: GET ERROR: " + jot.getGETError()
                                            + "\n JSONOrderSendThread: SERVER ERROR: " + jot.getGETErrorMessage());
                                    Debug.getInstance().log("JSONOrderSendThread: Order failed, closing poll.");
                                    break;
                                } else {
                                    Debug.getInstance().log("JSONOrderSendThread: No data found, continue poll.");
                                }
                            }
                        }
                        Debug.getInstance().log("JSONOrderSendThread: Sleeping ...");
                        // Sleeps on this worker thread; an interrupt throws InterruptedException
                        // into the catch below.
                        Thread.sleep(SLEEP_TIME);
                    }
                } else {
                    // Sent but don't have a threadid
                    Debug.getInstance().log("JSONOrderSendThread: Sent -- ThreadID null");
                    Debug.getInstance().log(jot.getError());
                    // The request went out but there is no thread to poll, so the order is
                    // reported failed and the PO is not marked transmitted.
                    setProgressBarStatus("FAILED! -- Sent but Failed");
                    Message.msg(cmp, "Send Direct error", jot.getError());

                }
            } else {
                // NOT Sent
                Debug.getInstance().log("JSONOrderSendThread: NOT Sent");
                Debug.getInstance().log(jot.getError());
                setProgressBarStatus("FAILED! -- NOT Sent");
                Message.msg(cmp, "Send Direct error", jot.getError());
            }
        } catch (Exception ex) {
            // One handler covers validation failures, send and poll exceptions, and save or commit
            // errors; nothing is committed here.
            Debug.getInstance().log("JSONOrderSendThread: --ERROR--");
            Debug.getInstance().logStackTrace(ex);
            setProgressBarStatus("DIRECT SEND FAILED! Error sending transaction to factory.");
            Message.msg(cmp, "Send Direct error", ex);
        }
        // Placed after the try/catch, so the cancel button is re-enabled after every outcome
        // handled above.
        setButtonEnabled(true);
    }

    /**
     * Delegates to jot.get; both callers treat false as a failed poll, and the fetched response is
     * then read back through jot's getters by isComplete and handleResults.
     */
    public boolean poll(JSONOrderTransmit jot, int nThreadID) throws Exception {
        return jot.get(nThreadID);
    }

    /**
     * Reads Content.Complete from the last GET response; a null response or a missing Content
     * object yields false, so the caller goes on to check for an error or polls again.
     */
    public boolean isComplete(JSONOrderTransmit jot) throws Exception {
        boolean bCompleted = false;
        JObject jResponse = jot.getJSONGETResponse();
        if (jResponse != null && jResponse.getObjectForKey("Content") != null) {
            bCompleted = jResponse.getObjectForKey("Content").getBooleanForKey("Complete");
        }
        return bCompleted;
    }

    /**
     * Processes a completed response. It returns 1 when the order was accepted and its attachments
     * were sent. It returns -1 when the response is missing, the order was not accepted, or an
     * Exception was caught. Otherwise it returns the last value from sendPOAttachment. bO4 true
     * sends messages to SendDirectThreadBottle under nSendThreadID; false shows them as dialogs on
     * cmp. Server messages below are shown whatever the return value.
     */
    public int handleResults(JSONOrderTransmit jot, boolean bO4) {
        int nReturn = 0;
        try {
            JObject jResponse = jot.getJSONGETResponse();
            if (jResponse != null) {
                // store the HUE db:id of the order on the PO
                if (!NString.blank(jot.getGETHUEDBID())) {
                    // Example: a db id of 12 and a PO id of 345 give the specialization 12:345; a
                    // blank db id leaves the PO's specialization unchanged.
                    String strSpecialization = jot.getGETHUEDBID() + ":" + jot.getGETHUEPOID();
                    po.setSpecialization(strSpecialization);
                }

                if (jot.isAccepted()) {

                    boolean bAttachmentsSent = false;
                    boolean bSubmitStatusUpdated = false;

                    setProgressBarStatus("Creating Attachments ....");
                    // Attachments are created once, labelled by getActionLabel, before the send
                    // retries below.
                    jot.createJSONAttachments(cmp, getActionLabel(po), po);
                    setProgressBarStatus("Sending Attachments ....");

                    //Attempt to send order attachments up to three times.
                    int nSendAttachmentAttempts = 1;
                    int nSendAttachmentMaxAttempts = 3;
                    // Allows up to three tries: attempts start at 1 and grow only on failure, so
                    // tries 1, 2 and 3 run before the count reaches 4 and ends the loop.
                    while (!bAttachmentsSent && nSendAttachmentAttempts <= nSendAttachmentMaxAttempts) {
                        nReturn = jot.sendPOAttachment(cmp, atts, po.getContext());
                        if (nReturn == 1) {
                            //SUCCESSFUL attempt to send order attachments
                            bAttachmentsSent = true;
                            // Marks the PO transmitted in memory only; saving is left to the
                            // caller, which saves only when this method returns 1.
                            po.setTransmitted("Y");
                            //Now that the order attachments are sent do your best to set POSTATUS to Ready To Send.
                            int nUpdateSubmitStatusAttempts = 1;
                            // Reuses the same limit of three tries; the submit result is only
                            // logged and does not change nReturn, which stays 1 once attachments
                            // are sent.
                            while (!bSubmitStatusUpdated && nUpdateSubmitStatusAttempts <= nSendAttachmentMaxAttempts) {
                                bSubmitStatusUpdated = jot.submit(cmp, po.getContext());
                                if (!bSubmitStatusUpdated) {
                                    nUpdateSubmitStatusAttempts++;
                                    Debug.getInstance().log("Attempting to change status in HUE from Updating to Ready To Send for PO " + po.getPONumber());
                                    Debug.getInstance().log("Failure attempting to set status in HUE");
                                    Debug.getInstance().log("Attempting status update #" + nUpdateSubmitStatusAttempts);
                                }
                            }
                        } else {
                            //FAILED attempt to send order attachments
                            nSendAttachmentAttempts++;
                            Debug.getInstance().log("Current Order Submit for PO " + po.getPONumber());
                            Debug.getInstance().log("Failure attempting to send attachments to HUE");
                            Debug.getInstance().log("Number of attachments to send in addition to the order PDF = " + atts.length);
                            Debug.getInstance().log("Attempting submission #" + nSendAttachmentAttempts);
                        }
                    }

                    // After three failed tries, nReturn holds the last non-1 result, and the user
                    // is told to send the attachment information by other means.
                    if (!bAttachmentsSent) {
                        //Tell the user the attachments failed to send if all three attempts failed.
                        if (bO4) {
                            SendDirectThreadBottle.getInstance().addMessage(nSendThreadID, "Order Submission Response \n", "Your attachment PDF did not send.\nYou will need to email the attachment information to Acme.\nPlease inform OASIS support about this issue.  555-010-0199");
                        } else {
                            norian.swing.Message.msg(cmp, "Order Submission Response \n", "Your attachment PDF did not send.\nYou will need to email the attachment information to Acme.\nPlease inform OASIS support about this issue.  555-010-0199");
                        }
                    }
                } else {
                    // Not accepted: no attachments are sent, but the messages below are still
                    // shown.
                    nReturn = -1;
                }

                // A GET message that is blank or equals none in any case is skipped, and only then
                // is the error message considered.
                if (!NString.blank(jot.getGETMessage()) && !jot.getGETMessage().equalsIgnoreCase("none")) {
                    // These checks are case-sensitive; a lowercase doctype or the
                    // failed-validation marker routes the text into an HTML attachment instead of
                    // a plain message box.
                    if (jot.getGETMessage().contains("<!doctype html>") || jot.getGETMessage().contains("***Failed Validation(s)***")) {
                        if (po != null) {
                            // Create the file to put the html output in
                            File tempFile = new File(TempFile.getTempDirectory() + File.separator + "Validations.html");
                            CHSC_PO_ATTACHMENTS att = null;
                            // With only the marker present, newlines become <br/> so the plain
                            // text keeps its line breaks in a browser; with a doctype, the text is
                            // already HTML and is written unchanged.
                            String responseHTML = "";
                            if (tempFile != null) {
                                // Response returns the html content in ***Failed Validation(s)*** string
                                if (jot.getGETMessage().contains("***Failed Validation(s)***") && !jot.getGETMessage().contains("<!doctype html>")) {
                                    // turn \n into line breaks
                                    responseHTML = jot.getGETMessage().replaceAll("\n", "<br/>");
                                } else if (jot.getGETMessage().contains("<!doctype html>")) {
                                    responseHTML = jot.getGETMessage();
                                }
                                // FileWriter truncates the file, and the writer is closed before
                                // the file is attached so all content is flushed.
                                BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
                                writer.write(responseHTML);
                                writer.close();

                                // create our new attachment
                                Date dateNow = new Date();
                                att = new CHSC_PO_ATTACHMENTS(po.getContext(), po);
                                // The description carries a timestamp from
                                // DateUtil.getDatabaseStandard, and the stored file name adds
                                // .html.
                                String filename = "Failed Validation " + DateUtil.getDatabaseStandard(dateNow);
                                att.setDescription(filename);
                                att.setFileName(filename + ".html");
                                att.setAttachment(tempFile);
                                // save the attachment
                                att.save(po.getContext().getAnyConnection());
                            }

                            // In O4 mode the user gets a link built from the attachment's URI;
                            // otherwise the attachment is opened directly and a dialog explains
                            // where to find it.
                            if (att != null) {
                                if (bO4) {
                                    URICreator uric = new URICreator(att);
                                    SendDirectThreadBottle.getInstance().addMessage(nSendThreadID, "Order Submission Response \n", "You order has recievied Quote/Overage Validation failures.\nA file containing information about these validation failures can be found in the attachments of this order\n" + URLMaker.getInstance().getPageURL(po.getContext(), uric.getURI()));
                                } else {
                                    AttachmentOpener opener = AttachmentOpener.getInstance();
                                    opener.open(cmp, po.getContext(), po, att);
                                    Message.msg(cmp, "Order Submission Response \n", "You order has recievied Quote/Overage Validation failures.\nA file containing information about these validation failures can be found in the attachments of this order and has been opened in your systems default browser.\nPlease check your open browser window(s) for the attached file.");
                                }
                            }
                        }
                    } else {
                        // Any other non-blank message is shown unchanged.
                        if (bO4) {
                            SendDirectThreadBottle.getInstance().addMessage(nSendThreadID, "Order Submission Response \n", jot.getGETMessage());
                        } else {
                            Message.msg(cmp, "Order Submission Response \n", jot.getGETMessage());
                        }
                    }
                } else if (!NString.blank(jot.getGETErrorMessage()) && !jot.getGETErrorMessage().equalsIgnoreCase("none")) {
                    // Error-message path, reached only when the GET message was blank or none.
                    if (bO4) {
                        SendDirectThreadBottle.getInstance().addMessage(nSendThreadID, "ERROR Order Submission Response \n", jot.getGETErrorMessage());
                    } else {
                        Message.msg(cmp, "ERROR Order Submission Response \n", jot.getGETErrorMessage());
                    }
                }
            } else {
                // No GET response at all counts as failure.
                nReturn = -1;
            }
        } catch (Exception CEx) {
            // Any Exception, including from file writing or attachment saving, is logged and turns
            // the result into -1, even after the attachments were sent.
            Debug.getInstance().log(CEx);
            nReturn = -1;
        }
        return nReturn;
    }

    /**
     * Builds the label passed to createJSONAttachments from po.getAction(): 1 gives HOLD, 3
     * CHANGE, 4 CANCEL and 5 RMA Request. Any other action gives HOLD or RELEASE depending on
     * isHoldOrder. Counts are shown one ahead, so a change count of 2 gives CHANGE 3 and a release
     * count of 0 gives RELEASE 1. Each label ends with a space.
     */
    String getActionLabel(CHSC_PO po) {
        String strAction;
        switch (po.getAction()) {
            case 1:
                strAction = "HOLD ";
                break;
            case 3:
                strAction = "CHANGE " + (1 + po.getChangeCount()) + " ";
                break;
            case 4: {
                strAction = "CANCEL ";
            }
            break;
            case 5: {
                strAction = "RMA Request ";
            }
            break;
            default:
                if (po.isHoldOrder()) {
                    strAction = "HOLD ";
                } else {
                    strAction = "RELEASE " + (1 + po.getReleaseCount()) + " ";
                }
                break;
        }

        return strAction;
    }

    /**
     * Writes the text into the progress bar of whichever of the three SendDirect_dialog types cmp
     * is; any other cmp, including null, is ignored, so handleResults also works on the
     * dialog-free path.
     */
    public void setProgressBarStatus(String strStatus) {
        if (cmp instanceof SendDirect_dialog) {
            SendDirect_dialog dialog = (SendDirect_dialog) cmp;
            dialog.getProgressBar().setString(strStatus);
        } else if (cmp instanceof ingen.oasis.orders.editor.rma.SendDirect_dialog) {
            ingen.oasis.orders.editor.rma.SendDirect_dialog dialog = (ingen.oasis.orders.editor.rma.SendDirect_dialog) cmp;
            dialog.getProgressBar().setString(strStatus);
        } else if (cmp instanceof ingen.oasis.orders.editor.cancel.SendDirect_dialog) {
            ingen.oasis.orders.editor.cancel.SendDirect_dialog dialog = (ingen.oasis.orders.editor.cancel.SendDirect_dialog) cmp;
            dialog.getProgressBar().setString(strStatus);
        }
    }

    /**
     * Relabels the dialog's cancel button, with the same three-type dispatch; any other cmp is
     * ignored.
     */
    public void setCancelButton(String strButton) {
        if (cmp instanceof SendDirect_dialog) {
            SendDirect_dialog dialog = (SendDirect_dialog) cmp;
            dialog.getCancelButton().setText(strButton);
        } else if (cmp instanceof ingen.oasis.orders.editor.rma.SendDirect_dialog) {
            ingen.oasis.orders.editor.rma.SendDirect_dialog dialog = (ingen.oasis.orders.editor.rma.SendDirect_dialog) cmp;
            dialog.getCancelButton().setText(strButton);
        } else if (cmp instanceof ingen.oasis.orders.editor.cancel.SendDirect_dialog) {
            ingen.oasis.orders.editor.cancel.SendDirect_dialog dialog = (ingen.oasis.orders.editor.cancel.SendDirect_dialog) cmp;
            dialog.getCancelButton().setText(strButton);
        }
    }

    /**
     * Passes the sending flag to the dialog; run() clears it only after a completed order.
     */
    public void setSending(boolean bSending) {
        if (cmp instanceof SendDirect_dialog) {
            SendDirect_dialog dialog = (SendDirect_dialog) cmp;
            dialog.setSending(bSending);
        } else if (cmp instanceof ingen.oasis.orders.editor.rma.SendDirect_dialog) {
            ingen.oasis.orders.editor.rma.SendDirect_dialog dialog = (ingen.oasis.orders.editor.rma.SendDirect_dialog) cmp;
            dialog.setSending(bSending);
        } else if (cmp instanceof ingen.oasis.orders.editor.cancel.SendDirect_dialog) {
            ingen.oasis.orders.editor.cancel.SendDirect_dialog dialog = (ingen.oasis.orders.editor.cancel.SendDirect_dialog) cmp;
            dialog.setSending(bSending);
        }
    }

    /**
     * Enables or disables the dialog's cancel button; run() uses it to lock the button during the
     * send.
     */
    public void setButtonEnabled(boolean bEnabled) {
        if (cmp instanceof SendDirect_dialog) {
            SendDirect_dialog dialog = (SendDirect_dialog) cmp;
            dialog.getCancelButton().setEnabled(bEnabled);
        } else if (cmp instanceof ingen.oasis.orders.editor.rma.SendDirect_dialog) {
            ingen.oasis.orders.editor.rma.SendDirect_dialog dialog = (ingen.oasis.orders.editor.rma.SendDirect_dialog) cmp;
            dialog.getCancelButton().setEnabled(bEnabled);
        } else if (cmp instanceof ingen.oasis.orders.editor.cancel.SendDirect_dialog) {
            ingen.oasis.orders.editor.cancel.SendDirect_dialog dialog = (ingen.oasis.orders.editor.cancel.SendDirect_dialog) cmp;
            dialog.getCancelButton().setEnabled(bEnabled);
        }
    }

    /**
     * Dialog-free send that reports through SendDirectThreadBottle under nSendThreadID. It posts
     * status 2 while working, 1 on success and -1 on failure, plus message entries for details. It
     * runs inside a transaction opened from the context field, which try-with-resources closes
     * when the method ends; commit happens only on success.
     */
    public  void sendO4() {
        SendDirectThreadBottle.getInstance().updateStatus(nSendThreadID, 2, "Sending...");
        try (UserContext contextT = context.startTransaction()) {
            Debug.getInstance().log("JSONOrderSendThread: Attempting JSON Order Transmit");

            // The transmit uses the transaction's context, while handleResults still uses
            // po.getContext() for attachments.
            JSONOrderTransmit jot = new JSONOrderTransmit(aod, data, po, contextT);
            OrderSendValidator OSV = new OrderSendValidator();

            if (!OSV.Validated(jot, tset, aod)) {
                Debug.getInstance().log("JSONOrderSendThread: NOT Sent");
                throw new Exception("Order Send Cancelled: Pre-Send Validation Failed!\n"
                        + OSV.ErrorMessages.toString());
            }
            // No component is passed, since no dialog exists on this path.
            boolean sent = jot.send(null, tset, aod);

            if (sent) {
                int nThreadID = jot.getThreadID();
                if (nThreadID != -1) {
                    Debug.getInstance().log("JSONOrderSendThread: Sent");
                    SendDirectThreadBottle.getInstance().updateStatus(nSendThreadID, 2, "Sent -- Waiting on Server Processing....");
                    Debug.getInstance().log("JSONOrderSendThread: Start polling for updates on Order send. ThreadID: " + nThreadID);

                    while (true) {
                        // look for finished order
                        Debug.getInstance().log("JSONOrderSendThread: Checking for finished order");
                        boolean bSent = poll(jot, nThreadID);

                        // Unlike run(), there is no visibility check, so polling goes on every 3
                        // seconds until completion, an error or an Exception.
                        if (bSent) {
                            if (isComplete(jot)) {
                                // do completed status updates
                                int nReturn = handleResults(jot, true);
                                if (nReturn == 1) {
                                    // success sending attachment too
                                    SendDirectThreadBottle.getInstance().updateStatus(nSendThreadID, 1, "Successfully sent transaction to factory.");
                                    po.setTransmitted("Y");
                                    // Saved and committed through the transaction context, only
                                    // when handleResults returns 1.
                                    po.save(contextT.getAnyConnection());
                                    contextT.commit();
                                } else {
                                    //NOT success sending attachment too
                                    SendDirectThreadBottle.getInstance().updateStatus(nSendThreadID, -1, "FAILED!");
                                }
                                Debug.getInstance().log("JSONOrderSendThread: Order finished, closing poll.");
                                break;
                            } else {
                                // Same rule as in run(): an incomplete order with no error message
                                // keeps polling.
                                if (!NString.isBlank(jot.getGETErrorMessage())) {
                                    // order failed for server-side reasons
                                    SendDirectThreadBottle.getInstance().updateStatus(nSendThreadID, -1, "FAILED! -- " + jot.getGETMessage());
                                    SendDirectThreadBottle.getInstance().addMessage(nSendThreadID, "Send Direct error","JSONOrderSendThread: SERVER ERROR: " + jot.getGETErrorMessage());
                                    Debug.getInstance().log("JSONOrderSendThread: Error polling for updates");
                                    Debug.getInstance().log("JSONOrderSendThread: GET ERROR: " + jot.getGETError());
                                    Debug.getInstance().log("JSONOrderSendThread: SERVER ERROR: " + jot.getGETErrorMessage());
                                    Debug.getInstance().log("JSONOrderSendThread: Order failed, closing poll.");
                                    break;
                                }
                            }
                        } else if (!bSent) {
                            // error failed on our end for unknown reason
                            Debug.getInstance().log("JSONOrderSendThread: Error polling for updates");
                            Debug.getInstance().log("JSONOrderSendThread: GET ERROR: " + jot.getGETError());
                            Debug.getInstance().log("JSONOrderSendThread: SERVER ERROR: " + jot.getGETErrorMessage());
                            SendDirectThreadBottle.getInstance().updateStatus(nSendThreadID, -1, "FAILED! -- Failed Checking for Updates");
                            SendDirectThreadBottle.getInstance().addMessage(nSendThreadID, "Send Direct error","JSONOrderSendThread: GET ERROR: " + jot.getGETError()+ "\n JSONOrderSendThread: SERVER ERROR: " + jot.getGETErrorMessage());
                            Debug.getInstance().log("JSONOrderSendThread: Order failed, closing poll.");
                            break;
                        } else {
                            Debug.getInstance().log("JSONOrderSendThread: No data found, continue poll.");
                        }

                        Debug.getInstance().log("JSONOrderSendThread: Sleeping ...");
                        Thread.sleep(SLEEP_TIME_O4);
                    }
                } else {
                    // Sent but don't have a threadid
                    Debug.getInstance().log("JSONOrderSendThread: Sent -- ThreadID null");
                    Debug.getInstance().log(jot.getError());
                    SendDirectThreadBottle.getInstance().updateStatus(nSendThreadID, -1, "FAILED! -- Sent but Failed");
                    SendDirectThreadBottle.getInstance().addMessage(nSendThreadID, "Send Direct error", jot.getError());
                }
            } else {
                // NOT Sent
                Debug.getInstance().log("JSONOrderSendThread: NOT Sent");
                Debug.getInstance().log(jot.getError());
                SendDirectThreadBottle.getInstance().updateStatus(nSendThreadID, -1, "FAILED! -- NOT Sent");
                SendDirectThreadBottle.getInstance().addMessage(nSendThreadID, "Send Direct error", jot.getError());
            }
        } catch (Exception ex) {
            Debug.getInstance().log("JSONOrderSendThread: --ERROR--");
            Debug.getInstance().logStackTrace(ex);
            SendDirectThreadBottle.getInstance().updateStatus(nSendThreadID, -1, "DIRECT SEND FAILED! Error sending transaction to factory.");
            // The full stack trace text becomes the user's message, not just the exception text.
            SendDirectThreadBottle.getInstance().addMessage(nSendThreadID, "Send Direct error", Debug.getInstance().getStackTrace(ex));
        }
    }
}

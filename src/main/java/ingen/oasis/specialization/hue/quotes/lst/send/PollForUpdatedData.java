/*
 * Fetches layout data for one project from a remote service and brings it into quotes.
 * startPolling runs a background loop that calls poll while the owning component is visible,
 * sleeping 30 seconds between attempts, and stops once poll reports complete data. poll stores the
 * received JSON as a quote attachment and can offer a dialog that appends its BOM lines to the
 * editor's selected quote through the WFMS worker. saveNewDHData and saveNewDHAttachments take a
 * JSON array of quotes, resolve each to an existing quote from a "DBID:QUOTEID" ProjectID or
 * create a new one, and save the JSON as an attachment. Both overwrite the shared projectID field
 * for each entry.
 */
package ingen.oasis.specialization.hue.quotes.lst.send;

import ingen.oasis.interapp.quotes.IPhaseTransactionSet;
import ingen.oasis.interapp.quotes.IProjectTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSet;
import ingen.oasis.interapp.quotes.IQuoteTransactionSetRow;
import ingen.oasis.projects2.ProjectTransactionSet;
import ingen.oasis.projects2.ProjectTransactionSet_Factory;
import ingen.oasis.quotes2.QuoteTransactionSet;
import ingen.oasis.quotes2.QuoteTransactionSetRow;
import ingen.oasis.quotes2.QuoteTransactionSet_Factory;
import ingen.oasis.quotes2.bom.BOM;
import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.quotes2.data.QUOTE_Factory;
import ingen.oasis.quotes2.editor.IAnyEditor;
import ingen.oasis.specialization.hue.quotes.designhubb.DesignHubbUtil;
import ingen.oasis.specialization.hue.quotes.lst.LitecontrolSubmittalToolUtil;
import ingen.oasis.specialization.hue.quotes.lst.receive.viewer.dialog.ReceiveFromLiteControl_dialog;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.client.Identity;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.projects.CHSC_PROJECT;
import ixraren.chs.projects.CHSC_PROJECTBIDPACKAGE;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import ixraren.swing.Message;
import ixraren.swing.WaitForMe;
import ixraren.swing.WaitForMeMonitor;
import ixraren.swing.WaitForMeStatus;
import ixraren.util.Preferences;

import java.awt.Component;
import java.math.BigDecimal;
import java.net.URL;

import norian.json.JArray;
import norian.json.JObject;
import norian.json.JSONGet;
import norian.util.Debug;
import norian.util.NString;
import norian.util.ThreadBottle;

public class PollForUpdatedData
{
  
  Identity identity;
  String projectID;
  QUOTE quote;
  
  /**
   * Milliseconds for Thread.sleep: 30000 ms is 30 seconds between attempts.
   */
  static final int SLEEP_TIME = 30000; // 30 seconds
  Component cmp;
  UserContext context;
  
  public PollForUpdatedData(Identity identity, UserContext context, Component cmp, String projectID, QUOTE quote)
  {
    this.identity = identity;
    this.context = context;
    this.cmp = cmp;
    this.projectID = projectID;
    this.quote = quote;
  }
  
  public void startPolling()
  {
    ThreadBottle tb = new ThreadBottle("LST" + projectID, 1);
    tb.add(new Runnable()
    {
      @Override
      public void run()
      {
        try
        {
          while (true)
          {
            Debug.getInstance().log("Litecontrol Layout Tool: Scanning for LST data for project ID: " + projectID + " ...");
            // Because of short-circuit evaluation, a null or hidden cmp skips the request
            // entirely. poll returns true whenever the service reports Complete, whether or not
            // the user imported the lines, and that ends the loop.
            if ((cmp != null) && (cmp.isVisible()) && (poll(true)))
            {
              // complete, with data!
              Debug.getInstance().log("Litecontrol Layout Tool: Found data, closing poll.");
              return;
            }
            
            // Checked again after the attempt, so a component that is now closed ends the loop
            // instead of sleeping once more.
            if ((cmp == null) || (!cmp.isVisible()))
            {
              // no longer open
              Debug.getInstance().log("Litecontrol Layout Tool: Editor no longer open, ending poll.");
              return;
            }
            
            // continue to poll
            // two possible outcomes:
            // (1) no dialog was shown, so screen is still open
            // (2) dialog was shown, but values were not imported...
            //
            
            Debug.getInstance().log("Litecontrol Layout Tool: No data found, continue poll.");
            
            Debug.getInstance().log("Litecontrol Layout Tool: Sleeping ...");
            // An interruption during sleep throws into the catch below, which logs it and ends
            // polling.
            Thread.sleep(SLEEP_TIME);
          }
          
        }
        catch (Exception ex)
        {
          // Any exception escaping the loop ends polling for good; nothing restarts it.
          Debug.getInstance().log("Litecontrol Layout Tool: " + Debug.getInstance().getStackTrace(ex));
        }
        
      } // run
    }); // thread bottle new runnable
    tb.start();
  }
  
  /**
   * Makes one GET request and returns the service's Complete flag. It returns false on a null
   * response, an error reply or a failed request. With bPromptToImport false, complete data is
   * only saved as an attachment and never applied to the quote.
   */
  public boolean poll(boolean bPromptToImport)
  {
    boolean bComplete = false;
    
    // url
    JObject jIdentity = ingen.oasis.specialization.hue.quotes.lst.identity.Identity.getIdentity(identity);
    
    // This fixed API path is appended to the base URL that LitecontrolSubmittalToolUtil builds for
    // the context.
    String strApi = "/API?ajax=OasisLiteHubbService&api=GetProjectByID";
    URL url = LitecontrolSubmittalToolUtil.getLSTURL(context, strApi);
    
    try
      {
        // setup http get
        JSONGet jGet = new JSONGet(url);
        // The project ID, the identity JSON and the agency number travel as request properties,
        // not in the URL.
        jGet.addRequestProperty("ProjectID", projectID);
        jGet.addRequestProperty("Identity", jIdentity.getJSON());
        jGet.addRequestProperty("AgencyID", identity.getOSNumber());
        
        // make request
        JObject jResponse = jGet.get();
        
        if (jResponse != null)
        {
          // check for error
          if (!NString.blank(jResponse.getStringForKey("Error")))
          {
            // A non-blank Error is shown to the user and logged. bComplete stays false, so the
            // polling loop tries again.
            String errorMessage = jResponse.getStringForKey("Error");
            Message.msg(cmp, "Litecontrol Layout Tool Processing Error", "Error Returned From Service: \n\n" + errorMessage);
            Debug.getInstance().log("Litecontrol Layout Tool: " + errorMessage);
          }
          else
          {
            // When Complete is false, nothing is saved and the method returns false.
            bComplete = jResponse.getBooleanForKey("Complete");
            if(bComplete){
              
              try
              {
                // Data carries the layout as JSON text. If parsing it fails, the inner catch
                // reports the error, but bComplete is already true, so polling still stops.
                String strData = jResponse.getStringForKey("Data");
                
                JObject jQuote = new JObject(strData);
                
                // The attachment is built before the dialog, so it is saved whether or not the
                // user imports. An empty tag value means received but not applied.
                CHSC_QUOTE_ATTACHMENTS att = new CHSC_QUOTE_ATTACHMENTS(context, quote);
                String filename = "Litecontrol Layout Received - " + projectID;
                att.setDescription(filename);
                att.setFileName(filename + ".json");
                att.setAttachment(jQuote.getJSON().getBytes());
                att.setTagKey(LitecontrolSubmittalToolUtil.getReceiveAttachmentTagKey());
                att.setTagValue("");
                
                if (bPromptToImport)
                {
                  ReceiveFromLiteControl_dialog receiveDialog = new ReceiveFromLiteControl_dialog(Frame.getAFrame());
                  boolean bReceive = receiveDialog.activate(cmp, context, jQuote);
                  if (bReceive)
                  {
                    
                    JArray jBOM = jQuote.getArrayForKey("BOM");
                    // Lines are applied only when the BOM has entries and cmp is an IAnyEditor.
                    // The target BOM and transaction set come from that editor's current
                    // selection.
                    if ((jBOM != null) && (jBOM.getSize() > 0) && (cmp instanceof IAnyEditor))
                    {
                      IAnyEditor ed = (IAnyEditor) cmp;
                      BOM bom = ed.getSelectedBOM();
                      IQuoteTransactionSet qts = ed.getSelectedQuoteTransactionSet();
                      if (qts instanceof QuoteTransactionSet)
                      {
                        QuoteTransactionSet ts = (QuoteTransactionSet) qts;
                        
                        // passInformation must run before WaitForMe.activate, because run reads ts
                        // and jBOM.
                        WFMS mon = new WFMS();
                        mon.passInformation(ts, jBOM);
                        
                        WaitForMe.activate(cmp, "Adding lines from Litecontrol Layout Tool ...", mon);
                        
                        // rebind
                        bom.rebind();
                        // Commits whether or not WFMS reported success, so any rows it added
                        // before a failure are committed too.
                        context.commit();
                        
                        // Only a fully successful apply tags the attachment APPLIED; otherwise the
                        // tag stays empty.
                        if(mon.isSuccessfullyApplied()){
                          
                          // mark this attachment as received and applied
                          att.setTagValue("APPLIED");
                          
                        }
                      } // if quote transaction set
                    } // if anything
                  } // if received
                } // if prompt
                
                // save attachment to database
                att.save(context.getAnyConnection());
              }
              catch (Exception ex)
              {
                // A failure while handling complete data is logged and shown, yet poll still
                // returns true.
                Debug.getInstance().log("Litecontrol Layout Tool: " + Debug.getInstance().getStackTrace(ex));
                Message.msg(cmp, "Litecontrol Layout Tool Error", ex);
              }
              
            } // if complete
          }
          
        }// if not null
      }
      catch (Exception ex)
      {
        // A failed request returns false, so the loop sleeps and retries.
        Debug.getInstance().log("Litecontrol Layout Tool: " + Debug.getInstance().getStackTrace(ex));
        Message.msg(cmp, "Litecontrol Layout Tool Processing Error", ex);
      }
    
    return(bComplete);
  }
  
  /**
   * Handles each JSON quote in turn. It finds or creates the project, phase and quote, appends BOM
   * rows, attaches the JSON, then saves and commits. If one entry fails, it is logged and the loop
   * moves on to the next.
   */
  public void saveNewDHData(JArray jQuotes) throws Exception
  {
    for (int i = 0; i < jQuotes.getSize(); i++)
    {
      // These are reset for every entry, so objects from a previous entry are never saved for this
      // one.
      CHSC_PROJECT project = null;
      IProjectTransactionSet projectTset = null;
      IPhaseTransactionSet phaseTset = null;
      QuoteTransactionSet quoteTset = null;
      CHSC_PROJECTBIDPACKAGE phase = null;
      QUOTE tQuote = null;
      
      JObject jQuote = jQuotes.getObject(i);
      
      try
      {
        // A non-blank ProjectID targets an existing quote. A blank or missing one creates a new
        // project, phase and quote.
        if (!NString.blank(jQuote.getStringForKey("ProjectID")))
        {
          // save to existing quote GUID
          projectID = jQuote.getStringForKey("ProjectID");
          
          // format must be "<DBID>:<QUOTEID>"
          String[] strSplit = projectID.split(":");
          // For example, "DB1:42" splits into DBID "DB1" and quote 42. A value with no colon or
          // more than one colon leaves everything null, so nothing is attached or saved for that
          // entry.
          if (strSplit.length == 2)
          {
            String strDBID = strSplit[0];
            // A non-numeric quote part throws NumberFormatException, which the outer catch logs. A
            // quote ID of -1 is treated as not given.
            int nQuoteID = Integer.valueOf(strSplit[1]);
            
            if ((!NString.blank(strDBID)) && (nQuoteID != -1))
            {
              // get actual quote here
              tQuote = QUOTE_Factory.getInstance().getQuote(context, strDBID, nQuoteID);
              
              if (tQuote != null)
              {
                // does this belong to a phase?
                project = CHSC_PROJECT.getProject(context, tQuote.getParentDBID(), tQuote.getParentID());
                // A quote that sits under a project is reached through the project's transaction
                // set, so the phase and quote saves below act on the sets that were loaded.
                if (project != null)
                {
                  // yes, belongs to a project
                  
                  // get transaction set
                  projectTset = ProjectTransactionSet_Factory.getInstance().getTransactionSetForProject(cmp, context, project);
                  
                  // get the right phase
                  for (IPhaseTransactionSet pT : projectTset.getPhases())
                  {
                    // is this the one?
                    if (pT.getPhase().getPackageID() == tQuote.getParentSubID())
                    {
                      // yes, load this transaction set
                      phaseTset = pT;
                      // The first phase whose package ID equals the quote's parent sub ID is
                      // loaded, and the search stops there.
                      phaseTset.loadPhase(false);
                      break;
                    }
                  } // for each phase
                    // total failure if could not find, because database is corrupt
                    // but wait let's forge ahead anyways
                    
                  // get our phase
                  phase = phaseTset.getPhase();
                  
                  // get quote
                  for (IQuoteTransactionSet qT : phaseTset.getQuotes())
                  {
                    // Quote IDs are compared within the loaded phase, and tQuote is then replaced
                    // by the quote object held by the matching set.
                    if (qT.getQuote().getQuoteID() == tQuote.getQuoteID())
                    {
                      // yes, load this transaction set
                      quoteTset = (QuoteTransactionSet) qT;
                      break;
                    }
                  } // for each quote!
                  
                  // get quote
                  tQuote = quoteTset.getQuote();
                }
                else
                {
                  // no, does not belong to a project
                  quoteTset = (QuoteTransactionSet) QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(cmp, context,
                      strDBID, nQuoteID);
                  // A quote that belongs to no project gets its own transaction set straight from
                  // the factory.
                  tQuote = quoteTset.getQuote();
                }
              } // if quote here
              
            } // if DBID and Quote ID are good
          } // if split length is good
        }
        else
        {
          // create new project, phase and quote
          project = new CHSC_PROJECT(context);
          // Each new level comes from its parent's set: project set, then phase, then quote.
          projectTset = new ProjectTransactionSet(context, project);
          phaseTset = projectTset.newPhase();
          quoteTset = (QuoteTransactionSet) phaseTset.newQuote();
          
          tQuote = quoteTset.getQuote();
          phase = phaseTset.getPhase();
          // rename within reason
          
          if (!NString.blank(jQuote.getStringForKey("ProjectName")))
            project.setProjectName(jQuote.getStringForKey("ProjectName"));
          
          // The names from the JSON replace the defaults only when they are non-blank.
          if (!NString.blank(jQuote.getStringForKey("PhaseName")))
            phase.setPackageName(jQuote.getStringForKey("PhaseName"));
          
          if (!NString.blank(jQuote.getStringForKey("BidName")))
            tQuote.setBidName(jQuote.getStringForKey("BidName"));
          
          // formulate projectID
          projectID = tQuote.getDBID() + ":" + tQuote.getQuoteID();
          
        }
        
        // now save attachment, if possible
        if ((tQuote != null) && (quoteTset != null))
        {
          // An attachment is built only when both the quote and its transaction set were resolved.
          CHSC_QUOTE_ATTACHMENTS att = new CHSC_QUOTE_ATTACHMENTS(context, tQuote);
          String filename = "DesignHUBB Received - " + projectID;
          att.setDescription(filename);
          att.setFileName(filename + ".json");
          att.setTagKey(DesignHubbUtil.DESIGN_HUBB_ATT);
          att.setAttachment(jQuote.getJSON().getBytes());
          
          // now load BOM
          JArray jBOM = jQuote.getArrayForKey("BOM");
          // Only an entry with BOM lines gets its attachment saved, tagged APPLIED, and confirmed
          // by a message.
          if ((jBOM != null) && (jBOM.getSize() > 0))
          {
            // Rows are appended after the existing ones. nRow advances even when a line fails, so
            // with 3 existing rows the BOM lines go to indexes 3, 4, 5, and so on.
            int nRow = quoteTset.getRows().size();
            for (int n = 0; n < jBOM.getSize(); n++)
            {
              try
              {
                JObject jLine = jBOM.getObject(n);
                IQuoteTransactionSetRow row = quoteTset.addRow(nRow);
                row.setPartNumber(jLine.getStringForKey("PartNum"));
                row.setQuantity(new BigDecimal(jLine.getIntegerForKey("Qty")));
                // Every line gets the same mapped manufacturer; the JSON line does not supply one.
                String strMfg = BrandMapping.getInstance().getOASISManufacturer(context, "NXLC");
                row.setManufacturerID(strMfg);
                QuoteTransactionSetRow qtsr = (QuoteTransactionSetRow) row;
                // Price lookup runs unless the AutoPrice preference is off; it defaults to true.
                if (Preferences.get("ixraren.chs.quotes.QuoteDetailTable.AutoPrice", true))
                {
                  qtsr.doLookup(cmp);
                }
                
                // recalculate here
                if (row.getQuoteLine() instanceof QUOTELINE)
                {
                  QUOTELINE q = (QUOTELINE) row.getQuoteLine();
                  // The line is recalculated inside the quote's recalculating flag. Then the whole
                  // transaction set recalculates, and the row is committed before the next line.
                  q.getQuote().setRecalculating(true);
                  q.recalculate();
                  q.getQuote().setRecalculating(false);
                }
                qtsr.getTransactionSet().recalculate();
                context.commit();
                
              }
              catch (Exception ex)
              {
                // A failing line is logged and skipped, and the remaining lines are still added.
                ixraren.util.Debug.log(ex);
              }
              nRow++;
            }// for
            
            // mark this attachment as received and applied
            att.setTagValue("APPLIED");
            
            // save and commit attachment to database
            att.save(context.getAnyConnection());
            context.commit();
            
            Message.msg(cmp, "New Project from DesignHUBB", "New Project from DesignHUBB saved with projectID: " + projectID);
            
          } // bom is good
          
        } // quote non null
        
        // save to database
        if (quoteTset != null)
        {
          // Saves run from child to parent: the quote set, then the phase set, then the project.
          // After that the project set is unlocked and everything is committed.
          quoteTset.save(context);
        }
        
        if (phaseTset != null)
        {
          phaseTset.save(context, true);
        }
        
        if (project != null)
        {
          project.save(context.getAnyConnection());
        }
        
        // set unlock as this is unlocked
        if (projectTset != null)
        {
          projectTset.setLock(false);
        }
        
        context.commit();// the final commit
        
      } // try
      catch (Exception ex)
      {
        // Only logged, with no message to the user. Rows committed earlier for this entry stay in
        // place.
        Debug.getInstance().log(ex);
        tQuote = null;
      }
      
    } // for each project
    
  } // save new DH data

  /**
   * Stores each JSON quote as an attachment only. It uses the existing quote from "DBID:QUOTEID"
   * or a new standalone quote, and adds no project, phase or BOM rows. Each entry is committed on
   * its own, and a failing entry is logged and skipped.
   */
  public void saveNewDHAttachments(JArray jQuotes) throws Exception
  {
    for (int i = 0; i < jQuotes.getSize(); i++)
    {
      QUOTE tQuote = null;
      JObject jQuote = jQuotes.getObject(i);
      
      try
      {
        if (!NString.blank(jQuote.getStringForKey("ProjectID")))
        {
          // save to existing quote GUID
          projectID = jQuote.getStringForKey("ProjectID");
          
          // format must be "<DBID>:<QUOTEID>"
          String[] strSplit = projectID.split(":");
          if (strSplit.length == 2)
          {
            String strDBID = strSplit[0];
            int nQuoteID = Integer.valueOf(strSplit[1]);
            
            if ((!NString.blank(strDBID)) && (nQuoteID != -1))
            {
              // get actual quote here
              tQuote = QUOTE_Factory.getInstance().getQuote(context, strDBID, nQuoteID);
            } // if DBID and Quote ID are good
          } // if split length is good
        }
        else
        {
          // create new quote
          tQuote = QUOTE_Factory.getInstance().newCHSC_QUOTE(context);
          
          // formulate projectID
          projectID = tQuote.getDBID() + ":" + tQuote.getQuoteID();
          
        }
        
        // An entry with a bad ID format, a quote ID of -1, or a null quote from the factory is
        // skipped without a message.
        if (tQuote != null)
        {
          CHSC_QUOTE_ATTACHMENTS att = new CHSC_QUOTE_ATTACHMENTS(context, tQuote);
          String filename = "DesignHUBB Received - " + projectID;
          att.setDescription(filename);
          att.setFileName(filename + ".json");
          att.setTagKey(DesignHubbUtil.DESIGN_HUBB_ATT);
          att.setAttachment(jQuote.getJSON().getBytes());
          
          att.save(context.getAnyConnection());
          // The attachment and the quote are both saved, then committed, for each entry. The tag
          // value is never set here.
          tQuote.save(context.getAnyConnection());
          
          context.commit();
          
        } // non null quote
        
      } // try
      catch (Exception ex)
      {
        Debug.getInstance().log(ex);
      }
      
    } // for quotes count
    
  } // save new DH Attachments

  
  /**
   * This is the worker run under WaitForMe. It gets its monitor through setMonitor and its rows
   * through passInformation, and run reports progress as it appends rows. bSuccess is true only
   * when every line was added without an exception.
   */
  private class WFMS implements WaitForMeStatus
  {
    
    WaitForMeMonitor mon;
    QuoteTransactionSet ts;
    JArray jBOM;
    boolean bSuccess;
    
    public void run()
    {
      try
      {
        mon.setComments("Adding lines from Litecontrol Layout Tool...");
        mon.setStatus(0, "Initializing");
        
        int nRow = ts.getRows().size();
        int nCount = 0;
        
        // create option HEADER
        IQuoteTransactionSetRow rowOption = ts.addRow(nRow);
        // A header row with code "H" goes in before the BOM lines. It is named from the outer
        // quote field, not from ts.
        rowOption.setPartNumber(LitecontrolSubmittalToolUtil.getNextLiteControlOptionName(quote));
        rowOption.setCode("H");
        nRow++;
        
        // now do all BOM
        for (int n = 0; n < jBOM.getSize(); n++)
        {
          JObject jLine = jBOM.getObject(n);
          IQuoteTransactionSetRow row = ts.addRow(nRow);
          LitecontrolSubmittalToolUtil.createQuoteRowFromJSON(cmp, context, jLine, row);
          nRow++;
          
          nCount++;
          // Progress is updated after each line. For example, 3 of 8 lines gives 300/8 = 37,
          // because integer division rounds down. poll starts this only for a non-empty BOM, so
          // getSize is at least 1.
          int nPercent = (nCount * 100) / jBOM.getSize();
          mon.setStatus(nPercent, "Adding lines");
          
        }
        
        mon.setStatus(100, "Finished");
        bSuccess = true;
      }
      catch (Exception ex)
      {
        // The first failure stops the remaining lines, but rows already added stay. bSuccess false
        // keeps the attachment untagged.
        Message.msg(cmp, "Error applying lines from Litecontrol Layout Tool", ex);
        bSuccess = false;
      }
    }
    
    public boolean cancel()
    {
      throw new UnsupportedOperationException("Not supported yet.");
    }
    
    public void setMonitor(WaitForMeMonitor mon)
    {
      this.mon = mon;
    }
    
    public void passInformation(QuoteTransactionSet ts, JArray jBOM)
    {
      this.ts = ts;
      this.jBOM = jBOM;
    }
    
    public boolean isSuccessfullyApplied()
    {
      return(bSuccess);
    }
    
    // end inner class
  }
  
}

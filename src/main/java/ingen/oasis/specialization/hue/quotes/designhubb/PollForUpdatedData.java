/*
 * Polls a remote service for data tied to a quote's project. When data arrives, it saves that data
 * as a JSON attachment on a quote and can also append its BOM lines as quote rows. startPolling
 * runs poll on a background ThreadBottle every SLEEP_TIME ms while the editor component is
 * visible, and stops once poll reports completion. poll and pollAll each make two calls:
 * GetPublicKey, whose key RSA-encrypts a fresh AES key, then GetProjectID or GetProjectList, whose
 * reply carries an encrypted key that this call's private key unlocks to decrypt the payload.
 * pollAll passes its quote list to saveNewDHData or saveNewDHAttachments, which share the
 * projectID field and write through getReceivedTempFile.
 */
package ingen.oasis.specialization.hue.quotes.designhubb;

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
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Service;
import ingen.oasis.specialization.hue.supervisor.client.Identity;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.projects.CHSC_PROJECT;
import ixraren.chs.projects.CHSC_PROJECTBIDPACKAGE;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import ixraren.swing.Message;
import ixraren.swing.Question;
import ixraren.swing.WaitForMe;
import ixraren.swing.WaitForMeMonitor;
import ixraren.swing.WaitForMeStatus;
import ixraren.util.Preferences;

import java.awt.Component;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.URL;
import java.security.KeyPair;
import java.util.Base64;

import javax.crypto.SecretKey;

import norian.io.TempFile;
import norian.json.JArray;
import norian.json.JObject;
import norian.json.JSONGet;
import norian.secure.AES;
import norian.secure.RSA;
import norian.util.Debug;
import norian.util.NString;
import norian.util.ThreadBottle;

/*
	Calls are made to the service every 30 seconds until:
		1) DATA received, or
		2) Quote Editor closes

	Received data will be stored as an attachment to the quote but not otherwise changed, UNLESS the user requests
	that the quote lines from the received data be added to the quote. Once the quote is updated, the attachment tag
	value will be set to APPLIED.
*/
public class PollForUpdatedData
	{
	/**
	 * Its values are copied into the JSON Identity object that is sent as a request header on
	 * every service call.
	 */
	Identity identity = null;
	/**
	 * Used in the thread name, as the value encrypted for GetProjectID and in attachment and temp
	 * file names; saveNewDHData and saveNewDHAttachments overwrite it with each quote they
	 * process.
	 */
	String projectID = null;
	/**
	 * The quote that poll attaches received data to.
	 */
	QUOTE quote = null;
	/**
	 * Pause between attempts in milliseconds: 30000 ms is 30 seconds.
	 */
	static final int SLEEP_TIME = 30000;
	/**
	 * The editor component: its visibility decides whether polling continues, it parents the
	 * dialogs, and when it is an IAnyEditor poll takes the selected BOM and transaction set from
	 * it.
	 */
	Component cmp = null;
	/**
	 * Supplies the service URL, the database connection and the commit for every save.
	 */
	UserContext context = null;
	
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
		// The loop runs on its own ThreadBottle, so network calls and sleeps happen off the
		// caller's thread.
		ThreadBottle tb = new ThreadBottle("DesignHub_" + projectID, 1);
		tb.add
			(
			new Runnable()
				{
				public void run()
					{
					try
						{
						// The loop ends only by a return or by an exception; an
						// InterruptedException from sleep is logged by the catch below and also
						// ends the thread.
						while(true)
							{
							Debug.getInstance().log("DesignHUBB: Scanning for DesignHUBB data for project ID: " + projectID + " ...");
							// Visibility is checked before each request, so nothing is sent once
							// the editor is hidden; poll(false) keeps connection failures to log
							// lines instead of message boxes.
							if(cmp != null && cmp.isVisible() && poll(false))
								{
								Debug.getInstance().log("DesignHUBB: Found data, closing poll.");
								return;
								}
								
							// Covers a null or hidden component both before and after a poll that
							// found nothing.
							if(cmp == null || !cmp.isVisible())
								{
								Debug.getInstance().log("DesignHUBB: Editor no longer open, ending poll.");
								return;
								}
							Debug.getInstance().log("DesignHUBB: No data found, continue poll.");
							Debug.getInstance().log("DesignHUBB: Sleeping ...");
							// With no data and the editor open for 95 seconds, requests start at
							// about 0, 30, 60 and 90 seconds, plus the time each request takes.
							Thread.sleep(SLEEP_TIME);
							}
						}
					catch(Exception ex)
						{
						Debug.getInstance().log("DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
						}
					}
				}
			);
		tb.start();
		}
		
	/**
	 * Returns true when the GetProjectID reply has Complete set, and that value is kept even if
	 * decryption or saving later fails. bOneTime true also shows dialogs for GetPublicKey
	 * failures.
	 */
	public boolean poll(boolean bOneTime)
		{
		boolean bComplete = false;
		JObject jRequest = new JObject();
		// This Identity object is sent as a header on both the GetPublicKey and GetProjectID
		// calls.
		JObject jIdentity = new JObject();
		jRequest.set("Identity", jIdentity);
		jIdentity.set("DBCode", identity.getDBCode());
		jIdentity.set("DBID", identity.getDBID());
		jIdentity.set("FullName", identity.getFullName());
		jIdentity.set("OSNumber", identity.getOSNumber());
		jIdentity.set("Security", identity.getSecurity());
		jIdentity.set("UserID", identity.getUserID());
		jRequest.set("ProjectID", projectID);

		URL url = null;
		String strProjectID = null;
		String strPublicKey = null;
		String strAESKey = null;
		KeyPair keyPair = null;
		
		try
			{
			// create an rsa key pair for this call to the service
			keyPair = RSA.generateRSAKeyPair();
				
			// call GetPublicKey to create a shared key for AES encryption
			String strApi = "/API?ajax=OasisDesignHubbService&api=GetPublicKey";
			String publicKey = null;
			
			// The full endpoint URL comes from the user context plus the API path.
			url = Service.getURL(context, strApi);
	
			// add properties to the request
			JSONGet jGet = new JSONGet(url);
			jGet.addRequestProperty("Identity", jIdentity.getJSON());
	
			// call the endpoint
			JObject jResponse = jGet.get();
	
			// A null reply jumps to the outer catch, which logs it; the key strings stay null, and
			// the GetProjectID call below still runs.
			if(jResponse == null)
				throw(new Exception("No response found"));
			try
				{
				// An Error value takes precedence over PublicKey; if both are blank, publicKey
				// stays null and no keys are prepared.
				if(!NString.blank(jResponse.getStringForKey("Error")))
					{
					String errorMessage = jResponse.getStringForKey("Error");
					Debug.getInstance().log("DesignHUBB: " + errorMessage);
					if(bOneTime)
						Message.msg(cmp, "DesignSuite Connnection failed", "Exception Returned From Service: \n\n" + errorMessage);
					}
				else if(!NString.blank(jResponse.getStringForKey("PublicKey")))
					publicKey = jResponse.getStringForKey("PublicKey");
				}
			catch(Exception ex)
				{
				Debug.getInstance().log("DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
				if(bOneTime)
					Message.msg(cmp, "Error: ", ex);
				}
			// Runs only with a service key: the project ID is AES-encrypted, the local RSA public
			// key is Base64-encoded for the reply, and a new AES key, Base64-encoded, is
			// RSA-encrypted with the service's public key.
			if(!NString.blank(publicKey))
				{
				strProjectID = AES.encryptAES128(projectID);
				SecretKey aesKey = AES.getAESSecretKey();
				strPublicKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
				strAESKey = RSA.encryptRSA(Base64.getEncoder().encodeToString(aesKey.getEncoded()), publicKey);
				}
			}
		catch(Exception ex)
			{	
			Debug.getInstance().log("DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
			}

		jRequest = new JObject();
		
		// Second call: it sends the encrypted values prepared above and asks whether data for this
		// project is ready.
		String strApi = "/API?ajax=OasisDesignHubbService&api=GetProjectID";
			
		try
			{
			url = Service.getURL(context, strApi);
			}
		catch(Exception ex)
			{	
			Debug.getInstance().log("DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
			}
		
		try
			{
			// All four values travel as request properties rather than a body; any left null by a
			// failed first call are passed as they are.
			JSONGet jGet = new JSONGet(url);
			jGet.addRequestProperty("ProjectID", strProjectID);
			jGet.addRequestProperty("AKey", strAESKey);
			jGet.addRequestProperty("PublicKey", strPublicKey);
			jGet.addRequestProperty("Identity", jIdentity.getJSON());
	
			// call the endpoint
			JObject jResponse = jGet.get();
			if(jResponse != null)
				{
				if(!NString.blank(jResponse.getStringForKey("Error")))
					{
					String errorMessage = jResponse.getStringForKey("Error");
					Debug.getInstance().log("DesignHUBB: " + errorMessage);
					}
				else
					{
					// Complete is stored before any decryption, so it decides the return value on
					// its own.
					bComplete = jResponse.getBooleanForKey("Complete");
					if(bComplete)
						{
						try
							{	
							// The reply's AKey is a secret RSA-encrypted for the public key sent
							// above, so only this call's private key recovers it; the DATA field
							// is then AES-decrypted with that secret.
							String strEncryptedKey = jResponse.getStringForKey("AKey");
							String strMyPrivateKey = Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
							
							if(!NString.blank(strEncryptedKey) && !NString.blank(strMyPrivateKey))
								{
								String strSecretKey = RSA.decryptRSA(strEncryptedKey, strMyPrivateKey);
								String strDecrypt = AES.decryptAES128(jResponse.getStringForKey("DATA"), strSecretKey);
								if(!NString.blank(strDecrypt))
									{
									// The decrypted payload is parsed once and used for the temp
									// file, the dialog summary and the BOM lines.
									JObject jQuote = new JObject(strDecrypt);
									
									
									// Save attachment to quote
									File tempFile = getReceivedTempFile(projectID);
								
									CHSC_QUOTE_ATTACHMENTS att = null;
									// The writer is closed before the file is set on the
									// attachment, so the full JSON is on disk first.
									BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
									writer.write(jQuote.getJSON());
									writer.close();
									att = new CHSC_QUOTE_ATTACHMENTS(context, quote);
									String filename = "DesignHUBB Received - " + projectID;
									att.setDescription(filename);
									att.setFileName(filename + ".json");
									att.setAttachment(tempFile);
									// The tag key marks the attachment as received DesignHUBB
									// data; the tag value becomes APPLIED only if lines are added.
									att.setTagKey(DesignHubbUtil.DESIGN_HUBB_ATT);
									
									// Ask if the lines found in this attachment should be added to the current quote
									String strAnswer =
											Question.question
											(
												cmp,
												"DesignSuite Data Received",
												"The following data has been received from the DesignSuite Service. A file containing this infomation has been saved to the quote. \n"
												+ "If you would like to append the received data to the bottom of the quote, please select Apply.\n\n"
												+ DesignHubbUtil.getQuoteDataFromJSON(jQuote),
												"Apply",
												"Cancel"
											);
									
									// Only an exact "Apply" answer adds lines; any other answer
									// leaves the quote rows unchanged.
									if(!NString.blank(strAnswer) && NString.equals(strAnswer, "Apply"))
										{
										if(jQuote != null)
											{
											JArray jBOM = jQuote.getArrayForKey("BOM");
											// Lines are added only for a non-empty BOM and an
											// IAnyEditor whose selected transaction set is a
											// QuoteTransactionSet; otherwise the attachment is
											// saved without the APPLIED value.
											if(jBOM != null && jBOM.getSize() > 0 && cmp instanceof IAnyEditor)
												{
												IAnyEditor ed = (IAnyEditor) cmp;
												BOM bom = ed.getSelectedBOM();
												IQuoteTransactionSet qts = ed.getSelectedQuoteTransactionSet();
												if(qts instanceof QuoteTransactionSet)
													{
													QuoteTransactionSet ts = (QuoteTransactionSet) qts;
													// The transaction set and BOM must be passed in
													// before activate, because WFMS.run reads both.
													WFMS mon = new WFMS();
													mon.passInformation(ts, jBOM);
													WaitForMe.activate(Frame.getAFrame(), "Adding lines from DesignSuite ...", mon);
													bom.rebind();	
													
													// Change DesignHUBB tag
													att.setTagValue("APPLIED");
													}
												}
											}	
										}
									// The attachment is saved whatever the answer, as the dialog states.
									att.save(context.getAnyConnection());
									// The commit follows the attachment save so the received file
									// is kept whatever the user answered.
									context.commit();
									}
								}				
							}
						catch(Exception ex)
							{
							// These errors are shown even when bOneTime is false, parented to any
							// available frame rather than cmp.
							Debug.getInstance().log("DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
							Message.msg(Frame.getAFrame(), "DesignSuite Error", ex);
							}
						}
					}
				}
			}
		catch(Exception ex)
			{	
			Debug.getInstance().log("DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
			}
		return bComplete;
		}
		
	/**
	 * Same two-step exchange as poll, but it encrypts the identity's OSNumber as AgencyID, calls
	 * GetProjectList and always shows errors to the user. Returns the reply's Complete flag.
	 */
	public boolean pollAll()
		{
		boolean bComplete = false;
		JObject jRequest = new JObject();
		JObject jIdentity = new JObject();
		jRequest.set("Identity", jIdentity);
		jIdentity.set("DBCode", identity.getDBCode());
		jIdentity.set("DBID", identity.getDBID());
		jIdentity.set("FullName", identity.getFullName());
		jIdentity.set("OSNumber", identity.getOSNumber());
		jIdentity.set("Security", identity.getSecurity());
		jIdentity.set("UserID", identity.getUserID());
		jRequest.set("ProjectID", projectID);

		URL url = null;
		String strAgencyID = null;
		String strPublicKey = null;
		String strAESKey = null;
		KeyPair keyPair = null;
		
		try
			{
			// create an rsa key pair for this call to the service
			keyPair = RSA.generateRSAKeyPair();
				
			// call GetPublicKey to create a shared key for AES encryption
			String strApi = "/API?ajax=OasisDesignHubbService&api=GetPublicKey";
			String publicKey = null;
			
			url = Service.getURL(context, strApi);
	
			// add properties to the request
			JSONGet jGet = new JSONGet(url);
			jGet.addRequestProperty("Identity", jIdentity.getJSON());
	
			// call the endpoint
			JObject jResponse = jGet.get();
	
			if(jResponse == null)
				throw(new Exception("No response found"));
			try
				{
				if(!NString.blank(jResponse.getStringForKey("Error")))
					{
					String errorMessage = jResponse.getStringForKey("Error");
					Debug.getInstance().log("DesignHUBB: " + errorMessage);
					Message.msg(cmp, "DesignSuite Connnection failed", "Exception Returned From Service: \n\n" + errorMessage);
					}
				else if(!NString.blank(jResponse.getStringForKey("PublicKey")))
					publicKey = jResponse.getStringForKey("PublicKey");
				}
			catch(Exception ex)
				{
				Debug.getInstance().log("DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
				Message.msg(cmp, "Error: ", ex);
				}
			if(!NString.blank(publicKey))
				{
				// The agency value sent is the encrypted OSNumber, so the list covers the agency,
				// not one project.
				strAgencyID = AES.encryptAES128(identity.getOSNumber());
				SecretKey aesKey = AES.getAESSecretKey();
				strPublicKey = Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded());
				strAESKey = RSA.encryptRSA(Base64.getEncoder().encodeToString(aesKey.getEncoded()), publicKey);
				}
			}
		catch(Exception ex)
			{	
			Debug.getInstance().log("DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
			}

		jRequest = new JObject();
		
		String strApi = "/API?ajax=OasisDesignHubbService&api=GetProjectList";
			
		try
			{
			url = Service.getURL(context, strApi);
			}
		catch(Exception ex)
			{	
			Debug.getInstance().log("DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
			}
			
		try
			{
			JSONGet jGet = new JSONGet(url);
			jGet.addRequestProperty("AgencyID", strAgencyID);
			jGet.addRequestProperty("AKey", strAESKey);
			jGet.addRequestProperty("PublicKey", strPublicKey);
			jGet.addRequestProperty("Identity", jIdentity.getJSON());
	
			// call the endpoint
			JObject jResponse = jGet.get();
			if(jResponse != null)
				{
				if(!NString.blank(jResponse.getStringForKey("Error")))
					{
					String errorMessage = jResponse.getStringForKey("Error");

					Debug.getInstance().log("DesignHUBB: " + errorMessage);
					// Unlike poll, an Error reply here is shown to the user as well as logged.
					Message.msg(cmp, "DesignSuite Response", "Returned From Service: \n\n" + errorMessage);
					}
				else
					{
					bComplete = jResponse.getBooleanForKey("Complete");
					if(bComplete)
						{
						try
							{	
							String strEncryptedKey = jResponse.getStringForKey("AKey");
							String strMyPrivateKey = Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded());
							
							if(!NString.blank(strEncryptedKey) && !NString.blank(strMyPrivateKey))
								{
								String strSecretKey = RSA.decryptRSA(strEncryptedKey, strMyPrivateKey);
								// The payload arrives under "Quotes", and its decrypted JSON holds
								// the list under "QuotesArray".
								String strDecrypt = AES.decryptAES128(jResponse.getStringForKey("Quotes"), strSecretKey);
								if(!NString.blank(strDecrypt))
									{
									JObject jObject = new JObject(strDecrypt);
									JArray jQuotes = jObject.getArrayForKey("QuotesArray");
								
									if(jQuotes != null && jQuotes.getSize() > 0)
										{
										// Ask if data from each quote should be saved as a new quote or just saved as an attachment
										String strAnswer =
												Question.question
												(
													cmp,
													"DesignSuite Data Received",
													"The following data has been received from the DesignSuite Service. If you would like to append the received data to the bottom of each quote, please select Apply.\n\n"
													+ DesignHubbUtil.getQuoteDataFromJSON(jQuotes),
													"Apply",
													"Cancel"
												);
										// "Apply" creates or updates quotes with lines and
										// attachments; any other non-blank answer saves
										// attachments only; a blank answer saves nothing.
										if(!NString.blank(strAnswer))
											{
											if(NString.equals(strAnswer, "Apply"))
												saveNewDHData(jQuotes);
											else
												saveNewDHAttachments(jQuotes);
											}	
										}
									}				
								}				
							}
						catch(Exception ex)
							{
							Debug.getInstance().log("DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
							Message.msg(cmp, "DesignSuite Error", ex);
							}
						}
					}
				}
			}
		catch(Exception ex)
			{	
			Debug.getInstance().log("DesignHUBB: " + Debug.getInstance().getStackTrace(ex));
			Message.msg(cmp, "DesignSuiteError", ex);
			}
		return bComplete;
		}

		
	/**
	 * For each quote object, a "DBID:QuoteID" ProjectID loads that quote through its project,
	 * phase and quote transaction sets, or through a standalone set when it has no project. A
	 * missing ProjectID creates a new project, phase and quote. The JSON is then attached, BOM
	 * rows appended, the sets saved and the work committed; each entry has its own try, so one
	 * failure is logged and the loop moves on.
	 */
	public void saveNewDHData(JArray jQuotes) throws Exception
		{
		for(int i = 0; i < jQuotes.getSize(); i++)
			{
			// check each quote for a project id. If none is found, create new data for the quote.
			CHSC_PROJECT project = null;
			IProjectTransactionSet projectTset = null;
			IPhaseTransactionSet phaseTset = null;
			QuoteTransactionSet quoteTset = null;
			CHSC_PROJECTBIDPACKAGE phase = null;
			QUOTE tQuote = null;
			JObject jQuote = jQuotes.getObject(i);
			try
				{
				if(!NString.blank(jQuote.getStringForKey("ProjectID")))
					{
					projectID = jQuote.getStringForKey("ProjectID");
					// "ABC:12" splits into DBID "ABC" and quote ID 12. "ABC" or "A:B:C" fail the
					// length check, so nothing is loaded or saved for that entry, and "ABC:x"
					// throws NumberFormatException, which the catch logs.
					String[] strSplit = projectID.split(":");
					if(strSplit.length == 2)
						{
						String strDBID = strSplit[0];
						int nQuoteID = Integer.valueOf(strSplit[1]).intValue();
				
						if(!NString.blank(strDBID) && nQuoteID != -1)
							{
							tQuote = QUOTE_Factory.getInstance().getQuote(context, strDBID, nQuoteID);
							if(tQuote != null)
								{
								project = CHSC_PROJECT.getProject(context, tQuote.getParentDBID(), tQuote.getParentID());
						
								if(project != null)
									{
									projectTset = ProjectTransactionSet_Factory.getInstance().getTransactionSetForProject(cmp, context, project);
									// The phase is matched by package ID against the quote's
									// parent sub ID and is loaded only on a match; with no match
									// phaseTset stays null, the next line throws, and the catch
									// logs it.
									for(IPhaseTransactionSet pT : projectTset.getPhases())
										if(pT.getPhase().getPackageID() ==  tQuote.getParentSubID())
											{
											phaseTset = pT;
											phaseTset.loadPhase(false);
											break;
											}
									phase = phaseTset.getPhase();
									// The quote is matched by ID within the phase, and the
									// transaction set's own QUOTE replaces the one from the
									// factory.
									for(IQuoteTransactionSet qT : phaseTset.getQuotes())
										if(qT.getQuote().getQuoteID() ==  tQuote.getQuoteID())
											{
											quoteTset = (QuoteTransactionSet) qT;
											break;
											}
									tQuote = quoteTset.getQuote();
									}
								else
									{
									// A quote with no parent project is opened through a
									// standalone quote transaction set.
									quoteTset = (QuoteTransactionSet) QuoteTransactionSet_Factory.getInstance().getTransactionSetForQuote(cmp, context, strDBID, nQuoteID);
									tQuote = quoteTset.getQuote();
									}
								}
							}
						}
					}
				else	// No project ID was given; create new data
					{
					// Create project
					project =  new CHSC_PROJECT(context);
					projectTset = new ProjectTransactionSet(context, project);
					phaseTset = projectTset.newPhase();
					quoteTset = (QuoteTransactionSet) phaseTset.newQuote();
					tQuote = quoteTset.getQuote();
					phase = phaseTset.getPhase();
					if(!NString.blank(jQuote.getStringForKey("ProjectName")))
						project.setProjectName(jQuote.getStringForKey("ProjectName"));
					if(!NString.blank(jQuote.getStringForKey("PhaseName")))
						phase.setPackageName(jQuote.getStringForKey("PhaseName"));
					if(!NString.blank(jQuote.getStringForKey("BidName")))
						tQuote.setBidName(jQuote.getStringForKey("BidName"));
			
					// Get Project ID
					projectID = tQuote.getDBID() + ":" + tQuote.getQuoteID();
					}
			
				if(tQuote != null && quoteTset != null)
					{
					// Save attachment to quote
					File tempFile = getReceivedTempFile(projectID);
						
					CHSC_QUOTE_ATTACHMENTS att = null;
					BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
					writer.write(jQuote.getJSON());
					writer.close();
					att = new CHSC_QUOTE_ATTACHMENTS(context, tQuote);
					String filename = "DesignHUBB Received - " + projectID;
					att.setDescription(filename);
					att.setFileName(filename + ".json");
					att.setTagKey(DesignHubbUtil.DESIGN_HUBB_ATT);
					att.setAttachment(tempFile);
			
					// Save lines to quote
					JArray jBOM = jQuote.getArrayForKey("BOM");
					if(jBOM != null && jBOM.getSize() > 0)
						{
						// New rows follow the existing ones: with 5 rows, BOM lines go to indexes
						// 5, 6 and on, and nRow advances after each line whether or not it
						// succeeded.
						int nRow = quoteTset.getRows().size();
						for(int n = 0; n < jBOM.getSize(); n++)
							{
							try
								{	
								JObject jLine = jBOM.getObject(n);
								IQuoteTransactionSetRow row = quoteTset.addRow(nRow);
								row.setPartNumber(jLine.getStringForKey("PartNum"));
								// Qty is read as an integer and wrapped in a BigDecimal for the
								// row quantity.
								row.setQuantity(new BigDecimal(jLine.getIntegerForKey("Qty")));
								// Every line gets the manufacturer that BrandMapping returns for
								// the fixed code "NXLC".
								row.setManufacturerID(BrandMapping.getInstance().getOASISManufacturer(context, "NXLC"));
								QuoteTransactionSetRow qtsr = (QuoteTransactionSetRow) row;
						
								// The price lookup runs only when the AutoPrice preference is on,
								// which is the default.
								if(Preferences.get("ixraren.chs.quotes.QuoteDetailTable.AutoPrice", true))
									qtsr.doLookup(cmp);
						
								if(row.getQuoteLine() instanceof QUOTELINE)
									{
									QUOTELINE q = (QUOTELINE) row.getQuoteLine();
									// The quote's recalculating flag is set only around the single
									// line's recalculate, and the whole transaction set is
									// recalculated afterwards.
									q.getQuote().setRecalculating(true);
									q.recalculate();
									q.getQuote().setRecalculating(false);
									}
								qtsr.getTransactionSet().recalculate();
								// Each line is committed on its own, so lines already added are
								// committed before a later line fails.
								context.commit();
								}
							catch(Exception ex)
								{
								ixraren.util.Debug.log(ex);
								}	
							nRow++;
							}
			
						// Change DesignHUBB tag
						att.setTagValue("APPLIED");
						att.save(context.getAnyConnection());
						context.commit();
						Message.msg(cmp, "New Project from DesignSuite", "New Project from DesignSuite saved with projectID: " + projectID);
						}
					}
				// save changes and commit
				if(quoteTset != null)
					quoteTset.save(context);
				if(phaseTset != null)
					phaseTset.save(context, true);
				if(project != null)
					project.save(context.getAnyConnection());
				if(projectTset != null)
					projectTset.setLock(false);
				context.commit();
				}
			catch(Exception ex)
				{
				Debug.getInstance().log(ex);
				tQuote = null;
				}
			}
		}
		
	/**
	 * Uses the same ProjectID parsing as saveNewDHData but adds no lines: it loads the named
	 * quote, or creates a bare quote when no ProjectID is given. It then attaches the quote's JSON
	 * and saves the attachment and the quote, committing per entry.
	 */
	public void saveNewDHAttachments(JArray jQuotes) throws Exception
		{
		for(int i = 0; i < jQuotes.getSize(); i++)
			{
			// check each quote for a project id. If none is found, create new data for the quote.
			QUOTE tQuote = null;
			JObject jQuote = jQuotes.getObject(i);
			try
				{
				if(!NString.blank(jQuote.getStringForKey("ProjectID")))
					{
					projectID = jQuote.getStringForKey("ProjectID");
					String[] strSplit = projectID.split(":");
					if(strSplit.length == 2)
						{
						String strDBID = strSplit[0];
						int nQuoteID = Integer.valueOf(strSplit[1]).intValue();
				
						// A quote ID of -1 or a blank DBID leaves tQuote null, so that entry is
						// skipped.
						if(!NString.blank(strDBID) && nQuoteID != -1)
							tQuote = QUOTE_Factory.getInstance().getQuote(context, strDBID, nQuoteID);
						}
					}
				else	// No project ID was given; create new data
					{
					// Create quote
					tQuote = QUOTE_Factory.getInstance().newCHSC_QUOTE(context);			
					// Get Project ID
					projectID = tQuote.getDBID() + ":" + tQuote.getQuoteID();
					}
				
				// Entries whose quote could not be loaded fall through with nothing saved.
				if(tQuote != null)
					{
					// Save attachment to quote
					File tempFile = getReceivedTempFile(projectID);
						
					CHSC_QUOTE_ATTACHMENTS att = null;
					BufferedWriter writer = new BufferedWriter(new FileWriter(tempFile));
					writer.write(jQuote.getJSON());
					writer.close();
					att = new CHSC_QUOTE_ATTACHMENTS(context, tQuote);
					String filename = "DesignHUBB Received - " + projectID;
					att.setDescription(filename);
					att.setFileName(filename + ".json");
					att.setTagKey(DesignHubbUtil.DESIGN_HUBB_ATT);
					att.setAttachment(tempFile);

					// save changes and commit
					att.save(context.getAnyConnection());
					tQuote.save(context.getAnyConnection());
					context.commit();
					}
				}
			catch(Exception ex)
				{
				Debug.getInstance().log(ex);
				}
			}
		}
		
			
	/**
	 * The name is "DesignHUBB_Received_" plus the ID with ':' turned into '_' plus ".json", so the
	 * same project ID always maps to the same file, and each write replaces its contents.
	 */
	private static File getReceivedTempFile(String strProjectID) throws IOException
		{
		// The temp directory itself is the base that the candidate file must stay under.
		File dir = new File(String.valueOf(TempFile.getTempDirectory()));
		File file = new File
						(
							TempFile.getTempDirectory()
							+ File.separator
							+ "DesignHUBB_Received_"
							+ strProjectID.replace(':', '_')
							+ ".json"
						);
		// Resolving both paths canonically rejects a project ID that would point outside the temp
		// directory. For example, "../../x" resolves above it and throws IOException, while
		// "ABC:12" stays inside as DesignHUBB_Received_ABC_12.json.
		if(!file.getCanonicalFile().toPath().startsWith(dir.getCanonicalFile().toPath()))
			throw new IOException("Invalid project ID: " + strProjectID);
		return file;
		}

	/**
	 * Work run by WaitForMe with a progress monitor: it adds one marker row with part number
	 * "DESIGNHUBB DOWNLOAD" and code "H", then one row per BOM line. setMonitor and
	 * passInformation must both be called before run.
	 */
	private class WFMS implements WaitForMeStatus
		{
		/**
		 * Set through setMonitor and used for the progress text and percentage.
		 */
		WaitForMeMonitor mon = null;
		QuoteTransactionSet ts = null;
		JArray jBOM = null;
		

		@Override
		public void run()
			{
			try
				{
				mon.setComments("Adding lines from DesignSuite ...");
				mon.setStatus(0, "Initializing");

				// The marker row goes after the existing rows, and the BOM lines follow it in
				// order.
				int nRow = ts.getRows().size();
				int nCount = 0;

				// create row for download flag
				IQuoteTransactionSetRow rowOption = ts.addRow(nRow);
				rowOption.setPartNumber("DESIGNHUBB DOWNLOAD");
				rowOption.setCode("H");
				nRow++;
							
				for(int n = 0; n < jBOM.getSize(); n++)
					{
					try
						{	
						JObject jLine = jBOM.getObject(n);
						IQuoteTransactionSetRow row = ts.addRow(nRow);
						row.setPartNumber(jLine.getStringForKey("PartNum"));
						row.setQuantity(new BigDecimal(jLine.getIntegerForKey("Qty")));
						row.setManufacturerID(BrandMapping.getInstance().getOASISManufacturer(context, "NXLC"));
						QuoteTransactionSetRow qtsr = (QuoteTransactionSetRow) row;
						
						if(Preferences.get("ixraren.chs.quotes.QuoteDetailTable.AutoPrice", true))
							qtsr.doLookup(cmp);
						
						if(row.getQuoteLine() instanceof QUOTELINE)
							{
							QUOTELINE q = (QUOTELINE) row.getQuoteLine();
							q.getQuote().setRecalculating(true);
							q.recalculate();
							q.getQuote().setRecalculating(false);
							}
						qtsr.getTransactionSet().recalculate();
						}
					catch(Exception ex)
						{
						ixraren.util.Debug.log(ex);
						}	
					nRow++;
					
					nCount++;
					// Integer percent of lines handled: 4 lines report 25, 50, 75, 100 and 3 lines
					// report 33, 66, 100; the caller only starts this for a non-empty BOM, so the
					// size is never zero.
					int nPercent = (nCount * 100) / jBOM.getSize();
					mon.setStatus(nPercent, "Adding lines");
					}
				mon.setStatus(100, "Finished");
				}
			catch(Exception ex)
				{
				// An error outside the per-line catch stops the remaining lines and is shown to
				// the user.
				Message.msg(cmp, "Error applying lines from  DesignHUBB", ex);
				}
			}

		@Override
		public boolean cancel()
			{
			throw new UnsupportedOperationException("Not supported yet."); 
			}

		@Override
		public void setMonitor(WaitForMeMonitor mon)
			{
			this.mon = mon;
			}

		/**
		 * Must be called before WaitForMe starts run, which reads both values.
		 */
		public void passInformation(QuoteTransactionSet ts, JArray jBOM)
			{
			this.ts = ts;
			this.jBOM = jBOM;
			}
		
		}
	}

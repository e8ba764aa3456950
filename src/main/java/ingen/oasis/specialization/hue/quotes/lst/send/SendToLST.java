/*
 * A menu item whose label marks it as no longer supported and whose click handler does nothing. It
 * also holds helpers that work on the brand's quote lines. One finds the quote behind the current
 * selection. Another fills blank build attributes with a GUID looked up by part number. An inner
 * task checks over HTTP whether the project exists and gathers the lines whose configuration is
 * blank or rejected. The task needs setMonitor and passInformation before run, and callers read
 * its outcome from the getters afterwards.
 */
package ingen.oasis.specialization.hue.quotes.lst.send;

import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.specialization.hue.quotes.lst.LitecontrolSubmittalToolUtil;
import ingen.oasis.specialization.hue.supervisor.client.Identity;

import ixraren.chs.UserContext;
import ixraren.chs.data._CHSC_QUOTE;
import ixraren.chs.specialization.WasSelected;
import ixraren.sql.DBObject;
import ixraren.swing.Message;
import ixraren.swing.WaitForMeMonitor;
import ixraren.swing.WaitForMeStatus;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;

import javax.swing.JMenuItem;

import norian.json.JObject;
import norian.json.JSONGet;
import norian.util.NString;

public class SendToLST extends JMenuItem implements ActionListener
{
	/**
	 * The item listens to its own clicks, but the listener body is empty, so choosing it has no
	 * effect.
	 */
	public SendToLST(WasSelected ws, UserContext context, Component cmp)
	{
		setText("Send to Litecontrol Layout Tool - no longer supported");
		this.ws = ws;
		this.context = context;
		this.cmp = cmp;
		this.addActionListener(this);
	}
	WasSelected ws = null;
	Component cmp = null;
	UserContext context = null;

	@Override
	public void actionPerformed(ActionEvent e)
	{
	}

	/**
	 * Scans the selection in order and stops at the first _CHSC_QUOTE, QUOTELINE or QUOTE; a line
	 * yields its parent quote. Returns null when ws is null, nothing is selected or nothing
	 * matches.
	 */
	public QUOTE getQuoteForSelection()
	{
		QUOTE quote = null;

		if(ws != null)
		{
			DBObject[] selected = ws.getSelected();
			if(selected != null)
			{
				for(DBObject o : selected)
				{
					if(o instanceof _CHSC_QUOTE || o instanceof QUOTELINE || o instanceof QUOTE)
					{
						if(o instanceof _CHSC_QUOTE)
						{
							quote = (QUOTE)o;
							break;
						}

						if(o instanceof QUOTELINE)
						{
							quote = ((QUOTELINE)o).getQuote();
							break;
						}

						quote = (QUOTE)o;
						break;
					}
				}
			}
		}

		return quote;
	}

	/**
	 * Only brand lines that are parts, kit components or lamps, or accessories and have blank
	 * build attributes are looked up, keyed by part number and the quote's create territory. Each
	 * line that gets a GUID is saved at once, so an exception part way leaves the earlier lines
	 * already saved. Lines with no GUID stay unchanged.
	 */
	public void setConfigairGUIDs(LitecontrolSubmittalToolUtil lstUtil, QUOTE quote) throws Exception
	{
		ArrayList<QUOTELINE> invalidLines = new ArrayList<QUOTELINE>();

		for(QUOTELINE qL : quote.getLines())
		{
			if(LitecontrolSubmittalToolUtil.isLiteControlBrand(context, qL.getManufacturerID())
					&& (qL.isPart() || qL.isKitComponentOrLamp(true) || qL.isAcc())
					&& NString.isBlank(qL.getBuildAttributes()))
			{
				JObject jResponse = lstUtil.getIPCDataForCatalogNumber(qL.getPartNumber(), quote.getCreateTerritoryID());
				String strConfigairGUID = lstUtil.getConfigairGUID(jResponse);
				if(NString.isBlank(strConfigairGUID))
				{
					invalidLines.add(qL);
				}
				else
				{
					qL.setBuildAttributes(strConfigairGUID);
					qL.save(quote.getConnection());
				}
			}
		}
	}

	/**
	 * Background work driven by a wait monitor; bSuccess starts true and is cleared only by an
	 * exception in run or by cancel.
	 */
	private class WFMS implements WaitForMeStatus
	{
		boolean bSuccess = true;
		WaitForMeMonitor mon;
		QUOTE quote;
		LitecontrolSubmittalToolUtil lstUtil;
		Identity identity;
		ArrayList<QUOTELINE> invalidLines;
		boolean bNewLSTProject;
		public void run()
		{
			try
			{
				mon.setComments("Validating Configurator Information for the Project...");
				mon.setStatus(0, "Initializing");
				URL url = null;
				// Reset first, so a null existence response leaves the project treated as
				// existing.
				bNewLSTProject = false;
				String strApi = "/API?ajax=OasisLiteHubbService&api=GetProjectByID";

				JObject jIdentity = ingen.oasis.specialization.hue.quotes.lst.identity.Identity.getIdentity(identity);
				url = LitecontrolSubmittalToolUtil.getLSTURL(SendToLST.this.context,strApi);

				// Project key is DBID and quote ID joined by a colon, e.g. DBID 3 and quote 1200
				// give "3:1200".
				String strProjectId = quote.getDBID() + ":" + quote.getQuoteID();

				JSONGet jGet = new JSONGet(url);
				jGet.addRequestProperty("AgencyID", identity.getOSNumber());
				jGet.addRequestProperty("ProjectID", strProjectId);
				jGet.addRequestProperty("Identity", jIdentity.getJSON());
				jGet.addRequestProperty("ExistsCheck", "Y");

				JObject jResponse = jGet.get();

				if(jResponse != null)
				{
					// A response whose Complete flag is false marks the project as new.
					bNewLSTProject = !jResponse.getBooleanForKey("Complete");
				}

				int nTotalLines= quote.getLines().size();
				int nCount = 0;
				invalidLines = new ArrayList<QUOTELINE>();

				url = null;
				strApi = "/API?ajax=OasisLiteHubbService&api=GetIPCCatalogStringXMLByGUID";
				url = LitecontrolSubmittalToolUtil.getLSTURL(SendToLST.this.context,strApi);
				// One request with the agency and identity headers is built once and reused for
				// every line's validation.
				jGet = new JSONGet(url);
				jGet.addRequestProperty("AgencyID", identity.getOSNumber());
				jGet.addRequestProperty("Identity", jIdentity.getJSON());

				for(QUOTELINE qL : quote.getLines())
				{
					nCount++;
					// Progress uses integer division, e.g. the 3rd of 8 lines gives 300/8 = 37;
					// with no lines the loop never runs, so nTotalLines of zero is never divided
					// by.
					int nPercent = (nCount*100)/nTotalLines;
					mon.setStatus(nPercent, "Validating");
					validateQuoteLine(jGet, jIdentity, qL, lstUtil);
				}
				mon.setStatus(100, "Finished");
			}
			catch(Exception ex)
			{
				// Any failure is shown to the user and marks the run unsuccessful; invalidLines
				// may be partial, or null if the failure came before it was created.
				Message.msg(SendToLST.this.cmp, "Error validating configurator information", ex);
				bSuccess = false;
			}
		}

		/**
		 * Lines of other brands or types are ignored. A blank build attribute counts as invalid
		 * without a request; otherwise lstUtil checks it through the shared request.
		 */
		public void validateQuoteLine(JSONGet jGet, JObject jIdentity, QUOTELINE qL, LitecontrolSubmittalToolUtil lstUtil) throws Exception
		{
			if(LitecontrolSubmittalToolUtil.isLiteControlBrand(SendToLST.this.context, qL.getManufacturerID())
					&& (qL.isPart() || qL.isKitComponentOrLamp(true) || qL.isAcc()))
			{
				if(NString.isBlank(qL.getBuildAttributes()))
				{
					invalidLines.add(qL);
				}
				else
				{
					if(!lstUtil.isConfigurationDataValid(jGet, jIdentity, qL.getBuildAttributes()))
					{
						invalidLines.add(qL);
					}
				}
			}
		}

		/**
		 * Only flags the task unsuccessful and returns false; nothing here stops run.
		 */
		public boolean cancel()
		{
			bSuccess = false;
			return false;
		}

		public void setMonitor(WaitForMeMonitor mon)
		{
			this.mon = mon;
		}

		/**
		 * Must be called before run, which uses quote, lstUtil and identity without null checks.
		 */
		public void passInformation(QUOTE quote,LitecontrolSubmittalToolUtil lstUtil, Identity identity)
		{
			this.quote = quote;
			this.lstUtil = lstUtil;
			this.identity = identity;
		}

		public ArrayList<QUOTELINE> getInvalidLines()
		{
			return invalidLines;
		}

		public boolean isSuccessfullyProcessed()
		{
			return bSuccess;
		}

		public boolean isNewLSTProject()
		{
			return bNewLSTProject;
		}
	}

}

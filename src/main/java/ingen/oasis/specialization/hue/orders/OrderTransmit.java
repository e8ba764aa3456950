/*
 * Builds order-service payloads for HUE from a CHSC_PO and its transaction set, and handles the
 * steps after a send. Subclasses implement send; the helpers turn specifier customers into Party
 * entries with distributor account numbers, transaction rows into an OrderLine array, and the
 * territory with its CSR and Quoter into a workgroup Party. submit then confirms the order by HUE
 * database ID and PO ID, and createAttachments stores the request, the response and a rendered PDF
 * on the PO. printCommunication, showDebug and createAttachments read the last exchange held by
 * service, so they are only meaningful after a call on it.
 */
package ingen.oasis.specialization.hue.orders;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.orders.PrintRenderer;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.specialization.hue.orders.client.Contact;
import ingen.oasis.specialization.hue.orders.client.OrderLine;
import ingen.oasis.specialization.hue.orders.client.OrderSubmitResponse;
import ingen.oasis.specialization.hue.orders.client.Orders_PortType;
import ingen.oasis.specialization.hue.orders.client.Party;
import ingen.oasis.specialization.hue.orders.data.PartyFactory;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.swing.attachments.IAttachment;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import ixraren.chs.supervisor.CHSC_TERRITORY;
import ixraren.chs.supervisor.CHSC_USERS;
import ixraren.chs.swing.PrinterJob;
import ixraren.sql.DBObject;
import ixraren.swing.Message;
import ixraren.util.OpenFile;
import ixraren.util.StringExtras;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import norian.io.RWFile;
import norian.io.TempFile;
import norian.soap.StubMessage;
import norian.util.NString;

import org.apache.axis.client.Stub;

public abstract class OrderTransmit
{
	CHSC_PO					po;
	Data						data;
	/**
	 * Generated SOAP port; it is cast to an Axis Stub wherever the raw request and response XML is
	 * read.
	 */
	Orders_PortType	service;
	Security				security;

	/**
	 * Always throws, and no field is assigned here.
	 */
	public OrderTransmit(Data data, CHSC_PO po)	throws Exception
	{
		// You Are Doing It Wrong.
		throw new Exception("If you are trying to use this, you are doing it wrong.");
	}

	public void printCommunication()
	{
		System.out.println("REQ: " + StubMessage.getRequest(service));
		System.out.println("RESP: " + StubMessage.getResponse(service));
	}

	
	public abstract OrderSubmitResponse send(Component cmp, ITransactionSet tset, AddOrder_data aod) throws Exception;

	/**
	 * Only specifiers with a non-blank distributor ID become parties, in the order
	 * tset.getSpecifiers() returns them; the account stays null when no distributor account
	 * matches.
	 */
	Party[] getSpecifiers(ITransactionSet tset)
			throws Exception
	{
		ArrayList<Party> al = new ArrayList();

		for (ICustomerWithRole cwr : tset.getSpecifiers())
			if (!NString.blank(cwr.getDistributorID()))
			{
				Party p = new Party();
				al.add(p);
				p.setRole(cwr.getRole());
				p.setName(cwr.getFreeFormDescription());
				p.setAccount(getAccountNumber(tset, cwr.getDistributorID()));
			}

		Party specifiers[] = new Party[al.size()];
		for (int nIndex = 0; nIndex < specifiers.length; nIndex++)
			specifiers[nIndex] = al.get(nIndex);

		return specifiers;

	}

	String getAccountNumber(ITransactionSet tset, String strDistributorID)
			throws SQLException
	{
		String strAccount = null;
		// The lookup is keyed by context, distributor ID and the manufacturer of getEffectivePO(),
		// so an overriding subclass changes which manufacturer's accounts are used.
		CHSC_DISTRIBUTORACCOUNTS acct = CHSC_DISTRIBUTORACCOUNTS.getAccount(tset.getContext(), strDistributorID, getEffectivePO().getManufacturerID());
		if (acct != null)
			strAccount = acct.getAccountNumber();
		return strAccount;
	}

	/**
	 * Returns the first specifier with a distributor whose role equals the configured
	 * indirect-customer role, or null when none matches.
	 */
	ICustomerWithRole getContractor(ITransactionSet tset)
			throws Exception
	{
		ICustomerWithRole	cwrContractor = null;
		
		for (ICustomerWithRole cwr : tset.getSpecifiers())
			if (!NString.blank(cwr.getDistributorID()))
				if (NString.equals(cwr.getRole(), ixraren.chs.specialization.Specialization.getApplication().getIndirectCustomerConfigured()))
				{
					cwrContractor = cwr;
					break;
				}
		
		return cwrContractor;
	}

	/**
	 * Only part, lot, charge, drawings, profit and note rows are sent, and split rows are skipped;
	 * null and blank rows are passed over before those checks. The array keeps row order.
	 */
	OrderLine[] buildOrderLines(AddOrder_data aod, ITransactionSet tset) throws SQLException
	{
		ArrayList<OrderLine> alOrderLines = new ArrayList();

		for (ITransactionSetRow row : tset.getRowsForTransaction(po))
		{
			if (row == null)
				continue;
			if (row.isBlank())
				continue;

			if (row.isPart()
					|| row.isLot()
					|| row.isCharge()
					|| row.isDrawings()
					|| row.isProfit()
					|| row.isNote())
			{
				if (!row.isSplit())
				{
					CHSC_POLINE line = row.getCustomerPOLine();
					OrderLine orderLine = buildOrderLine(aod, line);
					if (orderLine != null)
						alOrderLines.add(orderLine);
				}
			}
		}

		OrderLine arrOrderLines[] = new OrderLine[alOrderLines.size()];
		int nIndex = 0;
		for (OrderLine orderLine : alOrderLines)
		{
			arrOrderLines[nIndex] = orderLine;
			nIndex++;
		}

		return arrOrderLines;
	}
	

	OrderLine buildOrderLine(AddOrder_data aod,  CHSC_POLINE line) throws SQLException
	{
		OrderLine orderLine = null;
		
		String strCatalogNumber = line.getPartNumber();
		
		if (StringExtras.isBlankNULL(strCatalogNumber))
			strCatalogNumber = "-NONE-";

		orderLine = new OrderLine();

		// These checks run in order and each overwrites the last, so a cancelled lot line ends up
		// with code "C"; a line matching none of them gets no code.
		if (line.isLot())
			orderLine.setOrderLineCode("L");
		if (line.isNote())
			orderLine.setOrderLineCode("N");
		if (line.isCancelled())
			orderLine.setOrderLineCode("C");

		orderLine.setCatalogNumber(line.getPartNumber());
		orderLine.setCommissionRate(line.getCommission());
		orderLine.setDescription(clean(line.getDescription()));
		orderLine.setFixtureType(line.getFixtureType());
		orderLine.setMyLineUID(new BigDecimal(line.getLineUID()));
		orderLine.setMyManufacturerID(Util.getHUEManufacturerID(line.getPO().getContext(), line.getManufacturerID()));
		orderLine.setNetPrice(line.getNetPrice());
		orderLine.setNotes(clean(line.getLineNote()));
		orderLine.setOverage(line.getOverage());
		orderLine.setOverageSplit(line.getOveragePercent());
		orderLine.setPartQuantity(line.getPartQuantity());
		// The quantity sent is the net quantity that the PO line derives from its raw quantity,
		// not the raw value itself.
		orderLine.setQuantity(line.getNetQuantity(new BigDecimal(line.getQuantity())));
		orderLine.setReleaseQuantity(new BigDecimal(line.getReleased()));
		orderLine.setSellPrice(line.getSellPrice());
		orderLine.setMFGQuoteNumber(line.getMFGQuote());
		// Without aod the ship-from warehouse is left unset.
		if (aod !=null)
			orderLine.setShipFromWarehouseID(aod.getWarehouse(line.getLineUID()));
		orderLine.setYourLineUID(null);

		return orderLine;
	}

	



	public CHSC_PO getEffectivePO()
	{
		return po;
	}		

	/**
	 * Returns null when data has no territory. Contact 0 is the CSR and contact 1 the Quoter; each
	 * starts with the user ID stored on the PO, and name, e-mail and ID are filled from the user
	 * record only when that user is found.
	 */
	Party getWorkgroup()
			throws SQLException
	{
		Party	party = null;

		CHSC_TERRITORY trty = data.getTerritory();
		if (trty != null)
		{
			party = PartyFactory.getInstance().getPartyFrom(data.getContext(), trty);

			Contact contacts[] = new Contact[2];

			contacts[0] = new Contact();
			contacts[0].setRole("CSR");
			contacts[0].setID(po.getCSRUserID());

			CHSC_USERS user = CHSC_USERS.getUser(data.getContext(), po.getCSRUserID());
			if (user != null)
			{
				contacts[0].setFullName(user.getFullName());
				contacts[0].setEMail(user.getEMail());
				contacts[0].setID(user.getUserID());
			}

			contacts[1] = new Contact();

			contacts[1] = new Contact();
			contacts[1].setRole("Quoter");
			contacts[1].setID(po.getQuoterUserID());

			user = CHSC_USERS.getUser(data.getContext(), po.getQuoterUserID());
			if (user != null)
			{
				contacts[1].setFullName(user.getFullName());
				contacts[1].setEMail(user.getEMail());
				contacts[1].setID(user.getUserID());
			}

			party.setContacts(contacts);
		}

		return party;
	}

	/**
	 * A null date gives null. Otherwise only the hour is forced to 12 and minutes and seconds are
	 * kept, for example 23:30 becomes 12:30 on the same day.
	 */
	Calendar conv(Date date)
	{
		Calendar cal = null;

		if (date != null)
		{
			cal = Calendar.getInstance();
			cal.setTime(date);
			cal.set(Calendar.HOUR_OF_DAY, 12);
		}

		return cal;
	}

	/**
	 * Runs only when the global preference SHOW_ORDER_XMLS is true, with false as the default; the
	 * request and response are each written to a temp file and opened. Any failure is printed to
	 * the console together with the stub contents instead of being thrown.
	 */
	public void showDebug(Component cmp, UserContext context)
	{
		Stub call = (Stub) service;
		try
		{
			if (context.getGlobalPreferences(null).get("SHOW_ORDER_XMLS", false))
			{
				String strReq = ingen.oasis.specialization.hue.orders.data.Util.getRequest(call);
				String strResp = ingen.oasis.specialization.hue.orders.data.Util.getMessage(call);
				File fileRequest = TempFile.createTempFile("Request.xml");
				RWFile.writeString(fileRequest, strReq);
				OpenFile.getInstance().open(cmp, fileRequest.getAbsolutePath());
				File fileResponse = TempFile.createTempFile("Response.xml");
				RWFile.writeString(fileResponse, strResp);
				OpenFile.getInstance().open(cmp, fileResponse.getAbsolutePath());
			}
		}
		catch (Exception ex)
		{
			System.out.println("Order Processing\n Error attempting to show debug information.\nException is..." + ex.getMessage());
			ingen.oasis.specialization.hue.orders.data.Util.print(call);
		}
	}

	/**
	 * Returns true only when the service answers accepted. Any message that is not blank and not
	 * "none" in any case is shown to the user, whether or not the order was accepted.
	 */
	public boolean submit(Component cmp, OrderSubmitResponse response)
			throws Exception
	{
		boolean bSubmitted = false;

		String strHueDBID = response.getHUEDBID();
		String strHuePOID = response.getHUEPOID() + "";

		OrderSubmitResponse attResponse = null;

		attResponse = service.submit(security.getIdentityOrders(), strHueDBID, Integer.parseInt(strHuePOID));

		if (attResponse != null)
		{
			if (attResponse.isAccepted())
				bSubmitted = true;

			if (!NString.blank(attResponse.getMessage()))
				if (!attResponse.getMessage().equalsIgnoreCase("none"))
					Message.msg(cmp, "Order Submission Response \n", attResponse.getMessage());
		}

		return bSubmitted;
	}

	/**
	 * The request and response XML attachments are saved and committed before the PDF is rendered,
	 * so a failure while printing still leaves those two attachments on the PO.
	 */
	public void createAttachments(Component cmp, String strAction, CHSC_PO po, OrderSubmitResponse response)
			throws Exception
	{
		Connection conn = po.getConnection();
		UserContext context = po.getContext();
		CHSC_PO_ATTACHMENTS att = (CHSC_PO_ATTACHMENTS) po.newAttachment(context);
		att.setFileName("REQUEST_TO_HUE.xml");
		att.setDescription(strAction + " sent ***HUE*** REVISION: " + po.getRevision());
		att.setAttachment(ingen.oasis.specialization.hue.orders.data.Util.getRequest((Stub) service).getBytes());

		att.save(conn);

		att = (CHSC_PO_ATTACHMENTS) po.newAttachment(context);
		att.setFileName("RESPONSE_FROM_HUE.xml");
		att.setDescription(strAction + " received ***HUE*** REVISION: " + po.getRevision());
		att.setAttachment(ingen.oasis.specialization.hue.orders.data.Util.getMessage((Stub) service).getBytes());
		att.save(conn);
		conn.commit();

		String strFileName = po.getPONumber();
		// The listed punctuation characters are stripped from the PO number, then "PO", the
		// revision and "REV-" with the change count are appended; PO number "A-1" with revision 2
		// and change count 3 gives "A1PO 2 REV-3".
		strFileName = StringExtras.removeChars(strFileName, " `~!@#$%^&*()_-=+[]\\{}|;\':\"/?,.<>");
		strFileName = strFileName + "PO " + po.getRevision() + " REV-" + po.getChangeCount();
		// createTempFile puts generated characters between the prefix and ".pdf", so the stored
		// file name differs from the name in the description.
		File file = File.createTempFile(strFileName, ".pdf");

		PrintRenderer pr = new PrintRenderer(context, po, null);

		pr.getControl().setAudienceManufacturer(true);

		// The "file:pdf:" target makes the job write the rendered documents into the temp file,
		// and launching is turned off so nothing is opened.
		PrinterJob job = new PrinterJob(context, cmp, "file:pdf:" + file.getAbsoluteFile());
		job.setFrontAndBack(false);
		job.setLaunch(false);
		job.print(pr.getDocuments());
		job.closePrinter();

		// Attachment it.
		IAttachment attPDFCopy = po.newAttachment(context);
		byte[] bytes = RWFile.readBytes(file);

		attPDFCopy.setDescription(strAction + " Sent to HUE: " + strFileName + ".pdf");
		attPDFCopy.setAttachment(bytes);
		attPDFCopy.setFileName(file.getName());

		((DBObject) attPDFCopy).save(conn);

		conn.commit();
	}

	/**
	 * Falls back only for buy POs whose account number is blank, using the OS number with "OS"
	 * replaced by an empty string, for example "OS1234" gives "1234". Other POs with a blank
	 * account return it unchanged.
	 */
	protected String getCustomerAccountNumber(CHSC_PO po, String strOSNumber)
	{
		String str = po.getAccountNumber();

		if (NString.blank(str))
		{
			if (po.isBuy())
			{
				str = strOSNumber;
				str = NString.replace(str, "OS", "");
			}
		}
		return str;
	}

	/**
	 * Null passes through as null; any other text goes through NString.toANSI before it is put
	 * into descriptions and notes.
	 */
	public String clean(String str)
	{		
		if (str == null)
			return null;
		
		return NString.toANSI(str);
	}

}

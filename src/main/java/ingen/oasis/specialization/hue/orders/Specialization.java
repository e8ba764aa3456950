/*
 * Adapts order handling for one manufacturer: it decides when an order may be sent electronically,
 * validates orders before the desktop send (OrderEditor dialog) and the O4 send (JSON response),
 * and maps part numbers to manufacturer catalog numbers. It also downloads order status updates
 * and writes a manufacturer field into printed documents. isPartialReleaseOnly compares old and
 * new lines of each changed row, using isValidRow to pick rows and roundUpTo2Decimals to normalise
 * amounts. The instance-level hParts cache is filled lazily by getRLPartNumber. The static
 * lLastDownloadTimeStamp is shared by all instances, so only one receive runs per download ID.
 */
package ingen.oasis.specialization.hue.orders;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.o2o.IOrderStatus;
import ingen.oasis.orders.TransactionSetRow;
import ingen.oasis.orders.TransactionSet_Factory;
import ingen.oasis.orders.awi.senddirect.SendDirectThreadBottle;
import ingen.oasis.orders.editor.OrderEditor;
import ingen.oasis.orders.printrenderer.Data;

import ixraren.chs.UserContext;
import ixraren.chs.contacts.CHSC_CONTACTS;
import ixraren.chs.contacts.CHSC_CONTACTS_Factory;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POCONTACT;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERPARTSLISTDATA;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;
import ixraren.print.templates.Document;
import ixraren.swing.Message;
import ixraren.util.Debug;
import ixraren.util.StringExtras;

import java.awt.Component;
import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.HashMap;

import norian.json.JDialog;
import norian.json.JObject;
import norian.math.BDMath;
import norian.util.NString;

public class Specialization extends ixraren.chs.orders.Specialization {

	HashMap<String, IOrderStatus> hOS = new HashMap<>();
	/**
	 * Cache from the normalised input part number to catalog number, filled by getRLPartNumber. An
	 * empty value records a part that was not found, so that part is not looked up again for the
	 * life of this instance.
	 */
	HashMap<String, String> hParts = new HashMap<>();
	/**
	 * Static, so it is shared by every instance. It holds the last download ID processed by
	 * receive; starting at -1 means the first receive runs unless it is passed -1.
	 */
	public static long lLastDownloadTimeStamp = -1;


	public boolean showLineUID() {
		return true;
	}


	/**
	 * Sets the "Specialization" print field only when the PO has an end customer PO number, an
	 * indirect contact role exists on the PO, and that contact's distributor has an account with
	 * the PO's manufacturer. Otherwise the document is left untouched. The result looks like "CODE
	 * AS TOPS: desc [acct]  PO# 123  <<full name [email]>>".
	 */
	public void setMFGRequiredData(Document doc, CHSC_PO po) {

		UserContext context = po.getContext();

		if (!StringExtras.isBlankNULL(po.getEndCustomerPONumber())) {

			try {

				// The contact role used to find the indirect customer comes from application
				// configuration, not from the PO.
				String strIndirect = ixraren.chs.specialization.Specialization.getApplication().getIndirectCustomerConfigured();
				CHSC_POCONTACT cnt = CHSC_POCONTACT.getPORole(context.getAnyConnection(), po.getDBID(), po.getPOID(), strIndirect);

				if(cnt == null){
					cnt = CHSC_POCONTACT.getPORole(context.getAnyConnection(), po.getDBID(), po.getPOID(), strIndirect);
				}

				if (cnt != null) {

					String str = cnt.getFreeFormDescription();
					// The account is keyed by the contact's distributor and the PO's manufacturer;
					// without it nothing is written.
					CHSC_DISTRIBUTORACCOUNTS act = CHSC_DISTRIBUTORACCOUNTS.getAccount(po.getContext(), cnt.getDistributorID(), po.getManufacturerID());
					if (act != null) {
	
						// Stays empty when the contact record is missing, so the text then ends
						// after the PO number; the email bracket is added only when an email is
						// present.
						String strWho = "";
						CHSC_CONTACTS cntR = CHSC_CONTACTS_Factory.getInstance().getContact(po.getContext(),cnt.getContactDBID(), cnt.getContactID() );
						if (cntR != null ) {
							
							strWho = " <<" + cntR.getFullName();

							String strEMail = cntR.getEMail();
							if(!StringExtras.isBlankNULL(strEMail)) {
								strWho += " [" + strEMail + "]"; 
							}

							strWho += ">>";
						}

						str += " [" + act.getAccountNumber() + "]";
						doc.setData("Specialization", "CODE AS TOPS: " +str + "  PO# " + po.getEndCustomerPONumber() + " " + strWho );
					}
				}

			} catch (SQLException ex) {
				// A database error is only logged, and the print field stays unset.
				Debug.log(ex);
			}
		}
	}

	@Override
	public boolean acceptsAttachments(CHSC_MANUFACTURERS mfg, CHSC_PO po) {
		return true; //Overriden to allow
	}

	@Override
	public boolean canESend(CHSC_MANUFACTURERS mfg, CHSC_PO po) {

		 try {
			// Allowed for new orders, for action codes 2 and 5, or for buy/sell orders. Any
			// exception while reading the PO gives false.
			return po.isNewOrder() || po.getAction() == 2 || po.getAction() == 5 || po.isBuySell();
		 }
			 catch (Exception ex) {
			norian.util.Debug.getInstance().log("Current - Issue determining context switch for order send");
			return false;
		 }
	}

	/**
	 * Determine if the change order can be sent to Current as a partial.
	 * Returns false if any valid changed row has a change in commission/overage,
	 * sell price or part number, otherwise true.
	 */
	public boolean isPartialReleaseOnly(CHSC_PO po) {

		try {
			// The old and new line of each row come from this transaction set. A null set is
			// logged and returns false, and any exception also returns false, so the caller never
			// gets true for an order it could not inspect.
			ITransactionSet tset = TransactionSet_Factory.getInstance().getTransactionSetForPO(null,
					po.getContext(), po.getDBID(), po.getPOID());

			if (tset != null) {
				//Check transaction set against conditions to allow for partial changes only

				for (ITransactionSetRow row : tset.getRows()) {
					if (isValidRow(row) && row.isChange()) {

						TransactionSetRow poRow = (TransactionSetRow) row;

						CHSC_POLINE origLine = poRow.getCustomerPOLineOld();
						CHSC_POLINE poLine = poRow.getCustomerPOLine();

						// Commission is compared as commission dollars plus overage, rounded to
						// two decimals. For example, 10.004 and 10.00 both become 10.00, so they
						// do not count as a change.
						BigDecimal bdOrigCommission 		= BDMath.add(origLine.getCommissionDollars(), origLine.getOverage());
						BigDecimal bdCommission 		= BDMath.add(poLine.getCommissionDollars(), poLine.getOverage());


						bdOrigCommission = roundUpTo2Decimals(bdOrigCommission);
						bdCommission = roundUpTo2Decimals(bdCommission);

						// check commission and overage
						if (!BDMath.equal( bdOrigCommission, bdCommission)) {
							norian.util.Debug.getInstance().log("Current Order Send");
							norian.util.Debug.getInstance().log("Change Order - change in commission and/or overage found");
							norian.util.Debug.getInstance().log("PO Number: " + po.getPONumber());
							norian.util.Debug.getInstance().log("Q:" + poLine.getQuantity() + " T:" + poLine.getFixtureType() + " M:" + poLine.getManufacturerID() + " P:" + poLine.getPartNumber());
							norian.util.Debug.getInstance().log("Original Commission/Overage: " + bdOrigCommission);
							norian.util.Debug.getInstance().log("New Commission/Overage: " + bdCommission);

							return false;
						}

						BigDecimal bdOrigSell;

						// For resell rows the compared price is net price plus overage; for other
						// rows it is the sell price alone. A null sell price becomes zero through
						// roundUpTo2Decimals.
						if (row instanceof ingen.oasis.orders.resell.TransactionSetRow) {
							bdOrigSell = origLine.getNetPrice().add(origLine.getOverage());
							bdOrigSell = roundUpTo2Decimals(bdOrigSell);
						}
						else {
							bdOrigSell = roundUpTo2Decimals(origLine.getSellPrice());
						}

						BigDecimal bdSell;
						if (row instanceof ingen.oasis.orders.resell.TransactionSetRow) {
							bdSell = poLine.getNetPrice().add(poLine.getOverage());
							bdSell = roundUpTo2Decimals(bdSell);

						}
						else {
							bdSell = roundUpTo2Decimals(poLine.getSellPrice());
						}

						// sell/net price
						if (!BDMath.equal(bdOrigSell, bdSell) ) {
							norian.util.Debug.getInstance().log("Current Order Send");
							norian.util.Debug.getInstance().log("Change Order - change in sell price found");
							norian.util.Debug.getInstance().log("PO Number: " + po.getPONumber());
							norian.util.Debug.getInstance().log("Q:" + poLine.getQuantity() + " T:" + poLine.getFixtureType() + " M:" + poLine.getManufacturerID() + " P:" + poLine.getPartNumber());
							norian.util.Debug.getInstance().log("Original Price: " + bdOrigSell);
							norian.util.Debug.getInstance().log("New Price: " + bdSell);

							return false;
						}

						// check part change
						if (!origLine.getPartNumber().equalsIgnoreCase(poLine.getPartNumber())) {
							norian.util.Debug.getInstance().log("Current Order Send");
							norian.util.Debug.getInstance().log("Change Order - change in part number found");
							norian.util.Debug.getInstance().log("PO Number: " + po.getPONumber());
							norian.util.Debug.getInstance().log("Q:" + poLine.getQuantity() + " T:" + poLine.getFixtureType() + " M:" + poLine.getManufacturerID() + " P:" + poLine.getPartNumber());
							norian.util.Debug.getInstance().log("Original Part: " + origLine.getPartNumber());
							norian.util.Debug.getInstance().log("New Part: " + poLine.getPartNumber());

							return false;
						}
					}
				}

				//No conditions found to not allow a partial release to be sent
				return true;
			}
			else {
				norian.util.Debug.getInstance().log("Current Order Send - Error trying to check if change order is OK to send to Current.");
				norian.util.Debug.getInstance().log("PO number is: " + po.getPONumber());
				return false;
			}
		}
		catch (Exception ex) {
			norian.util.Debug.getInstance().log("Current Order Send - Exception occured trying to check if change order is OK to send to Current.");
			norian.util.Debug.getInstance().log(ex);
			return false;
		}

	}

	@Override
	public boolean canO4Send(CHSC_MANUFACTURERS mfg, CHSC_PO po) {
		// The reverse of canESend for buy/sell orders: O4 sending is refused for them.
		return !po.isBuySell();
	}

	@Override
	public String getO4SendDirectPath() {
		return "js/customlocal/hli/HLISendDirect.js";
	}

	/**
	 * Run through the PO lines updated in the current revision
	 */
	public void change(CHSC_PO po) {

		for (int nIndex = 0; nIndex < po.getRowCount(); nIndex++) {
			CHSC_POLINE line = po.getLine(nIndex);

			if (!line.isBlank() &&
					(line.getQuantity() > 0) &&
					line.getLastUpdateRevision() == po.getRevision()) {

				int i = 9;

				String strPartNumber = line.getPartNumber();
				CHSC_POLINE splitLine = po.getLineByUID(line.getSplitLineUID());
				splitLine.getQuantity();

			}
		}
	}


	 /**
	  * Builds the action prefix, always with a trailing space. CHANGE and RELEASE numbers are the
	  * stored count plus one, so a change count of 2 gives "CHANGE 3 ". Codes other than 1, 3, 4
	  * and 5, including 2, fall to the default, which gives "HOLD " for hold orders.
	  */
	 String getActionLabel(CHSC_PO po) {

		String strAction = "";
		switch (po.getAction()) {
			case 1:
				strAction = "HOLD ";
				break;
			case 3:
				int nChange = 1 + po.getChangeCount();
				strAction = "CHANGE " + nChange + " ";
				break;
			case 4:
				strAction = "CANCEL ";
				break;
			case 5:
				strAction = "RMA Request ";
				break;
			default:
				if (po.isHoldOrder()) {
					strAction = "HOLD ";
				}
				else {
					int nReleaseDef = 1 + po.getReleaseCount();
					strAction = "RELEASE " + nReleaseDef + " ";
				}
		}

		return strAction;
	}

	@Override
	public int send(Component cmp, CHSC_PO po, Data data, File[] atts)	throws Exception {

		 // Returns 0 unless the component's grandparent is an OrderEditor with a transaction set,
		 // isValidPO passes, and the dialog returns data. Validation runs before the dialog opens,
		 // so an invalid order shows only its error message.
		 int nReturn = 0;
		 ITransactionSet tset = null;

		 if (cmp.getParent().getParent() instanceof OrderEditor) {

			 OrderEditor ed = (OrderEditor) cmp.getParent().getParent();
			 tset = ed.getTransactionSet();

			 if (tset != null && this.isValidPO(cmp, data, tset, po)) {

				 AddOrder_data aod = AddOrder_dialog_NoCUE.activate(cmp, tset.getContext(), po);

				 if (aod != null) {

					 SendOrder sendOrder = new SendOrder(cmp, po, data);
					 nReturn = sendOrder.send(tset, aod);
				 }
			 } 
			 else {
				 nReturn = 0;
			 }
		 }

		 return nReturn;

	}

	/**
	 * Send via O4
	 */
	@Override
	public int sendO4(UserContext context, int nThreadID, CHSC_PO po, Data data, JObject jPrintOptions, File[] atts) throws Exception {

		int nReturn = 0;
		// The status is first set to "Not Sent", so it stays that way when no transaction set is
		// found. This method returns 0 in every case; the outcome is reported through the thread
		// status.
		SendDirectThreadBottle.getInstance().updateStatus(nThreadID, 0, "Not Sent");
		ITransactionSet tset = TransactionSet_Factory.getInstance().getTransactionSetForPO(null, context, po.getDBID(), po.getPOID());

		if (tset != null) {
			// Unlike send, the order data is built straight from the PO plus the print options,
			// with no dialog.
			AddOrder_data aod = new AddOrder_data(po);
			aod.setPrintOptions(jPrintOptions);
			JSONOrderSendThread thread = new JSONOrderSendThread(context, nThreadID, po, data, atts, aod, tset);
			thread.sendO4();
		}

		return nReturn;

	}

    /**
     * Cannot send .msg attachments to HLI, please submit without .msg attachments
     */
	@Override
	public boolean isValidSendO4(JObject jResponse, CHSC_PO po, Data data, JObject jPrintOptions, File[] atts) throws Exception {
		// Unlike isValidPO, all checks run and each failure appends a message to jResponse, so one
		// call can report up to three problems.
		boolean bValid = true;

		if (atts != null) {
			for (File att : atts) {
				// Matches ".msg" anywhere in the name, so "notes.msg.pdf" is also rejected. The
				// break adds at most one attachment message.
				if (att.getName().contains(".msg")) {
					JDialog.addMessage(jResponse, "Order Submission Response \n","Cannot send .msg attachments to HLI, please submit without .msg attachments");
					bValid = false;
					break;
				}
			}
			
		}

		// check for account number
		if(NString.isBlank(po.getAccountNumber())) { // TODO does this account number need ot match a list of numbers potentially?
			JDialog.addMessage(jResponse, "Order Submission Not Allowed \n","No account number is defined for this order");
			bValid = false;
		}

		Boolean b = false;
		for (int nIndex = 0; nIndex < po.getRowCount(); nIndex++) {
			CHSC_POLINE line = po.getLine(nIndex);
			// Cancelled overage lines do not block the send; any other overage line does.
			if (line.isOverage() && !line.isCancelled()) {
				b = true;
				break;
			}
		}
		
		if(b) {
			JDialog.addMessage(jResponse, "Order Submission Not Allowed \n","Cannot send Overage line to factory \n \nRemove Overage line and place overage amount across other lines on the order.");
			bValid = false;
		}
		
		return bValid;
		
	}

	// PLAIN ORDER SEND
	public boolean isValidPO(Component cmp, Data data, ITransactionSet tset, CHSC_PO po) {

		// Stops at the first failure and shows a single message box to the user.
		if (NString.isBlank(po.getAccountNumber())) { // TODO does this account number need ot match a list of numbers potentially?
			Message.msg(cmp, "Order Submission Not Allowed \n","No account number is defined for this order");
			return false;
		}

		Boolean b = false;
		for (int nIndex = 0; nIndex < po.getRowCount(); nIndex++) {
			CHSC_POLINE line = po.getLine(nIndex);
			if (line.isOverage() && !line.isCancelled()) {
				b = true;
				break;
			}
		}
		
		if(b) {
			Message.msg(cmp, "Order Submission Not Allowed \n","Cannot send Overage line to factory \n \nRemove Overage line and place overage amount across other lines on the order.");
			return false;
		}
		
		return true;
	}

	@Override
	public String getRLPartNumber(UserContext context, CHSC_MANUFACTURERS mfg, String strPartNo) throws Exception {
		String strCatalogNo;

		// The normalised value is the cache key and also the value searched for in the
		// manufacturer's orders parts list.
		strPartNo = StringExtras.blankNULL(strPartNo);
		strCatalogNo = this.hParts.get(strPartNo);

		if (strCatalogNo == null) {
			CHSC_MANUFACTURER_PARTS_LIST list = CHSC_MANUFACTURER_PARTS_LIST.getList(context, mfg.getOrdersPartsListDBID(context), mfg.getOrdersPartsListIDN(context));
			CHSC_MANUFACTURERPARTSLISTDATA part = CHSC_MANUFACTURERPARTSLISTDATA.getOnePartByMFGPartNumber(context.getAnyConnection(), list, strPartNo);
			if (part != null) {
				strCatalogNo = part.getPartNumber();
			} else {
				strCatalogNo = "";  //Not all parts are available in catalog, but still want to send order
			}
			
			// Storing the empty result means a later call for an unknown part returns "" without
			// querying the database again.
			this.hParts.put(strPartNo, strCatalogNo);
		}

		return strCatalogNo;
	}


	@Override
	public boolean canReceive() {
		return true;
	}

	/**
	 *  Update the order status from the manufacturer's system
	 *
	 */
	@Override
	public int update1Order(UserContext context, CHSC_MANUFACTURERS mfg, long lID, CHSC_PO po) throws Exception {

		// Maps the download outcome to a return code: not found gives -1, found gives 1, saved to
		// folder gives 2, and any other value gives -1.
		OrderStatusDownload osd = new OrderStatusDownload(context, mfg);
		int n = osd.updatePO(po);

		int nRC;
		switch(n) {
		case OrderStatusDownload.DOWNLOAD_NOT_FOUND:
			nRC = -1;
			break;
		case OrderStatusDownload.DOWNLOAD_FOUND:
			nRC = 1;
			break;
		case OrderStatusDownload.DOWNLOAD_TO_FOLDER:
			nRC = 2;
			break;
		default:
			nRC = -1;
		}

		return nRC;
	}


	/**
	 *  Post receive the featched documents
	 */
	@Override
	public void receive(UserContext context, CHSC_MANUFACTURERS mfg, MasterEnvelope env, long lID) throws Exception {

		// Only the first call for a given lID downloads updates; later calls with the same ID,
		// such as one per manufacturer, only log. A call with a new ID runs again and replaces the
		// stored ID.
		if (Specialization.lLastDownloadTimeStamp != lID) {
			// only run once per ID, no matter how many mfg's
			Specialization.lLastDownloadTimeStamp = lID;

			OrderStatusDownload osd = new OrderStatusDownload(context, mfg);
			osd.downloadUpdates(env);
		}
		else {
			norian.util.Debug.getInstance().log("Current MFG - ignoring  order status Receive() for brand " + mfg.getManufacturerID());
		}
	}

	@Override
	public boolean hasForecast(UserContext context, CHSC_MANUFACTURERS mfg, ITransactionSet set, CHSC_PO po) {
		return false;
	}

	@Override
	public void updateForecast(Component cmp, UserContext context, CHSC_MANUFACTURERS mfg, ITransactionSet set, CHSC_PO po) {
		Message.msg(null, "Send data");
	}

	@Override
	public boolean isNewOrderSend(String strDBID) {
		// Exact, case-sensitive match against a fixed set of database IDs. A null strDBID throws,
		// because a switch on a String dereferences it.
		switch (strDBID) {
		case "HLI TEST":
		case "HLITEST01":
		case "HLI01C":
		case "PNG001":
		case "PNG002":
		case "PNG003":
		case "HLA01":
		case "HLA02":
		case "HLPS001":
		case "HLPS002":
		case "LPS01N":
		case "LPS02N":
		case "LAI-GA001":
		case "LAIGA002":
		case "WFLITB1":
		case "WFLITB2":
		case "MH-DEN06":
		case "MH-DEN04":
		case "OLA001":
		case "OLA002":
		return true;

		default:
			return false;
		}
	}

	/**
	 * A row is valid when it is not blank, is a part, lot, charge, drawings,
	 * profit or note row, and is not a split row.
	 */
	public boolean isValidRow(ITransactionSetRow row) {

		// Make sure we dont have na empty row
		if (row != null && !row.isBlank()) {

			// check the desired elements
			if ((   row.isPart()
					|| row.isLot()
					|| row.isCharge()
					|| row.isDrawings()
					|| row.isProfit()
					|| row.isNote() )
					&& !row.isSplit() )
					{
							return true;
			}
		}

		return false;
	}

	/**
	 * Rounds half up only when the scale is above two: 1.234 becomes 1.23 and 1.235 becomes 1.24.
	 * Values such as 1.5 keep their scale, and null becomes zero, so callers never get null back.
	 */
	public BigDecimal roundUpTo2Decimals(BigDecimal bdAmt) {

		if (bdAmt == null) return BigDecimal.ZERO;

		if (bdAmt.scale() > 2) {
			return bdAmt.setScale(2, RoundingMode.HALF_UP);
		}

		return bdAmt;
	}
}

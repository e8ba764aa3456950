/*
 * Builds a return (RMA) order from the effective PO and submits it with `service.create`. `send`
 * validates the order first. `copyExistingOrder` skips validation and attaches a single copy flag.
 * The header mapping differs from new and change orders: notes and remarks are passed through
 * unchanged, there is no alternate ship-to, and the sold-to account is taken directly from the PO.
 * Lines come from the RMA rows nested under each transaction-set row, not from the PO's own line
 * list.
 */
package ingen.oasis.specialization.hue.orders;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.specialization.hue.orders.client.OrderData;
import ingen.oasis.specialization.hue.orders.client.OrderLine;
import ingen.oasis.specialization.hue.orders.client.OrderSubmitResponse;
import ingen.oasis.specialization.hue.orders.client.Party;
import ingen.oasis.specialization.hue.orders.client.RMA;
import ingen.oasis.specialization.hue.orders.data.PartyFactory;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;

import ixraren.chs.contacts.CHSC_CONTACTS;
import ixraren.chs.contacts.CHSC_CONTACTS_Factory;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.supervisor.CHSC_TERRITORY;
import ixraren.util.StringExtras;

import java.awt.Component;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;

import norian.util.Debug;

public class OrderTransmit_RMA
extends OrderTransmit
{
	public OrderTransmit_RMA(Data data, CHSC_PO po)
	throws Exception
	{
		super(data, po);
	}
	@Override
	public OrderSubmitResponse send(Component cmp, ITransactionSet tset, AddOrder_data aod)
	throws Exception
	{
		RMA rma = buildorderHeader(tset,aod);
        rma.setLines(buildOrderLines(aod, tset));
		// A missing order data array is replaced with an empty one before validation and sending.
		if ( rma.getData() == null ) {
			rma.setData(new OrderData[0]);
		}
        // A validation failure logs the messages and throws, so `create` is not called.
        OrderSendValidator OSV = new OrderSendValidator();
        if (!OSV.Validated(rma, tset, aod)) {
            Debug.getInstance().log(OSV.ErrorMessages.toString());
            throw new Exception("Order Send Cancelled: Pre-Send Validation Failed!\n" + OSV.ErrorMessages.toString());
        }
         OrderSubmitResponse response = service.create(security.getIdentityOrders(), rma);
         return response;
	}
	/**
	 * Unlike a new-order copy, only the copy flag is attached here, with no release entry.
	 */
	public OrderSubmitResponse copyExistingOrder(Component cmp, ITransactionSet tset)
	throws Exception
	{
		RMA rma = buildorderHeader(tset,null);
        rma.setLines(buildOrderLines(null, tset));
        OrderData[] od = new OrderData[1];
        od[0] = new OrderData();
        od[0].setStrKey("COPY_DATA");
        od[0].setStrValue("Y");
        rma.setData(od);
         OrderSubmitResponse response = service.create(security.getIdentityOrders(), rma);
         return response;
	}
	/**
	 * `po.getSpecialization()` must be non-null here, because `indexOf` is called on it without a
	 * blank check. For example, "A7:1234" yields your-PO DBID "A7" and ID 1234. Text without a
	 * colon leaves both unset.
	 */
	RMA buildorderHeader(ITransactionSet tset, AddOrder_data aod)
		throws SQLException, Exception
    {
        RMA rma = new RMA();
        CHSC_PO po = getEffectivePO();
        rma.setDocumentDate(conv(po.getContext().getDBTime()));

        rma.setMyPODBID(po.getDBID());
        rma.setMyPOID(new BigDecimal(po.getPOID()));
        String strSpec = po.getSpecialization();
        int nColon = strSpec.indexOf(':');
        if (nColon >= 0) {
            rma.setYourPODBID(strSpec.substring(0, nColon));
	        String strYourPOID = strSpec.substring(nColon + 1, strSpec.length());
	        rma.setYourPOID(new BigDecimal(strYourPOID));
        }
        rma.setMyQuoteDBID(po.getParentDBID());
        rma.setMyQuoteID(new BigDecimal(po.getParentID()));
        rma.setMyQuoteNumber(po.getAgentQuote());
        rma.setMFGQuoteNumber(po.getMFGQuote());
        rma.setProjectName(po.getProject());
        rma.setEntryDate(conv(po.getEntryDate()));
        rma.setPONumber(po.getPONumber());
        rma.setContractorPONumber(po.getEndCustomerPONumber());

        ICustomerWithRole cwrContractor = getContractor(tset);
        if (cwrContractor != null) {
			rma.setContractorFullName(cwrContractor.getCustomerName());
			rma.setContractorPartnuerNumber(getAccountNumber(tset, cwrContractor.getDistributorID()));
			CHSC_CONTACTS cnt = CHSC_CONTACTS_Factory.getInstance().getContact(tset.getContext(), cwrContractor.getContactDBID(), cwrContractor.getContactID());
			if (cnt != null) {
				rma.setContractorContact(cnt.getFullName());
				rma.setContractorContactEMail(cnt.getEMail());
			}
        }
			rma.setOSNumber(WorkgroupSetup.getInstance(tset.getContext()).getOSNumber(po.getCreateTerritoryID()));
        // Notes and remarks go out as stored, without passing through `clean`.
        rma.setNotes(po.getPONotes());
        rma.setRemarks(po.getRemarks());
        rma.setStamp(po.getStamp());
        rma.setCallAhead(po.getShipCallAhead());
        rma.setDoNotShipBefore(conv(po.getDoNotShipBefore()));
        rma.setMarkings(po.getShipMark());
        rma.setRequiredOnSite(conv(po.getRequiredOnSite()));
        rma.setShippingInstructions(po.getShippingInstructions());
        Party party = PartyFactory.getInstance().getPartyShipTo(po);
        rma.setShipTo(party);
        rma.setShipTogether(po.getShipTogether());


        party = PartyFactory.getInstance().getPartyBillTo(po);
        rma.setBillTo(party);
        rma.setFreightAccount(po.getFreightAccount());
        rma.setFreightAllowed(po.getFreightAllowed());
        rma.setFreightType(po.getFreightType());

        if (StringExtras.isEqualNULL(po.getLotPriceOrder(), "Y") || po.isLotOrder()) {
            rma.setLotPriceOrder("Y");
        }
        else {
            rma.setLotPriceOrder("N");
        }
        CHSC_TERRITORY trty = data.getTerritory();
        if (trty != null) {
			rma.setTerms(trty.getOrderTerms());
            rma.setFrom(getWorkgroup());
        }
        party = PartyFactory.getInstance().getPartySoldTo(po);
        // The sold-to account is the PO's own account number and does not depend on the OS number
        // set above.
        party.setAccount(po.getAccountNumber());
        rma.setSoldTo(party);

      party = PartyFactory.getInstance().getPartyTo(data.getContext(), data.getManufacturer());
      rma.setTo(party);

      if (aod != null) {rma.setData(aod.getOrderData());}

      return rma;
    }
    /**
     * Collects one order line per RMA row whose PO line was last updated in the current PO
     * revision and is either unsplit or flagged as an RMA. Null transaction rows are skipped. Each
     * RMA row must return a non-null PO line, because the line is dereferenced without a check.
     */
    @Override
    OrderLine[] buildOrderLines(AddOrder_data aod, ITransactionSet tset)
        throws SQLException
    {
        ArrayList<OrderLine> alOrderLines = new ArrayList<OrderLine>();

        for (
        	ITransactionSetRow row : tset.getRows()
        ) {
        	if (row != null) {
        		for (
        			ITransactionSetRow rowRMA : row.getRMAs()
        		) {
        			 CHSC_POLINE line = rowRMA.getCustomerPOLine();
        	                // For example, with PO revision 5, an unsplit line last updated in
        	                // revision 5 is included, while one last updated in revision 4 is left
        	                // out. So is a split line that is not an RMA.
        	                if (line.getLastUpdateRevision() == getEffectivePO().getRevision() && (!line.isSplit() || line.isRMA())) {
        	                    OrderLine orderLine = buildOrderLine(aod, line);
        	                    // `buildOrderLine` may return null, and such lines are dropped
        	                    // rather than sent as empty entries.
        	                    if (orderLine != null) {
        	                        alOrderLines.add(orderLine);
        	                    }
        	                }
        		}
        	}
        }
        // move lines to array
        OrderLine[] arrOrderLines = new OrderLine[alOrderLines.size()];
        int nIndex = 0;
        for (OrderLine orderLine : alOrderLines) {
            arrOrderLines[nIndex] = orderLine;
            ++nIndex;
        }
        return arrOrderLines;
    }
}

/*
 * Builds a new order from the effective PO and submits it with `service.create`. `send` builds the
 * header and lines, validates them and logs the request and response. `copyExistingOrder` builds
 * the same header and lines without any `AddOrder_data`, skips validation and marks the order data
 * as a copy together with the release. Both paths share `buildorderHeader` and the inherited
 * `buildOrderLines`, and read `data`, `service` and `security` from `OrderTransmit`.
 */
package ingen.oasis.specialization.hue.orders;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.specialization.hue.orders.client.NewOrder;
import ingen.oasis.specialization.hue.orders.client.OrderData;
import ingen.oasis.specialization.hue.orders.client.OrderSubmitResponse;
import ingen.oasis.specialization.hue.orders.client.Party;
import ingen.oasis.specialization.hue.orders.data.PartyFactory;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;

import ixraren.chs.DBLogin;
import ixraren.chs.contacts.CHSC_CONTACTS;
import ixraren.chs.contacts.CHSC_CONTACTS_Factory;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.supervisor.CHSC_TERRITORY;
import ixraren.util.StringExtras;

import java.awt.Component;
import java.math.BigDecimal;

import norian.soap.StubMessage;
import norian.util.Debug;

public class OrderTransmit_NewOrder
extends OrderTransmit
{
	public OrderTransmit_NewOrder(Data data, CHSC_PO po)
	throws Exception
	{
		super(data,  po);
	}
	@Override
	public OrderSubmitResponse send(Component cmp, ITransactionSet tset, AddOrder_data aod)
	throws Exception
	{
        NewOrder newOrder = buildorderHeader(tset, aod);
        newOrder.setLines(buildOrderLines(aod, tset));
		// When `aod` supplied no order data, an empty array is sent rather than null.
		if ( newOrder.getData() == null ) {
			newOrder.setData(new OrderData[0]);
		}

        OrderSendValidator OSV = new OrderSendValidator();

        if (!OSV.Validated(newOrder, tset, aod)) {
            Debug.getInstance().log(OSV.ErrorMessages.toString());
            throw new Exception("Order Send Cancelled: Pre-Send Validation Failed!\n" + OSV.ErrorMessages.toString());
        }

		// On success the request and response are logged through `Debug`. On any exception they
		// are printed to standard output instead, and the same exception is rethrown unchanged.
		try {
	         OrderSubmitResponse response = service.create(security.getIdentityOrders(), newOrder);
	     	Debug.getInstance().log( "REQ:" + StubMessage.getRequest(service) );
	    	Debug.getInstance().log( "RES:" + StubMessage.getResponse(service) );
	         return response;
		}
		catch (Exception ex) {
			System.out.println("REQ:" + StubMessage.getRequest(service));
			System.out.println("RESP:" + StubMessage.getResponse(service));
			throw ex;
		}
	}
	/**
	 * Submits the existing PO as a new order with no validation step. The header and lines are
	 * built with a null `aod`, and any order data is replaced by exactly two entries: the copy
	 * flag and the release from `DBLogin`.
	 */
	public OrderSubmitResponse copyExistingOrder(Component cmp, ITransactionSet tset)
	throws Exception
	{
        NewOrder newOrder = buildorderHeader(tset, null);
        newOrder.setLines(buildOrderLines(null, tset));
        OrderData[] od = new OrderData[2];

        od[0] = new OrderData();
        od[0].setStrKey("COPY_DATA");
        od[0].setStrValue("Y");

        od[1] = new OrderData();
        od[1].setStrKey("OASIS_Revision");
        od[1].setStrValue(DBLogin.getRelease());

        newOrder.setData(od);

        OrderSubmitResponse response = service.create(security.getIdentityOrders(), newOrder);
        return response;
    }

    /**
     * Same header mapping as the change order, except that the your-PO fields are not set and
     * shipping instructions are. `aod` may be null, as on the copy path; the order data is then
     * left unset, and `send` replaces it with an empty array.
     */
    NewOrder buildorderHeader(ITransactionSet tset, AddOrder_data aod)
    throws Exception
    {
    	NewOrder newOrder = new NewOrder();
        CHSC_PO po = getEffectivePO();
        newOrder.setDocumentDate(conv(po.getContext().getDBTime()));

        newOrder.setMyPODBID(po.getDBID());
        newOrder.setMyPOID(new BigDecimal(po.getPOID()));
        newOrder.setMyQuoteDBID(po.getParentDBID());
        newOrder.setMyQuoteID(new BigDecimal(po.getParentID()));
        newOrder.setMyQuoteNumber(po.getAgentQuote());
        newOrder.setMFGQuoteNumber(po.getMFGQuote());
        newOrder.setProjectName(po.getProject());
        newOrder.setEntryDate(conv(po.getEntryDate()));
        newOrder.setPONumber(po.getPONumber());
        newOrder.setContractorPONumber(po.getEndCustomerPONumber());

        ICustomerWithRole cwrContractor = getContractor(tset);
        if (cwrContractor != null) {
			newOrder.setContractorFullName(cwrContractor.getCustomerName());
			newOrder.setContractorPartnuerNumber(getAccountNumber(tset, cwrContractor.getDistributorID()));
			CHSC_CONTACTS cnt = CHSC_CONTACTS_Factory.getInstance().getContact(tset.getContext(), cwrContractor.getContactDBID(), cwrContractor.getContactID());
			if (cnt != null) {
				newOrder.setContractorContact(cnt.getFullName());
				newOrder.setContractorContactEMail(cnt.getEMail());
			}
        }
			// Must run before the sold-to party below, because the sold-to account is derived from
			// `getOSNumber()` on this order.
			newOrder.setOSNumber(WorkgroupSetup.getInstance(tset.getContext()).getOSNumber(po.getCreateTerritoryID()));
        newOrder.setProjectNameAlias(null);
        newOrder.setNotes(clean(po.getPONotes()));
        newOrder.setRemarks(clean(po.getRemarks()));
        newOrder.setStamp(po.getStamp());
        newOrder.setCallAhead(po.getShipCallAhead());
        newOrder.setDoNotShipBefore(conv(po.getDoNotShipBefore()));
        newOrder.setMarkings(po.getShipMark());
        newOrder.setRequiredOnSite(conv(po.getRequiredOnSite()));
        newOrder.setShippingInstructions(po.getShippingInstructions());
        Party party = PartyFactory.getInstance().getPartyShipTo(po);
        newOrder.setShipTo(party);
        newOrder.setShipTogether(po.getShipTogether());
        newOrder.setAlternateWhenToUse(po.getAltWhenToUse());
        party = PartyFactory.getInstance().getPartyAltShipTo(po);
        newOrder.setAlternateShipTo(party);

        party = PartyFactory.getInstance().getPartyBillTo(po);
        newOrder.setBillTo(party);
        newOrder.setFreightAccount(po.getFreightAccount());
        newOrder.setFreightAllowed(po.getFreightAllowed());
        newOrder.setFreightType(po.getFreightType());
        newOrder.setLocationCity(null);
        newOrder.setLocationState(null);
        // A PO field matching "Y" or a lot order sends "Y"; every other case sends "N".
        if (StringExtras.isEqualNULL(po.getLotPriceOrder(), "Y") || po.isLotOrder()) {
            newOrder.setLotPriceOrder("Y");
        }
        else {
            newOrder.setLotPriceOrder("N");
        }

        // Terms and the sending workgroup are set only when a territory exists.
        CHSC_TERRITORY trty = data.getTerritory();
        if (trty != null) {
			newOrder.setTerms(trty.getOrderTerms());
            newOrder.setFrom(getWorkgroup());
        }
        party = PartyFactory.getInstance().getPartySoldTo(po);
        party.setAccount(getCustomerAccountNumber(po, newOrder.getOSNumber()));
        newOrder.setSoldTo(party);
        newOrder.setSpecifiers(getSpecifiers(tset));

      party = PartyFactory.getInstance().getPartyTo(data.getContext(), data.getManufacturer());
      newOrder.setTo(party);

      if (aod != null) {
      		newOrder.setData(aod.getOrderData());
      }

      return newOrder;
    }
}

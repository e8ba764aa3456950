/*
 * Builds a change order for the current purchase order and sends it as an update. `send` first
 * builds the header from the effective PO, the contractor, the territory and the parties. It then
 * attaches before/after line pairs and runs `OrderSendValidator`; `service.update` is called only
 * if validation passes. All state comes from the `OrderTransmit` superclass: `data`, `service`,
 * `security` and `getEffectivePO()`. Each split line whose counterpart can be found becomes one
 * before/after pair. Other changed lines become a one-sided entry, with an after half or a before
 * half chosen by comparing the line's revision with the PO's revision.
 */
package ingen.oasis.specialization.hue.orders;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.supervisor.ICustomerWithRole;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.specialization.hue.orders.client.ChangeOrder;
import ingen.oasis.specialization.hue.orders.client.ChangeOrderLine;
import ingen.oasis.specialization.hue.orders.client.OrderSubmitResponse;
import ingen.oasis.specialization.hue.orders.client.Party;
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
import java.util.HashSet;

import norian.util.Debug;
import norian.util.NString;

public class OrderTransmit_ChangeOrder
extends OrderTransmit
{
	public OrderTransmit_ChangeOrder(Data data, CHSC_PO po)
	throws Exception
	{
		super(data, po);
	}

	@Override
	public OrderSubmitResponse send(Component cmp, ITransactionSet tset, AddOrder_data aod)
	throws Exception
	{
		// The header is built first and the lines are set on it afterwards. Both read the same
		// effective PO, so the header and line data describe one PO state.
		ChangeOrder changeOrder = buildChangeOrderHeader(tset, aod);
        changeOrder.setLines(buildChangeOrderLines(aod, getEffectivePO()));

        // Validation runs on the fully assembled order, lines included. On failure the messages
        // are logged and thrown inside the exception text, and `service.update` is never reached.
        OrderSendValidator OSV = new OrderSendValidator();
        if (!OSV.Validated(changeOrder, tset, aod)) {
            Debug.getInstance().log(OSV.ErrorMessages.toString());
            throw new Exception("Order Send Cancelled: Pre-Send Validation Failed!\n" + OSV.ErrorMessages.toString());
        }
		OrderSubmitResponse response = service.update(security.getIdentityOrders(), changeOrder) ;
		return response;
	}
    	/**
    	 * Copies PO header fields, contractor details, the OS number, terms and the ship-to,
    	 * alternate ship-to, bill-to, sold-to and manufacturer parties into a new `ChangeOrder`.
    	 * `aod` must be non-null, because its order data is read unconditionally at the end.
    	 */
    	ChangeOrder buildChangeOrderHeader(ITransactionSet tset, AddOrder_data aod)
    	throws Exception
        {
    		ChangeOrder changeOrder = new ChangeOrder();
            CHSC_PO po = getEffectivePO();
            changeOrder.setDocumentDate(conv(po.getContext().getDBTime()));

            changeOrder.setMyPODBID(po.getDBID());
            changeOrder.setMyPOID(new BigDecimal(po.getPOID()));
            // The specialization text is split at its first colon into your-PO DBID and ID. For
            // example, "A7:1234" gives DBID "A7" and ID 1234. With no colon, both your-PO fields
            // stay unset. Text after the colon that is not numeric makes `BigDecimal` throw, which
            // aborts the whole header build.
            if (!NString.blank(po.getSpecialization())) {
            	String strSpec = po.getSpecialization();
            	int nColon = strSpec.indexOf(':');
            	if (nColon >= 0) {
                	changeOrder.setYourPODBID(strSpec.substring(0, nColon));
    				String strYourPOID = strSpec.substring(nColon + 1, strSpec.length());
    				changeOrder.setYourPOID(new BigDecimal(strYourPOID));
        		}
            }
            changeOrder.setMyQuoteDBID(po.getParentDBID());
            changeOrder.setMyQuoteID(new BigDecimal(po.getParentID()));
            changeOrder.setMyQuoteNumber(po.getAgentQuote());
            changeOrder.setMFGQuoteNumber(po.getMFGQuote());
            changeOrder.setProjectName(po.getProject());
            changeOrder.setEntryDate(conv(po.getEntryDate()));
            changeOrder.setPONumber(po.getPONumber());
            changeOrder.setContractorPONumber(po.getEndCustomerPONumber());

            // The contractor is optional; with none, all contractor fields stay unset. If the
            // contact lookup returns null, the name and partner number are still set but the
            // contact name and e-mail are not.
            ICustomerWithRole cwrContractor = getContractor(tset);
            if (cwrContractor != null) {
				changeOrder.setContractorFullName(cwrContractor.getCustomerName());
				changeOrder.setContractorPartnuerNumber(getAccountNumber(tset, cwrContractor.getDistributorID()));
				CHSC_CONTACTS cnt = CHSC_CONTACTS_Factory.getInstance().getContact(tset.getContext(), cwrContractor.getContactDBID(), cwrContractor.getContactID());
				if (cnt != null) {
					changeOrder.setContractorContact(cnt.getFullName());
					changeOrder.setContractorContactEMail(cnt.getEMail());
				}
            }
			// The OS number comes from the workgroup setup for the territory that created the PO.
			// It must be set here, before the sold-to party, because the sold-to account is
			// derived from `getOSNumber()` further down.
			changeOrder.setOSNumber(WorkgroupSetup.getInstance(tset.getContext()).getOSNumber(po.getCreateTerritoryID()));
            changeOrder.setProjectNameAlias(null);
            changeOrder.setNotes(clean(po.getPONotes()));
            changeOrder.setRemarks(clean(po.getRemarks()));
            changeOrder.setStamp(po.getStamp());
            changeOrder.setCallAhead(po.getShipCallAhead());
            changeOrder.setDoNotShipBefore(conv(po.getDoNotShipBefore()));
            changeOrder.setMarkings(po.getShipMark());
            changeOrder.setRequiredOnSite(conv(po.getRequiredOnSite()));
            Party party = PartyFactory.getInstance().getPartyShipTo(po);
            changeOrder.setShipTo(party);
            changeOrder.setShipTogether(po.getShipTogether());
            changeOrder.setAlternateWhenToUse(po.getAltWhenToUse());
            party = PartyFactory.getInstance().getPartyAltShipTo(po);
            changeOrder.setAlternateShipTo(party);

            party = PartyFactory.getInstance().getPartyBillTo(po);
            changeOrder.setBillTo(party);
            changeOrder.setFreightAccount(po.getFreightAccount());
            changeOrder.setFreightAllowed(po.getFreightAllowed());
            changeOrder.setFreightType(po.getFreightType());
            changeOrder.setLocationCity(null);
            changeOrder.setLocationState(null);
            // The lot-price flag is "Y" when the PO's lot-price field matches "Y" under
            // `StringExtras.isEqualNULL` or the PO is a lot order. Every other case sends "N", so
            // the field is never left empty.
            if (StringExtras.isEqualNULL(po.getLotPriceOrder(), "Y") || po.isLotOrder()) {
                changeOrder.setLotPriceOrder("Y");
            }
            else {
                changeOrder.setLotPriceOrder("N");
            }
            // Terms and the sending workgroup are filled in only when the data has a territory.
            // Without one, both stay unset.
            CHSC_TERRITORY trty = data.getTerritory();
            if (trty != null) {
				changeOrder.setTerms(trty.getOrderTerms());
                changeOrder.setFrom(getWorkgroup());
            }
            party = PartyFactory.getInstance().getPartySoldTo(po);
            // This reads the OS number set earlier on this same order. Moving this line above the
            // `setOSNumber` call would pass whatever value the order holds before that call.
            party.setAccount(getCustomerAccountNumber(po, changeOrder.getOSNumber()));
            changeOrder.setSoldTo(party);
            changeOrder.setSpecifiers(getSpecifiers(tset));

            party = PartyFactory.getInstance().getPartyTo(data.getContext(), data.getManufacturer());
            changeOrder.setTo(party);

            changeOrder.setData(aod.getOrderData());

            return changeOrder;
        }
    	/**
    	 * Walks the PO lines by index and turns each qualifying line into a `ChangeOrderLine`.
    	 * Action value 1 pairs a line with its split counterpart as before and after. Any other
    	 * action produces an after-only entry if the line was last updated in the PO's current
    	 * revision, or a before-only entry otherwise.
    	 */
    	ChangeOrderLine[] buildChangeOrderLines(AddOrder_data aod, CHSC_PO po)
        throws SQLException
        {
            ArrayList<ChangeOrderLine> alChangeOrderLines = new ArrayList<ChangeOrderLine>();
            // Holds the counterparts already used as the after half of a pair, so the default
            // branch does not emit them again. A counterpart is skipped only when it comes later
            // in row order than the line that claimed it.
            HashSet hs = new HashSet();
            for (int nIndex = 0; nIndex < po.getRowCount(); ++nIndex) { // loop lines
                CHSC_POLINE line = po.getLine(nIndex);
                // Null and blank lines produce nothing.
                if (line != null && !line.isBlank()) {
                	// Only part, lot, charge, drawings, overage and note lines are considered; any
                	// other kind is ignored.
                	if (
                			line.isPart() ||
                			line.isLot() ||
                			line.isCharge() ||
                			line.isDrawings() ||
                			line.isOverage() ||
                			line.isNote()
                	) {
                		// A split line is processed only if it is also marked as a change.
                		// Otherwise it can appear only as the after half reached through its
                		// partner.
                		if (!line.isSplit() || line.isChange()) {
                			switch (line.getLineAction()) {
                			case 1:
                				// pair the line with its split counterpart as before/after
                				CHSC_POLINE changeLine = po.getLineByUID(line.getSplitLineUID());
                				// If no line has the split UID, this line emits nothing at all.
                				if (changeLine != null) {
                                    ChangeOrderLine changeOrderLine = new ChangeOrderLine();
                                    changeOrderLine.setBefore(buildOrderLine(aod,  line));
                                    changeOrderLine.setAfter(buildOrderLine(aod, changeLine));
                                    // `buildOrderLine` may return null, so the UID is set only
                                    // when a before half exists. That UID is the counterpart's,
                                    // not this line's.
                                    if (changeOrderLine.getBefore() != null) {
                                        changeOrderLine.getBefore().setMyLineUID(new BigDecimal(changeLine.getLineUID()));
                                    }
                                    alChangeOrderLines.add(changeOrderLine);
                                    hs.add(changeLine);
                                }
                                break;

                            default:
                                if (!hs.contains(line) && !line.isBlank()) {
                                     // For example, with PO revision 3, a line last updated in
                                     // revision 3 gets only an after half. One last updated in
                                     // revision 2 gets only a before half.
                                     if (line.getLastUpdateRevision() == po.getRevision()) {
                                    	 ChangeOrderLine changeOrderLine = new ChangeOrderLine();
                                         changeOrderLine.setBefore(null);
                                         changeOrderLine.setAfter(buildOrderLine(aod, line));
                                         alChangeOrderLines.add(changeOrderLine);
                                    }
                                    else {
                                        ChangeOrderLine changeOrderLine = new ChangeOrderLine();
                                        changeOrderLine.setBefore(buildOrderLine(aod, line));
                                        changeOrderLine.setAfter(null);
                                        alChangeOrderLines.add(changeOrderLine);
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            // move lines to array
            ChangeOrderLine[] arrChangeOrderLines = new ChangeOrderLine[alChangeOrderLines.size()];
            int nIndex = 0;
            for (ChangeOrderLine changeOrderLine : alChangeOrderLines) {
                arrChangeOrderLines[nIndex] = changeOrderLine;
                ++nIndex;
            }
            return arrChangeOrderLines;
        }
}

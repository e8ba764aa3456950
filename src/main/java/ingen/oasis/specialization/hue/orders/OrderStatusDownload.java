package ingen.oasis.specialization.hue.orders;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.o2o.IOrderStatus;
import ingen.oasis.o2o.IOrderStatusLine;
import ingen.oasis.o2o.IOrderStatusShipment;
import ingen.oasis.o2o.IParty;
import ingen.oasis.o2o.IPartyFactory;
import ingen.oasis.o2o.Messages;
import ingen.oasis.o2o.Routines;
import ingen.oasis.orders.TransactionSet_Factory;
import ingen.oasis.orders.o2o.routines.AutoApply;
import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.invoices.Downloader;
import ingen.oasis.specialization.hue.orders.client.OrderStatus;
import ingen.oasis.specialization.hue.orders.client.OrderStatusLine;
import ingen.oasis.specialization.hue.orders.client.OrderStatusShipment;
import ingen.oasis.specialization.hue.orders.client.Orders_PortType;
import ingen.oasis.specialization.hue.orders.client.Party;
import ingen.oasis.specialization.hue.supervisor.BrandMapping;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.WorkgroupSetup;
import ingen.oasis.specialization.hue.supervisor.client.Identity;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.datatransfer.OrderStatusEnvelope;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_PO_Factory;
import ixraren.chs.shipments.CHSC_SHIPMENTLINE;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.swing.Message;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import norian.json.JArray;
import norian.json.JObject;
import norian.math.BDMath;
import norian.util.DateUtil;
import norian.util.Debug;
import norian.util.NString;

/**
 * Downloads order status from Current's web service and turns each SAP order into an IOrderStatus
 * document applied to OASIS POs. Older OASIS shipments that are no longer reported are added back,
 * and invoices found in the same responses are imported.
 */
public class OrderStatusDownload {
    
    /**
     * Result codes returned by updatePO.
     */
    public static final int DOWNLOAD_UNKNOWN = 0;
    public static final int DOWNLOAD_NOT_FOUND = 1;
    public static final int DOWNLOAD_FOUND = 2;
    public static final int DOWNLOAD_TO_FOLDER = 3;

    /**
     * Upper bound on the day window sent with the order list request.
     */
    public static final int MAX_DAYS_TO_DOWNLOAD = 30;
    
    UserContext context;
    CHSC_MANUFACTURERS mfg;
    Orders_PortType service;
    Security security;
    IPartyFactory pf;
    
    /**
     * Cache from brand ID to OASIS manufacturer ID, kept for the life of this instance.
     */
    HashMap<String,String> hMappedMfgIDs = new HashMap<>();

    /**
     * Security is resolved once here and used for every request this instance makes.
     */
    public OrderStatusDownload(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception {
        this.context = context;
        this.mfg = mfg;
        security = Security.getSecurity(context, mfg);
        pf = Routines.getPartyFactory();
    }
    
    /**
     * Gets the order status of all sales orders for the primary OSNumber
     * and any secondary OSNumbers
     * 
     * @return an array of status orders to download
     * @throws Exception
     */
    public ArrayList<OrderStatus_Order_List> getOrderStatusList() throws Exception {
        
        ArrayList<OrderStatus_Order_List> alOrderList = new ArrayList<>();

        // The rep code is the OSNumber without its first two characters. An OSNumber shorter than
        // two characters makes substring throw, which stops the whole list.
        String strRepCode = security.getIdentity().getOSNumber().substring(2);
        ArrayList<OrderStatus_Order_List> alList;
        
        // First the user's primary OSNumber
        alList = getOrderStatusListForRep(strRepCode);
        for (OrderStatus_Order_List entry : alList) {
            alOrderList.add(entry);
        }

        // Next the secondary OSNumbers
        int nOSNumberCount = context.getGlobalPreferences(null).get("HUBB_SAP_SERVER.Count", 0);
        for (int nIndex = 0; nIndex < nOSNumberCount; nIndex++) {
            String strOSNumber = context.getGlobalPreferences(null).get("HUBB_SAP_USER." + nIndex, "");
            
            // A blank entry is logged and skipped instead of ending the loop, so later indexes are
            // still fetched.
            if (NString.isBlank(strOSNumber)) {
                Debug.getInstance().log("OSNumber for index: " + nIndex + " is blank. Verify that there are no blank rows in configuration setup.");
            } else {
                strRepCode = strOSNumber.substring(2);

                alList = getOrderStatusListForRep(strRepCode);
                // Lists are appended as returned; no entry is merged or removed across rep codes.
                for (OrderStatus_Order_List entry : alList) {
                    alOrderList.add(entry);
                }
            }
        }

        // We have to save today's date after downloading the indicated number of days
        Date today = context.getDBTime();
        // The date is saved only after every rep has been fetched. An exception from any rep
        // leaves the old date in place, so the next run covers the same window again. All reps in
        // one run read the same saved date through getDaysSinceLastDownload.
        String strToday = DateUtil.getDatabaseStandard(today, false);
        context.getGlobalPreferences(null).set("HUBB_LAST_OS_DOWNLOAD", strToday);

        return alOrderList;
    }
    
    /**
     * Gets a list of orders for status download
     * 
     * @param strRepCode the rep
     * 
     * @return an array of orders
     * 
     * @throws Exception 
     */
    public ArrayList<OrderStatus_Order_List> getOrderStatusListForRep(String strRepCode) throws Exception {

        ArrayList<OrderStatus_Order_List> alOrderList = new ArrayList<>();

        Service svc = new Service();
        String strURL = svc.getCurrentWebServiceURL(context);
        strURL += "OASIS_GetOrderList";
        
        JObject jRequest = new JObject();
        JObject joContent = new JObject();

        joContent.set("repCode", strRepCode);
        joContent.set("NumberOfDays", getDaysSinceLastDownload());
        jRequest.set("SoapOrderList", joContent);
        
        JObject jResponse = svc.Post(context, security, jRequest, strURL, this.getClass().getName(), "Get Order Status List");
        
        jResponse.getJSON();

        // Check for an error status
        String strStatus = jResponse.getStringAtPath("Error.StatusCode");
        // An error status returns an empty list without logging to the call tracker.
        if (!NString.isBlank(strStatus)) {
            // Nothing further to do on an error status
        } else {

            // The order list is nested under the current Result object
            JObject jResult = jResponse.getObjectAtPath("SoapOrderListResponse.result");
            String strEMsg = jResult.getStringForKey("E_MESSAGE");
            // Any non-blank E_MESSAGE counts as a failure. The orders array is ignored and the
            // message goes to the call tracker.
            if (NString.isBlank(strEMsg)) {
                JArray jaOrders = jResult.getArrayForKey("Orders");
                if (jaOrders != null && jaOrders.getSize() > 0) {
                    for (int nIndex = 0; nIndex < jaOrders.getSize(); nIndex++) {
                        JObject jOrder = jaOrders.getObject(nIndex);
                        String strResponse = jOrder.getStringForKey("OasisOrderNumber");
                        // A value with no colon cannot hold the PO:DBID:PONumber form. The
                        // identity's DBID is used instead, and the SAP order number doubles as the
                        // PO number.
                        if (NString.isBlank(strResponse) || !strResponse.contains(":")) {
                            // There is no usable value in the OasisOrderNumber field
                            // so we'll use the DBID from the security identity
                            // and the SAP order number as the PO number.
                            String strDBID = security.getIdentity().getDBID();
                            String strPONumber = jOrder.getStringForKey("SapOrderNumber");

                            String strSAPOrderNumber = jOrder.getStringForKey("SapOrderNumber");
                            // Orders without an SAP order number are dropped, since
                            // downloadUpdates requests the detail by that number.
                            if (!NString.isBlank(strSAPOrderNumber)) {
                                OrderStatus_Order_List entry = new OrderStatus_Order_List(strRepCode, strDBID, strPONumber, strSAPOrderNumber);
                                alOrderList.add(entry);
                            }
                            
                        } else {
                            String[] arrResponseString = NString.tokenize(strResponse, ":");
                            // A value with colons but other than three parts, such as A:B or
                            // A:B:C:D, is skipped entirely rather than falling back.
                            if (arrResponseString.length != 3) {
                                continue;
                            }
                            // The value separated using colons: RequestID:DBID:PONumber (PO:<DBID>:<PONumber>)
                            // e.g. OasisOrderNumber: PO:OASIS:1424
                            String strDBID = arrResponseString[1];
                            String strPONumber = arrResponseString[2];

                            String strSAPOrderNumber = jOrder.getStringForKey("SapOrderNumber");
                            if (!NString.isBlank(strSAPOrderNumber)) {
                                OrderStatus_Order_List entry = new OrderStatus_Order_List(strRepCode, strDBID, strPONumber, strSAPOrderNumber);
                                alOrderList.add(entry);
                            }
                        }
                    }
                }

                // Success is logged even when the Orders array is missing or empty.
                svc.logSuccessToCallTracker();
                
            } else {
                Debug.getInstance().log(
                    "Get Order Status List for repcode: " + strRepCode + " - Message returned by Current: \n" + strEMsg
                );
                svc.logErrorToCallTracker(strEMsg);
            }
        }
            
        return alOrderList;
    }
    
    /**
     * Updates a PO
     * 
     * @param po the PO to update
     * 
     * @return the update status
     * 
     * @throws Exception 
     */
    public int updatePO(CHSC_PO po) throws Exception {

        // Requests the detail for one PO by its PO reference and applies it to that PO. It returns
        // DOWNLOAD_NOT_FOUND on an error status or message, DOWNLOAD_TO_FOLDER when the apply
        // returns no PO, and DOWNLOAD_FOUND otherwise.
        Service svc = new Service();
        String strURL = svc.getCurrentWebServiceURL(context);
        strURL += "OASIS_GetOrder";

        JObject jRequest = new JObject();
        
        Identity identity = security.getIdentity();
        
        if (!NString.isBlank(po.getCreateTerritoryID())) {
            // When the PO carries a creating territory whose workgroup has an OSNumber, that
            // number is set on the identity before the rep code is derived below.
            String strWorkgroupOSNumber = WorkgroupSetup.getInstance(context).getOSNumber(po.getCreateTerritoryID());
            if (!NString.isBlank(strWorkgroupOSNumber)) {
                identity.setOSNumber(strWorkgroupOSNumber);
            }
        }
        
        // Default to using the HUE rep code from the HUE OSNumber from the security record
        String strRepCode = security.getIdentity().getOSNumber().substring(2);

        JObject joContent = new JObject();

        joContent.set("repCode", strRepCode);
        // Uses the same three-part PO:DBID:POID form that the order list and the OAS_ORD_REF
        // parsing expect.
        joContent.set("oasisOrderNumber", "PO:" + po.getDBID() + ":" + po.getPOID());
        JObject joReq = new JObject();
        joReq.set("req", joContent);
        jRequest.set("SoapOrderStatusDetail", joReq);

        JObject jResponse = svc.Post(context, security, jRequest, strURL, this.getClass().getName(), "Get Order Status");

        jResponse.getJSON();

        int nRC = DOWNLOAD_NOT_FOUND;
        
        // Check for an error status
        String strStatus = jResponse.getStringAtPath("Error.StatusCode");
        if (!NString.isBlank(strStatus)) {
            // Nothing further to do on an error status
        } else {
            // The order list is nested under the current Result object
            JObject jResult = jResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result");
            String strErrorMsg;

            // A response without salesHeaderData is turned into an error message here. That keeps
            // createOrderO2O from reading a missing header.
            if (jResult.getObjectAtPath("salesHeaderData") == null) {
                strErrorMsg = "No record found";
            } else {
                strErrorMsg = jResult.getStringForKey("E_MESSAGE");
            }
            
            if (NString.isBlank(strErrorMsg)) {

                // Use a MasterEnvelope for applying the order
                MasterEnvelope env = new MasterEnvelope(context, "OrderStatus");

                if (jResponse != null) {
                    
                    // Create the o2o document so we can apply to the PO
                    IOrderStatus o2os = createOrderO2O(jResponse);
                    
                    // Append historical shipping lines
                    o2os = addHistoricalShippingLines(o2os);

                    Messages msgs = new Messages();
                    
                    AutoApply ap = new AutoApply();
                    ap.setSingleApply(true);
                    // Single apply with the PO passed in targets this PO. A null return means it
                    // could not be applied, and the document then goes to the download folder.
                    CHSC_PO poR = ap.autoApply(null, context, msgs, o2os, po, mfg.getManufacturerID(), true);
                    
                    // Determine whether errors should be attached even on 
                    // successful download
                    boolean bAttach = false;
                    String strAutoAttach = context.getGlobalPreferences(null).get("O2O_ALWAYS_ATTACH", "N");
                    if (strAutoAttach.equals("Y")) {
                        bAttach = true;
                    }
                    if (poR == null) {
                        
                        env.addTransactionNoDuplicate(new OrderStatusEnvelope(context, o2os, msgs.toString()), msgs.toString());
                        
                        Message.msg(Frame.getAFrame(), 
                                "Error downloading status", 
                                "Added to Download Folder.\nThe following error occurred while downloading status.\n" + msgs.toString());
                        
                        nRC = DOWNLOAD_TO_FOLDER;
                    } else {

                        if (msgs.hasErrors() || msgs.hasMessages()) {
                            
                            // Check for the error about the status being the same
                            if (msgs.toString().contains("Order status is current, no updates available.")) {
                                Message.msg(Frame.getAFrame(), 
                                        "Error applying status PO# " + poR.getPONumber(), 
                                        "Order status is current, no updates available.");
                            } else {
                                Message.msg(Frame.getAFrame(), 
                                        "Error applying status PO# " + poR.getPONumber(), 
                                        "Attached to order\n" + msgs.toString());
                            }
                        } else {
                            Message.msg(Frame.getAFrame(), 
                                "Download Success PO# " + poR.getPONumber(), 
                                "Attached to order\nApplied Order Status: " + poR.getPONumber());
                        }
                        
                        // FOUND is returned whenever a PO came back, even when messages or errors
                        // were shown.
                        nRC = DOWNLOAD_FOUND;
                    }
                    
                    // Look for and import an invoice if it exists
                    Downloader d = new Downloader(null, context, mfg);

                    // Give the invoice logic its own envelope for error tracking
                    d.setEnvelope(new MasterEnvelope(context, null));
                    
                    d.processInvoiceO2O(jResponse);
                    
                    return nRC;
                }
            } else {
                // The message from Current is shown and logged, and the result stays
                // DOWNLOAD_NOT_FOUND.
                norian.swing.Message.msg(Frame.getAFrame(), 
                    "Order Status", 
                    "Message returned by Current: \n" + strErrorMsg
                );
                svc.logErrorToCallTracker(strErrorMsg);
            }
        }
        
        return nRC;
    }
    
    /**
     * Gets the status update
     * 
     * @param env the MasterEnvelope
     * 
     * @throws Exception 
     */
    public void downloadUpdates(MasterEnvelope env) throws Exception {
        
        // Downloads and applies status for every listed order. Failures are counted and logged so
        // that one failing order does not stop the run, and documents that cannot be attached go
        // into env.
        Debug.getInstance().log("**Current - Starting Order Status Download**");
        
        ArrayList<OrderStatus_Order_List> alOrders = getOrderStatusList();
        
        Debug.getInstance().log("** Current - Statuses to download: " + alOrders.size());
        
        Service svc = new Service();
        
        String strURL = svc.getCurrentWebServiceURL(context);
        strURL += "OASIS_GetOrder";
        
        int nProgressCount = 0;
        int nSuccessCount = 0;
        int nErrCount = 0;
        int nNoUpdateCount = 0;
        int nExcCount = 0; 
        
        int nInvSuccessCount = 0;
        int nInvErrCount = 0;
        int nInvExcCount = 0; 
        
        
        // Retrieve and import invoices if available as part of the
        // download process
        Downloader d = new Downloader(null, context, mfg);
        // Give the invoice logic its own envelope for error tracking
        d.setEnvelope(new MasterEnvelope(context, null));
                    
        // This is taken once, so every log line stamped with it shows the start of the run, not
        // the time of the failing order.
        Calendar calLogStamp = Calendar.getInstance();
        for (OrderStatus_Order_List order : alOrders) {
            // Declared outside the try so the invoice step below still sees a response that
            // arrived before applying status failed.
            JObject jResponse = null;
            nProgressCount++;
            Debug.getInstance().log("***Current - Downloading [" + nProgressCount + "] ***");
            // Each order gets its own transaction context, which is closed even when an exception
            // is thrown, so orders are applied independently of one another.
            try (UserContext contextT = context.startTransaction()){
                if (!NString.isBlank(order.getSapOrderNumber())) {
                    Debug.getInstance().log("Current - Downloaded OASIS Order Number: " + order.getOasisOrderNumber());
                    Debug.getInstance().log("                       SAP Order Number: " + order.getSapOrderNumber());

                    Messages msgs = new Messages();
                    
                    JObject jRequest = new JObject();

                    // Use the rep code the order was listed under
                    String strRepCode = order.getRepCode();

                    JObject joContent = new JObject();

                    joContent.set("repCode", strRepCode);
                    joContent.set("sapOrderNumber", order.getSapOrderNumber());
                    JObject joReq = new JObject();
                    joReq.set("req", joContent);
                    jRequest.set("SoapOrderStatusDetail", joReq);

                    jResponse = svc.Post(contextT, security, jRequest, strURL, this.getClass().getName(), "Get Order Status");

                    // This is null when Current reports No Updates Found.
                    // addHistoricalShippingLines passes the null through, which lands in the
                    // no-update count.
                    IOrderStatus o2os = createOrderO2O(jResponse);
                    o2os = addHistoricalShippingLines(o2os);
                    
                    if (o2os != null) {
                        // No PO is passed here, unlike updatePO, which passes the one to apply to.
                        CHSC_PO poR = Routines.getOrderRoutines().autoApply(null, contextT, msgs, o2os, null, mfg.getManufacturerID(), true);

                        if (msgs.hasErrors()) {


                            // Determine whether errors should be attached even on 
                            // successful download
                            boolean bAttach = false;
                            String strAutoAttach = contextT.getGlobalPreferences(null).get("O2O_ALWAYS_ATTACH", "N");
                            if (strAutoAttach.equals("Y")) {
                                bAttach = true;
                            }
                            // With O2O_ALWAYS_ATTACH set to Y and a PO returned, errors are only
                            // counted and logged. Otherwise the document goes to env for later
                            // handling.
                            if (poR != null && bAttach) {
                                nErrCount++;
                                
                                Debug.getInstance().log("**Current - FAILED TO APPLY ORDER STATUS**");
                                Debug.getInstance().log(msgs.toString());
                            } else {
                                env.addTransactionNoDuplicate(new OrderStatusEnvelope(contextT, o2os, msgs.toString()), msgs.toString());
                            }
                        }

                        // Counted as a success once autoApply returns, including documents whose
                        // errors were handled above.
                        nSuccessCount++;

                        Debug.getInstance().log("***Current - Download [" + nProgressCount + "] Successful***");
                    } else {
                        // no update recorded
                        nNoUpdateCount++;
                    }
                } else {

                    // An order without an SAP number sends no request, so no invoice is checked
                    // for it either.
                    nErrCount++;
                    
                    Debug.getInstance().log(calLogStamp.getTime() + "Current - **FAILED TO APPLY ORDER STATUS**");
                    Debug.getInstance().log(calLogStamp.getTime() + "          **SAP Order number is blank**");
                }
            } catch (Exception ex) {
                nExcCount++;

                Debug.getInstance().log(ex);
                Debug.getInstance().log("***Current - SKIPPING [" + nProgressCount + "] DUE TO ERROR***");
                if (!NString.isBlank(order.getSapOrderNumber())) {
                    Debug.getInstance().log("Current SAP Order number is: " + order.getSapOrderNumber());
                }
                if (!NString.isBlank(order.getOasisOrderNumber())) {
                    Debug.getInstance().log("OASIS Order number is: " + order.getOasisOrderNumber());
                }
            }
            
            // process invoice if any
            try {
                // A separate try keeps invoice failures out of the status counts. The invoice step
                // runs whenever a response came back, even if applying status threw.
                if (jResponse != null) {
                    boolean bReturn = d.processInvoiceO2O(jResponse);
                    if (bReturn) {
                        nInvSuccessCount++;
                    } else {
                        nInvErrCount++;
                    }
                }
            } catch (Exception ex) {
                nInvExcCount++;

                Debug.getInstance().log(ex);
                Debug.getInstance().log("***Current - SKIPPING [" + nProgressCount + "] DUE TO ERROR processing invoice***");
                if (!NString.isBlank(order.getSapOrderNumber())) {
                    Debug.getInstance().log("Current SAP Order number is: " + order.getSapOrderNumber());
                }
                if (!NString.isBlank(order.getOasisOrderNumber())) {
                    Debug.getInstance().log("OASIS Order number is: " + order.getOasisOrderNumber());
                }
            }

        }
        
        Debug.getInstance().log("**Current - Finished Order Status Download**");
        Debug.getInstance().log("*Downloaded:" + nProgressCount + "/" + alOrders.size());
        Debug.getInstance().log("*Success:" + nSuccessCount + "/" + alOrders.size());
        Debug.getInstance().log("*No Update:" + nNoUpdateCount + "/" + alOrders.size());
        Debug.getInstance().log("*O2O Error Messages :" + nErrCount + "/" + alOrders.size());
        Debug.getInstance().log("*Exceptions :" + nExcCount + "/" + alOrders.size());
        
        // Invoice counts are shown against the number of invoices the Downloader processed, not
        // the number of orders.
        Debug.getInstance().log("*Invoice Success:" + nInvSuccessCount + "/" + d.getNumberOfInvoicesProcessed());
        Debug.getInstance().log("*Invoice O2O Error Messages :" + nInvErrCount + "/" + d.getNumberOfInvoicesProcessed());
        Debug.getInstance().log("*Invoice Exceptions :" + nInvExcCount + "/" + d.getNumberOfInvoicesProcessed());

        Debug.getInstance().log("**********************************");
    }
    
    /**
     * Converts a status object to an O2O
     * 
     * @param os the OrderStatus object
     * @param strWorkgroupID the workgroup
     * 
     * @return the status scrub
     * 
     * @throws SQLException 
     */
    public IOrderStatus conv(OrderStatus os, String strWorkgroupID) throws SQLException {
        // Builds a status document from a typed OrderStatus, copying the header, parties and each
        // line with its factory items. No historical lines are added here.
        IOrderStatus o2os = (IOrderStatus) Routines.getDocumentFactory().newDocument(7);

        o2os.setFrom(pf.getManufacturer(context, mfg.getManufacturerID()));
        o2os.getFrom().setName("Hubbell Lighting, Inc. (HUE)");
        // The parent company, when set, stands in as the sender's manufacturer ID.
        if (!NString.blank(mfg.getParentCompany())){o2os.getFrom().setManufacturerID(mfg.getParentCompany());}else{o2os.getFrom().setManufacturerID(mfg.getManufacturerID());}
        o2os.setFromDBID("HUE");
        o2os.setDocumentDate(context.getDBTime());
        o2os.setMyPODBID(os.getMyQuoteDBID());
        o2os.setMyPOID(os.getMyPOID());
        o2os.setMyPODBID(os.getMyPODBID());
        o2os.setYourPODBID(os.getYourPODBID());
        o2os.setYourPOID(os.getYourPOID());
        o2os.setDocumentDate(context.getDBTime());
        o2os.setMyQuoteNumber(os.getMyQuoteNumber());
        o2os.setProjectName(os.getProjectName());
        o2os.setPONumber(os.getPONumber());
        o2os.setEntryDate(conv(os.getDateEntryDate()));
        o2os.setNotes(os.getNotes());
        o2os.setBillTo(conv(os.getPartyBillTo()));
        o2os.setSoldTo(conv(os.getPartySoldTo()));
        o2os.setShipTo(conv(os.getPartyShipTo()));
        
        // Null line or factory item lists give a document without those lines.
        if (os.getLines() != null) {
            for (OrderStatusLine osLine : os.getLines()) {
                IOrderStatusLine o2osLine = o2os.addLine();
                conv(o2osLine, osLine);

                if (osLine.getFactoryItems() != null) {
                    for (OrderStatusLine osFLine : osLine.getFactoryItems()) {
                        IOrderStatusLine o2osFLine = o2osLine.addFactoryItem();
                        conv(o2osFLine, osFLine);
                    }
                }
            }
        }
        
        return o2os;
    }
    

    /**
     * Fills the same header fields as createOrderO2O, without lines. A response without
     * salesHeaderData makes this throw a NullPointerException.
     */
    public void setO2OHeader(IOrderStatus o2os, JObject jResponse) throws SQLException {
        
        // create the party that represents portal
        o2os.setFrom(pf.getManufacturer(context, mfg.getManufacturerID()));
        o2os.getFrom().setName("Current");
        if (!NString.isBlank(mfg.getParentCompany())){
            o2os.getFrom().setManufacturerID(mfg.getParentCompany());
        } else {
            o2os.getFrom().setManufacturerID(mfg.getManufacturerID());
        }
        
        // NOTE: This means Current cannot have more than one instance for multiple brands
        o2os.setFromDBID("HUE");

        o2os.setDocumentDate(context.getDBTime());

        //Map po number to yourPODBID and yourPOID
        JObject jSalesHeaderData = jResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result.salesHeaderData");
        String strRef = jSalesHeaderData.getStringForKey("OAS_ORD_REF");
        if (!NString.isBlank(strRef)) {
            String[] arr = NString.tokenize(strRef, ":");
            // Only a three-part OAS_ORD_REF sets the PO keys, and the third part must parse as a
            // number.
            if (arr.length == 3) {
                o2os.setYourPODBID(arr[1]);
                o2os.setYourPOID(new BigDecimal(arr[2]));
                o2os.setMyPOID(new BigDecimal(arr[2]));
                o2os.setMyPODBID(arr[1]);
            }
        }
        
        o2os.setDocumentDate(context.getDBTime());
        o2os.setProjectName(jSalesHeaderData.getStringForKey("PROJECT_NAME"));
        o2os.setPONumber(jSalesHeaderData.getStringForKey("PO_NUMBER"));
        
        Date entDate = DateUtil.parseToDatabaseStandard(jSalesHeaderData.getStringForKey("ORDER_DATE"));
        o2os.setEntryDate(entDate);
        
        String strHeaderNotes = "";
        JObject joResult = jResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result");
        
        for (JObject jHeaderNote : joResult.getJObjectIteratorForKey("headShipInstru")) { 
            String strVal = jHeaderNote.getStringForKey("TEXT");
            if (!NString.isBlank(strVal)) {
                strHeaderNotes += strVal + "\n";
            }
        }
        String strSpecialComments = jSalesHeaderData.getStringForKey("SPECIAL_COMMENTS");
        // A blank line separates shipping instructions from special comments. For example, TEXT
        // values A and B with comment C give A\nB\n\nC.
        if (!NString.isBlank(strHeaderNotes)) {
            strHeaderNotes += "\n";
        }
        if (!NString.isBlank(strSpecialComments)) {
            strHeaderNotes += strSpecialComments;
        }
        o2os.setNotes(strHeaderNotes);
        
        o2os.setBillTo(createBillTo(jSalesHeaderData));
        o2os.setSoldTo(createSoldTo(jSalesHeaderData));
        o2os.setShipTo(createShipTo(jSalesHeaderData));

    }

    
    /**
     * Returns o2oDocLine itself when its catalog number, or that of any of its factory items,
     * equals the SAP line's CAT_ID. PRODUCT_DESCRIPTION is used when CAT_ID is blank, and the
     * result is null when nothing matches. The match here is exact, unlike the isSimilar checks
     * elsewhere.
     */
    public IOrderStatusLine getMatchingO2OLine(JObject joOrderStatusEntry, IOrderStatusLine o2oDocLine) {
                        
        IOrderStatusLine matchingO2OLine = null;
                        
        // Check to see if the parent line exists in our scrub
        // Gather the line from our scrub which should match what Current wrote to SAP
        String strJOLineCatalogNumber;
        if (!NString.isBlank(joOrderStatusEntry.getStringForKey("CAT_ID"))) {
            strJOLineCatalogNumber = joOrderStatusEntry.getStringForKey("CAT_ID");
        } else {
            strJOLineCatalogNumber = joOrderStatusEntry.getStringForKey("PRODUCT_DESCRIPTION");
        }

        if (!NString.equals(o2oDocLine.getCatalogNumber(), strJOLineCatalogNumber)) {
            
            // Check the child lines
            for (IOrderStatusLine o2oChildLine : o2oDocLine.getFactoryItems()) {
                
                if (NString.equals(o2oChildLine.getCatalogNumber(), strJOLineCatalogNumber)) {
                    matchingO2OLine = o2oDocLine;
                    break;
                }
            }
        } else {
            matchingO2OLine = o2oDocLine;
        }
        
        return matchingO2OLine;
    }
    

    /**
     * Never returns null. The first factory item with a similar catalog number is reused;
     * otherwise a new empty factory item is appended to o2oLine.
     */
    public IOrderStatusLine getO2OChildLine(IOrderStatusLine o2oLine, JObject joSAPLine) {

        
        IOrderStatusLine o2oChildLine = null;
        
        // Gather the line from our scrub which should match what Current wrote to SAP
        String strJOLineCatalogNumber;
        // Check to see if we can find a child line that matches.
        // A child line can differ in only one way, the catalog
        // number can be different.
        if (!NString.isBlank(joSAPLine.getStringForKey("CAT_ID"))) {
            strJOLineCatalogNumber = joSAPLine.getStringForKey("CAT_ID");
        } else {
            strJOLineCatalogNumber = joSAPLine.getStringForKey("PRODUCT_DESCRIPTION");
        }
        for (IOrderStatusLine factoryLine : o2oLine.getFactoryItems()) {
            // we only care about catalog number differences since that's
            // all we would have differed by in PO Creation
            if (ixraren.chs.plu.Util.isSimilar(strJOLineCatalogNumber, factoryLine.getCatalogNumber())) {
                o2oChildLine = factoryLine;
                break;
            }
        }
        
        // did not find the line so let's create it and use it
        if (o2oChildLine == null) {
            o2oChildLine = o2oLine.addFactoryItem();
        }
        
        return o2oChildLine;
    }

    
    /**
     * Finds the factory item of o2oParentLine that matches the specified o2oLine
     * 
     * @param o2oLine the line to check
     * @param o2oParentLine the parent to check if o2oLine is found as child
     * 
     * @return the matching factory item if found, otherwise a new factory item of the parent
     */
    public IOrderStatusLine getO2OChildLine(IOrderStatusLine o2oLine, IOrderStatusLine o2oParentLine) {

        IOrderStatusLine o2oChildLine = null;
        
        // Check to see if the Current parent line matches the child in
        // our scrub
        for (IOrderStatusLine factoryLine : o2oParentLine.getFactoryItems()) {
            // Only catalog numbers are compared, so the first similar factory item wins even when
            // several would match.
            if (ixraren.chs.plu.Util.isSimilar(o2oLine.getCatalogNumber(), factoryLine.getCatalogNumber())) {
                o2oChildLine = factoryLine;
                break;
            }
        }
        
        // did not find the line so let's create it and use it
        if (o2oChildLine == null) {
            o2oChildLine = o2oParentLine.addFactoryItem();
        }
        
        return o2oChildLine;
    }

    
    /**
     * Copies an OrderStatusLine to an IOrderStatusLine object
     * 
     * @param o2osLine the line to fill
     * @param osLine the line to copy from
     * @return the filled line
     */
    IOrderStatusLine conv(IOrderStatusLine o2osLine, OrderStatusLine osLine) {
        o2osLine.setOrderLineCode(osLine.getOrderLineCode());
        o2osLine.setQuantity(osLine.getQuantity());
        
        o2osLine.setMyLineUID(osLine.getMyLineUID());
        o2osLine.setYourLineUID(osLine.getYourLineUID());
        
        o2osLine.setFixtureType(osLine.getFixtureType());
        o2osLine.setMyManufacturerID(osLine.getMyManufacturerID());
        o2osLine.setCatalogNumber(osLine.getCatalogNumber());
        o2osLine.setDescription(osLine.getDescription());
        o2osLine.setNotes(osLine.getNotes());
        
        o2osLine.setUnitQuantityCount(osLine.getUnitQuantityCount());
        o2osLine.setPartQuantity(osLine.getPartQuantity());
        o2osLine.setReleaseQuantity(osLine.getReleaseQuantity());
        o2osLine.setNetPrice(osLine.getNetPrice());
        o2osLine.setCommissionRate(osLine.getCommissionRate());
        o2osLine.setOverage(osLine.getOverage());
        o2osLine.setOverageSplit(osLine.getOverageSplit());
        o2osLine.setSellPrice(osLine.getSellPrice());

        // Line code P is cleared and code L forces a quantity of 1; other codes pass through.
        if (o2osLine.getOrderLineCode() != null) {
            switch (o2osLine.getOrderLineCode()) {
                case "P": o2osLine.setOrderLineCode("");
                    break;
                case "L": o2osLine.setQuantity(BigDecimal.ONE);
                    break;
            }
        }
        
        if (osLine.getShipments() != null) {
            for (OrderStatusShipment osShip : osLine.getShipments()) {
                IOrderStatusShipment o2osShip = o2osLine.addShipment();
                o2osShip.setQuantity(osShip.getQuantity());
                o2osShip.setDateType(osShip.getDateType());
                o2osShip.setFixtureType(osLine.getFixtureType());
                o2osShip.setMFGSalesOrder(osShip.getMFGSalesOrder());
                o2osShip.setDate(conv(osShip.getDate()));
                o2osShip.setSCAC(osShip.getSCAC());
                o2osShip.setPRONumber(osShip.getPRONumber());
                o2osShip.setMFGWarehouseID(osShip.getMFGWarehouseID());
                
                // Setting the shipment type based on state of data
                if (!NString.blank(o2osShip.getMFGSalesOrder())) {
                    o2osShip.setDateType(new BigDecimal(0));
                    if (o2osShip.getDate() != null) {
                        o2osShip.setDateType((new BigDecimal(1)));

                        if (!NString.blank(o2osShip.getPRONumber())) {
                            if (NString.blank(o2osShip.getSCAC())) {
                                o2osShip.setSCAC("?");
                            }
                            o2osShip.setDateType(new BigDecimal(2));
                        }
                    }
                }

            }
        }

        return o2osLine;
    }
    
    
    /**
     * Copies JSON data to the specified IOrderStatusLine line
     * 
     * @param o2osLine the line to fill
     * @param jLine the SAP line data
     * @param relationship the SAP line relationship
     * @param jResponse the JSON response
     * @param nSONumber the SO number
     * @return the filled line
     * @throws Exception 
     */
    IOrderStatusLine createO2OLine(IOrderStatusLine o2osLine, JObject jLine, Util.SAPLineRelationship relationship, JObject jResponse, int nSONumber) throws Exception {

        // we are getting an O2O line being passed in so only copy the applicable
        // values into the line
        
        // Obtain the result object
        JObject joResult = jResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result");

        // The line may already hold data from an earlier SAP line, so the code is reset here while
        // quantity accumulates below.
        o2osLine.setOrderLineCode("");
        // Quantity adds to what the line already holds. SAP lines mapped onto one O2O line,
        // including ones under different SO numbers, are therefore summed.
        o2osLine.setQuantity(BDMath.add(o2osLine.getQuantity(), Util.getQuantity(relationship, joResult, nSONumber)));

        o2osLine.setMyLineUID(jLine.getBigDecimalForKey("ITEM_NUMBER"));
        
        // Retrieve our UID from OAS_ORD_LIN
        if (!NString.isBlank(jLine.getStringForKey("OAS_ORD_LIN"))) {
            o2osLine.setYourLineUID(jLine.getBigDecimalForKey("OAS_ORD_LIN"));
        }
        
        o2osLine.setFixtureType(jLine.getStringForKey("SPECIAL_INSTRUCTIONS"));
        
        // Map the Current brand ID to the OASIS manufacturer ID
        // and look it up in the brand hashmap that we are building while processing
        String strMfgID;
        // Lookups are cached per instance, and a null mapping is cached too. HashMap keeps null
        // values, so containsKey then returns true and the mapping is not asked again.
        if (hMappedMfgIDs.containsKey(jLine.getStringForKey("BRAND_ID"))) {
            strMfgID = hMappedMfgIDs.get(jLine.getStringForKey("BRAND_ID"));
        } else {
            strMfgID = BrandMapping.getInstance().getOASISManufacturer(context, jLine.getStringForKey("BRAND_ID"));
            hMappedMfgIDs.put(jLine.getStringForKey("BRAND_ID"), strMfgID);
        }

        o2osLine.setMyManufacturerID(strMfgID);
        // CAT_ID is preferred. PRODUCT_DESCRIPTION fills both fields when it is blank, matching
        // how catalog numbers are compared elsewhere.
        if (!NString.isBlank(jLine.getStringForKey("CAT_ID"))) {
            o2osLine.setDescription(jLine.getStringForKey("CAT_ID"));
            o2osLine.setCatalogNumber(jLine.getStringForKey("CAT_ID"));
        } else {
            o2osLine.setDescription(jLine.getStringForKey("PRODUCT_DESCRIPTION"));
            o2osLine.setCatalogNumber(jLine.getStringForKey("PRODUCT_DESCRIPTION"));
        }

        // Collect the item comments as line notes
        String strLineNotes = "";
        for (JObject jLineNote : joResult.getJObjectIteratorForKey("itemComments")) { 
            String strVal = jLineNote.getStringForKey("TEXT");
            if (!NString.isBlank(strVal)) {
                strLineNotes += strVal + "\n";
            }
        }

        o2osLine.setNotes(strLineNotes);
        
        o2osLine.setPartQuantity(jLine.getStringForKey("SALES_UNIT"));
        o2osLine.setReleaseQuantity(jLine.getBigDecimalForKey("QUANTITY"));
        o2osLine.setNetPrice(jLine.getBigDecimalForKey("UNIT_PRICE"));
        BigDecimal bdTotalExpectedComm = jLine.getBigDecimalForKey("STANDARD_COMMISSION");
        BigDecimal bdUnitPrice = jLine.getBigDecimalForKey("UNIT_PRICE");
        BigDecimal bdOrderLineQty = jLine.getBigDecimalForKey("QUANTITY");
        // The commission rate is STANDARD_COMMISSION over the line total. For example, 15 over a
        // unit price of 10.00 times a quantity of 10, a total of 100, gives 0.1500 at scale 4.
        // That value then goes through convertPercentToDecimal and is rounded to 2 places HALF_UP,
        // and a null conversion result becomes 0.
        BigDecimal bdTotalPrice = BDMath.multiply(bdUnitPrice, bdOrderLineQty);
        BigDecimal bdPerc = BDMath.divide(bdTotalExpectedComm, bdTotalPrice, 4);
        bdPerc = BDMath.convertPercentToDecimal(bdPerc);
        if (bdPerc == null) {
            bdPerc = BigDecimal.ZERO;
        }
        bdPerc = bdPerc.setScale(2, RoundingMode.HALF_UP);
        o2osLine.setCommissionRate(bdPerc);
        
        BigDecimal bdTotalExpectedOvg = jLine.getBigDecimalForKey("OVERAGE_COMMISSION");
        // Overage is stored per unit; for example, an OVERAGE_COMMISSION of 50 over a QUANTITY of
        // 10 gives 5.0000.
        BigDecimal bdExpectedOvgPerUnit = BDMath.divide(bdTotalExpectedOvg, bdOrderLineQty, 4);
        o2osLine.setOverage(bdExpectedOvgPerUnit);
        o2osLine.setSellPrice(jLine.getBigDecimalForKey("UNIT_PRICE"));
        
        addShipmentLineToO2OLine(o2osLine, jLine, relationship, jResponse, nSONumber);

        return o2osLine;
    }
    
    
    /**
     * Adds one shipment for each scheduleData row of this SO number whose ITEM_NUMBER is among the
     * relationship's shipment lines.
     */
    public void addShipmentLineToO2OLine(IOrderStatusLine o2osLine, JObject jLine, Util.SAPLineRelationship relationship, JObject jResponse, int nSONumber) {
        int nShipLineCount = 0;
        
        // Obtain the result object
        JObject joResult = jResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result");
        
        JArray jaScheduleData = Util.getItemsForSONumber(joResult, nSONumber, "scheduleData");
        for (int nIndex = 0; nIndex < jaScheduleData.getSize(); nIndex++) {
            JObject jScheduleLine = jaScheduleData.getObject(nIndex);
            ArrayList<Integer> alShippingLineIDs = relationship.getShipmentLines();
            int nScheduleDataItemNumber = jScheduleLine.getIntegerForKey("ITEM_NUMBER");
            if (alShippingLineIDs.contains(nScheduleDataItemNumber)) {

                // We found the matching shipping line so let's add it and then move
                // on to the next shipping line for this parent line
                nShipLineCount++;
                IOrderStatusShipment o2osShip = o2osLine.addShipment();
                o2osShip.setQuantity(jScheduleLine.getBigDecimalForKey("QUANTITY"));
                o2osShip.setFixtureType(jScheduleLine.getStringForKey("SPECIAL_INSTRUCTIONS"));
                o2osShip.setMFGSalesOrder(jScheduleLine.getStringForKey("ORDER_NUMBER"));

                // Use the actual shipping date if available,
                // otherwise fall back to the CPSD date
                if (!NString.isBlank(jScheduleLine.getStringForKey("ACT_SHIP_DATE")) &&
                    !jScheduleLine.getStringForKey("ACT_SHIP_DATE").equals("0000-00-00")) {
                    // 0000-00-00 is treated like a blank date. An all-zero actual date falls back
                    // to CPSD, and an all-zero CPSD leaves the date null.
                    o2osShip.setDate(jScheduleLine.getDateForKey("ACT_SHIP_DATE"));
                } else if (!NString.isBlank(jScheduleLine.getStringForKey("CPSD")) &&
                           !jScheduleLine.getStringForKey("CPSD").equals("0000-00-00")) {
                    o2osShip.setDate(jScheduleLine.getDateForKey("CPSD"));
                } else {
                    o2osShip.setDate(null);
                }
                o2osShip.setSCAC(jScheduleLine.getStringForKey("CARRIER_NAME"));
                o2osShip.setPRONumber(jScheduleLine.getStringForKey("TRACKING_NUMBER"));
                o2osShip.setMFGWarehouseID(jScheduleLine.getStringForKey("SHIPPED_FROM"));

                // Setting the shipment type based on state of data
                if (!NString.isBlank(o2osShip.getMFGSalesOrder())) {
                    // Date type rises with the data present: 0 with a sales order, 1 once dated,
                    // and 2 once a PRO number exists too. A PRO number with no carrier gets ? as
                    // its SCAC.
                    o2osShip.setDateType(new BigDecimal(0));
                    if (o2osShip.getDate() != null) {
                        o2osShip.setDateType((new BigDecimal(1)));

                        if (!NString.isBlank(o2osShip.getPRONumber())) {
                            if (NString.isBlank(o2osShip.getSCAC())) {
                                o2osShip.setSCAC("?");
                            }
                            o2osShip.setDateType(new BigDecimal(2));
                        }
                    }
                }

            }
        }

        
        // No shipping lines matched so create a default shipping line
        // that uses the SO number of the line
        if (nShipLineCount < 1 && !NString.isBlank(jLine.getStringAtPath("ORDER_NUMBER"))) {
            // This fallback shipment has no date and carries the line's whole quantity accumulated
            // so far. Nothing is added when ORDER_NUMBER is blank too.
            IOrderStatusShipment o2osShip = o2osLine.addShipment();
            o2osShip.setDateType(new BigDecimal(0));
            o2osShip.setQuantity(o2osLine.getQuantity());
            o2osShip.setFixtureType(o2osLine.getFixtureType());
            o2osShip.setMFGSalesOrder(jLine.getStringAtPath("ORDER_NUMBER"));
            o2osShip.setDate(null);
            o2osShip.setSCAC("");
            o2osShip.setPRONumber("");
            o2osShip.setMFGWarehouseID("");
        }
    }
    
    /** Append historical shipping lines (Append historical shipping lines is applicable to status only) */
    public IOrderStatus addHistoricalShippingLines(IOrderStatus o2oDoc) {
        
        // Returns the input unchanged for null, for a document without a PO DBID or a positive
        // POID, when the PO or its transaction set cannot be loaded, or when the set has no rows.
        IOrderStatus newO2ODoc = o2oDoc;

        if (o2oDoc != null && !NString.isBlank(o2oDoc.getYourPODBID()) && BDMath.isPositive(o2oDoc.getYourPOID())) {
            CHSC_PO po = null;
            int nOASISPOID = -1;
            
            try {
                BigDecimal bdOASISPOID = o2oDoc.getYourPOID();
                // intValue drops any fraction of the POID.
                nOASISPOID = bdOASISPOID.intValue();
            } catch (Exception ex) {
                Debug.getInstance().log("Current Order Status Process (Append historical shipping lines): Error attempting to gather POID from O2O document");
                Debug.getInstance().log("O2O Doc's POID " + o2oDoc.getYourPOID());
            }
            
            try {
                po = CHSC_PO_Factory.getInstance().getPO(
                    context, o2oDoc.getYourPODBID(), nOASISPOID
                );
            } catch (Exception ex) {
                Debug.getInstance().log("Current Order Status Process (Append historical shipping lines): Error attempting to get the OASIS PO");
                Debug.getInstance().log("O2O Doc's PODBID " + o2oDoc.getYourPODBID());
                Debug.getInstance().log("O2O Doc's POID " + o2oDoc.getYourPOID());
            }

            if (po != null) {
                try {
                    // Get the OASIS transaction set
                    ITransactionSet tset = TransactionSet_Factory.getInstance().getTransactionSetForPO(
                        null, context, po.getDBID(), po.getPOID()
                    );
                    
                    // If we are getting our OASIS order and if we have an order 
                    // with lines (either parents or factory items) then let's
                    // start processing
                    if (tset != null && !tset.getRows().isEmpty()) {
                        // Gather the list of SAP Orders per OASIS line
                        HashMap<Integer, ArrayList<String>> hSAPOrders = getSAPOrdersPerLine(o2oDoc);
                        
                        // Create a new O2O document that we'll add to if we have 
                        // to merge data.  Otherwise we will have a new document
                        // we don't need.
                        newO2ODoc = (IOrderStatus) Routines.getDocumentFactory().newDocument(7);
                        // From here on the new document is returned instead of the input. An
                        // exception later in the loop returns it partly filled rather than the
                        // original.
                        copyO2OHeaderData(o2oDoc, newO2ODoc);
                        
                        // Process shipping data for all o2o lines
                        for (IOrderStatusLine o2oLine : o2oDoc.getLines()) {
                            // Look up the OASIS row for this line
                            IOrderStatusLine parentO2OLine = null;
                            ITransactionSetRow oasisRow = null;
                            if (o2oLine.getYourLineUID() != null) {
                                // Lines without a YourLineUID have no OASIS row and are copied
                                // unchanged below.
                                oasisRow = tset.getRowByLineUID(o2oLine.getYourLineUID().intValue());
                            }
                            if (oasisRow != null) {
                                // Get the list of SO numbers for this line 
                                // from the gathered list
                                ArrayList<String> alSAPOrders = hSAPOrders.get(oasisRow.getLineUID());
                                // A parent row with an OASIS shipment whose SO number is no longer
                                // reported is rebuilt from OASIS data as a parent plus one factory
                                // item. That factory item carries those older shipments.
                                if (hasHistoricalShipments(oasisRow, alSAPOrders)) {
                                    // The OASIS parent line itself has historical
                                    // shipments so let's create it.
                                    parentO2OLine = newO2ODoc.addLine();
                                    
                                    // Creates an O2O line 
                                    createO2OLineFromOASISData(parentO2OLine, oasisRow);

                                    // Create a factory item line for the parent
                                    IOrderStatusLine o2oFactoryLine = parentO2OLine.addFactoryItem();
                                    createO2OLineFromOASISData(o2oFactoryLine, oasisRow);

                                    processOASISOrderShipments(oasisRow, alSAPOrders, o2oFactoryLine);
                                } else {
                                    // Process each factory line
                                    for (ITransactionSetRow oasisFactoryRow : oasisRow.getSplits()) {
                                        // Otherwise each split that has older shipments gets its
                                        // own factory item. The parent line is added for the first
                                        // such split only.
                                        if (hasHistoricalShipments(oasisFactoryRow, alSAPOrders)) {
                                            if (parentO2OLine == null) {
                                                // Since there may be multiple
                                                // factory lines for the parent
                                                // we only create the parent line once.
                                                parentO2OLine = newO2ODoc.addLine();

                                                // Creates an O2O line 
                                                createO2OLineFromOASISData(parentO2OLine, oasisRow);
                                            }

                                            // Creates a factory item line
                                            IOrderStatusLine o2oFactoryLine = parentO2OLine.addFactoryItem();
                                            createO2OLineFromOASISData(o2oFactoryLine, oasisFactoryRow);

                                            processOASISOrderShipments(oasisFactoryRow, alSAPOrders, o2oFactoryLine);
                                        }
                                    }
                                }
                            }
                            
                            // With a rebuilt parent, the reported shipments and factory items are
                            // merged into it. Otherwise the reported line is copied unchanged into
                            // the new document.
                            if (parentO2OLine != null) {

                                // update the new line with the existing line data
                                updateParentO2OLine(o2oLine, parentO2OLine);
                                
                            } else {
                                
                                // If we aren't processing a split item then we 
                                // still need to be sure we process any child items.
                                // Since this is a parent, whether we are factory
                                // managed or not is completely irrelevant.

                                IOrderStatusLine o2osNewLine = newO2ODoc.addLine();
                                // update the new line with the existing line data
                                updateNewO2OLine(o2oLine, o2osNewLine);
                            }
                        }
                    }
                } catch (Exception ex) {
                    Debug.getInstance().log("Current Order Status Process (Append historical shipping lines): Error during processing.  Skipping this order: " + po.getPONumber());
                    Debug.getInstance().log(ex);
                }
            }
        }
        
        return newO2ODoc;
    }

    
    public void copyO2OHeaderData(IOrderStatus originalO2ODoc, IOrderStatus newO2ODoc) {
        
        newO2ODoc.setFrom(originalO2ODoc.getFrom());
        newO2ODoc.setFromDBID(originalO2ODoc.getFromDBID());
        newO2ODoc.setDocumentDate(originalO2ODoc.getDocumentDate());
        newO2ODoc.setYourPODBID(originalO2ODoc.getYourPODBID());
        newO2ODoc.setYourPOID(originalO2ODoc.getYourPOID());
        newO2ODoc.setMyPOID(originalO2ODoc.getMyPOID());
        newO2ODoc.setMyPODBID(originalO2ODoc.getMyPODBID());
        newO2ODoc.setProjectName(originalO2ODoc.getProjectName());
        newO2ODoc.setPONumber(originalO2ODoc.getPONumber());
        newO2ODoc.setEntryDate(originalO2ODoc.getEntryDate());
        newO2ODoc.setNotes(originalO2ODoc.getNotes());
        newO2ODoc.setBillTo(originalO2ODoc.getBillTo());
        newO2ODoc.setSoldTo(originalO2ODoc.getSoldTo());
        newO2ODoc.setShipTo(originalO2ODoc.getShipTo());
    }
    
    /**
     * Reported factory items reuse a similar rebuilt factory item when one exists. A factory
     * item's reported and older shipments therefore land on one line.
     */
    public void updateParentO2OLine(IOrderStatusLine originalO2OLine, IOrderStatusLine parentO2OLine) {

        // a parent line in OASIS must always use the parent line data only
        for (IOrderStatusShipment originalO2OShipmentLine : originalO2OLine.getShipments()) {
            IOrderStatusShipment newO2OShipmentLine = parentO2OLine.addShipment();
            copyO2OShipmentData(originalO2OShipmentLine, newO2OShipmentLine);
        }

        // Copy the factory items of the original parent line into the new parent line
        for (IOrderStatusLine originalO2OFactoryLine : originalO2OLine.getFactoryItems()) {
            IOrderStatusLine newO2OFactoryLine = getO2OChildLine(originalO2OFactoryLine, parentO2OLine);
            
            // We can't just add factory lines below the o2o doc parent line because
            // OASIS only supports two levels so we have to use the same line that
            // has everything.  Be sure to copy any data that we have added.
            copyO2OLineData(originalO2OFactoryLine, newO2OFactoryLine);

            for (IOrderStatusShipment originalO2OShipmentLine : originalO2OFactoryLine.getShipments()) {
                IOrderStatusShipment newO2OShipmentLine = newO2OFactoryLine.addShipment();
                copyO2OShipmentData(originalO2OShipmentLine, newO2OShipmentLine);
            }
        }
    }
    
    public void updateNewO2OLine(IOrderStatusLine originalO2OLine, IOrderStatusLine newO2OLine) {

        copyO2OLineData(originalO2OLine, newO2OLine);
        
        for (IOrderStatusShipment originalO2OShipmentLine : originalO2OLine.getShipments()) {
            IOrderStatusShipment newO2OShipmentLine = newO2OLine.addShipment();
            copyO2OShipmentData(originalO2OShipmentLine, newO2OShipmentLine);
        }

        for (IOrderStatusLine originalO2OFactoryLine : originalO2OLine.getFactoryItems()) {
            IOrderStatusLine newO2OFactoryLine = newO2OLine.addFactoryItem();
            copyO2OLineData(originalO2OFactoryLine, newO2OFactoryLine);

            for (IOrderStatusShipment originalO2OShipmentLine : originalO2OFactoryLine.getShipments()) {
                IOrderStatusShipment newO2OShipmentLine = newO2OFactoryLine.addShipment();
                copyO2OShipmentData(originalO2OShipmentLine, newO2OShipmentLine);
            }
        }
    }

    
    public void copyO2OLineData(IOrderStatusLine originalO2OLine, IOrderStatusLine newO2OLine) {
        
        newO2OLine.setOrderLineCode(originalO2OLine.getOrderLineCode());
        newO2OLine.setQuantity(originalO2OLine.getQuantity());
        newO2OLine.setMyLineUID(originalO2OLine.getMyLineUID());
        newO2OLine.setYourLineUID(originalO2OLine.getYourLineUID());
        newO2OLine.setFixtureType(originalO2OLine.getFixtureType());
        newO2OLine.setMyManufacturerID(originalO2OLine.getMyManufacturerID());
        newO2OLine.setDescription(originalO2OLine.getDescription());
        newO2OLine.setCatalogNumber(originalO2OLine.getCatalogNumber());
        newO2OLine.setNotes(originalO2OLine.getNotes());
        newO2OLine.setPartQuantity(originalO2OLine.getPartQuantity());
        newO2OLine.setReleaseQuantity(originalO2OLine.getReleaseQuantity());
        newO2OLine.setNetPrice(originalO2OLine.getNetPrice());
        newO2OLine.setUnitQuantityCount(originalO2OLine.getUnitQuantityCount());
        newO2OLine.setCommissionRate(originalO2OLine.getCommissionRate());
        newO2OLine.setOverage(originalO2OLine.getOverage());
        newO2OLine.setOverageSplit(originalO2OLine.getOverageSplit());
        newO2OLine.setSellPrice(originalO2OLine.getSellPrice());
        
    }
    
    public void copyO2OShipmentData(IOrderStatusShipment originalShipLine, IOrderStatusShipment newShipLine) {
        
        newShipLine.setQuantity(originalShipLine.getQuantity());
        newShipLine.setFixtureType(originalShipLine.getFixtureType());
        newShipLine.setMFGSalesOrder(originalShipLine.getMFGSalesOrder());
        newShipLine.setDate(originalShipLine.getDate());
        newShipLine.setSCAC(originalShipLine.getSCAC());
        newShipLine.setPRONumber(originalShipLine.getPRONumber());
        newShipLine.setMFGWarehouseID(originalShipLine.getMFGWarehouseID());
        newShipLine.setDateType(originalShipLine.getDateType());
    }
    
    
    /**
     * Compares the passed SO numbers against the shipping lines
     * within the OASIS order.
     * 
     * @param oasisRow the OASIS row
     * @param alSAPOrders the SO numbers reported for the line
     * @return true if the row has a shipment whose SO number was not reported
     */
    public boolean hasHistoricalShipments(ITransactionSetRow oasisRow, ArrayList<String> alSAPOrders) {
        
        // True on the first OASIS shipment whose MFG order is absent from alSAPOrders, and false
        // for a row without shipments. The comparison uses equals, so any difference in case or
        // spacing counts as absent.
        boolean bHasHistoricalShipments = false;
        for (CHSC_SHIPMENTLINE shipmentLine : oasisRow.getShipments()) {
            if (!alSAPOrders.contains(shipmentLine.getMFGOrder())) {
                bHasHistoricalShipments = true;
                break;
            }
        }
        
        return bHasHistoricalShipments;
            
    }
    
    
    public void processOASISOrderShipments(ITransactionSetRow oasisRow, ArrayList<String> alSAPOrders, IOrderStatusLine o2oFactoryLine) {
                                        
        // Append the historical shipping lines
        for (CHSC_SHIPMENTLINE shipmentLine : oasisRow.getShipments()) {
            // Uses the same test as hasHistoricalShipments, so exactly the shipments that caused
            // the rebuild are appended.
            if (!alSAPOrders.contains(shipmentLine.getMFGOrder())) {
                // This is not a current shipping line and possibly 
                // historical data
                createO2OShipmentLineFromOASISData(o2oFactoryLine, shipmentLine);
            }
        }
    }
    
    
    public IOrderStatusLine createO2OLineFromOASISData(IOrderStatusLine o2osParentLine, ITransactionSetRow oasisRow) {
        
        // My and your line UID both take the OASIS LineUID, so getO2OParentLine and
        // getSAPOrdersPerLine can find this line by it.
        o2osParentLine.setOrderLineCode("");
        o2osParentLine.setQuantity(new BigDecimal(oasisRow.getQuantity()));
        o2osParentLine.setMyLineUID(new BigDecimal(oasisRow.getLineUID()));
        o2osParentLine.setYourLineUID(new BigDecimal(oasisRow.getLineUID()));
        o2osParentLine.setFixtureType(oasisRow.getType());
        o2osParentLine.setMyManufacturerID(oasisRow.getManufacturerID());
        o2osParentLine.setDescription(oasisRow.getDescription());
        o2osParentLine.setCatalogNumber(oasisRow.getPartNumber());
        o2osParentLine.setNotes(oasisRow.getNote());
        o2osParentLine.setPartQuantity(oasisRow.getPartQuantity());
        o2osParentLine.setReleaseQuantity(new BigDecimal(oasisRow.getReleased()));
        o2osParentLine.setNetPrice(oasisRow.getNetPrice());
        
        return o2osParentLine;
    }
    
    public void createO2OShipmentLineFromOASISData(IOrderStatusLine o2oLine, CHSC_SHIPMENTLINE shipmentLine) {
        
        // Date type is copied from OASIS rather than derived, and the fixture type comes from the
        // owning line.
        IOrderStatusShipment o2osShip = o2oLine.addShipment();
        o2osShip.setQuantity(new BigDecimal(shipmentLine.getQuantityShipped()));
        o2osShip.setFixtureType(o2oLine.getFixtureType());
        o2osShip.setMFGSalesOrder(shipmentLine.getMFGOrder());
        o2osShip.setDate(shipmentLine.getDateShipped());
        o2osShip.setSCAC(shipmentLine.getSCAC());
        o2osShip.setPRONumber(shipmentLine.getProNumber());
        o2osShip.setMFGWarehouseID(shipmentLine.getMFGWHSEID());
        o2osShip.setDateType(new BigDecimal(shipmentLine.getDateType()));
    }
    
    public HashMap<Integer, ArrayList<String>> getSAPOrdersPerLine(IOrderStatus o2os) {

        // Maps each YourLineUID to the distinct SO numbers on its shipments and on its factory
        // items' shipments. Lines without a UID are left out, and lines sharing a UID share one
        // list.
        HashMap<Integer, ArrayList<String>> hSAPOrderNumbers = new HashMap<>();
        
        for (IOrderStatusLine o2oLine : o2os.getLines()) {
            if (o2oLine.getYourLineUID() != null) {
                int nLineUID = o2oLine.getYourLineUID().intValue();
                if (!hSAPOrderNumbers.containsKey(nLineUID)) {
                    hSAPOrderNumbers.put(nLineUID, new ArrayList<String>());
                }

                ArrayList<String> alSAPOrderNumbers = hSAPOrderNumbers.get(nLineUID);
                // Add the SAP order numbers associated with the parent line
                for (IOrderStatusShipment shipLine : o2oLine.getShipments()) {
                    if (!alSAPOrderNumbers.contains(shipLine.getMFGSalesOrder())) {
                        alSAPOrderNumbers.add(shipLine.getMFGSalesOrder());
                    }
                }
                // Add the SAP order numbers associated with the factory items
                for (IOrderStatusLine factoryLine : o2oLine.getFactoryItems()) {
                    for (IOrderStatusShipment shipLine : factoryLine.getShipments()) {
                        if (!alSAPOrderNumbers.contains(shipLine.getMFGSalesOrder())) {
                            alSAPOrderNumbers.add(shipLine.getMFGSalesOrder());
                        }
                    }
                }
            }
        }
        
        return hSAPOrderNumbers;
    }
    
    public ITransactionSet getOASISTransactionSet(IOrderStatus o2oDoc) {
        
        // Returns null when the document has no PO reference or any lookup fails. A failed POID
        // conversion leaves -1 for the PO lookup.
        ITransactionSet tset = null;
        
        if (!NString.isBlank(o2oDoc.getYourPODBID()) && BDMath.isPositive(o2oDoc.getYourPOID())) {
            int nOASISPOID = -1;
            
            try {
                BigDecimal bdOASISPOID = o2oDoc.getYourPOID();
                nOASISPOID = bdOASISPOID.intValue();
            } catch (Exception ex) {
                Debug.getInstance().log("Current Order Status Process (Get the OASIS tset): Error attempting to gather POID from O2O document");
                Debug.getInstance().log("O2O Doc's POID " + o2oDoc.getYourPOID());
            }
            
            try {
                CHSC_PO po = CHSC_PO_Factory.getInstance().getPO(
                    context, o2oDoc.getYourPODBID(), nOASISPOID
                );

                if (po != null) {
                    tset = TransactionSet_Factory.getInstance().getTransactionSetForPO(
                        null, context, po.getDBID(), po.getPOID()
                    );
                }
            } catch (Exception ex) {
                Debug.getInstance().log("Current Order Status Process (Get the OASIS tset): Error attempting to get the OASIS PO");
                Debug.getInstance().log("O2O Doc's PODBID " + o2oDoc.getYourPODBID());
                Debug.getInstance().log("O2O Doc's POID " + o2oDoc.getYourPOID());
            }
        }
        
        return tset;
    }
    
    Date conv(Calendar cal) {
        Date date = null;
        
        if (cal != null) {
            date = cal.getTime();
        }
        
        return date;
    }
    
    IParty conv(Party p) {
        IParty party = null;

        if (p != null) {
            party = pf.getParty();
            party.setRole(p.getRole());
            party.setName(p.getName());
            party.setLine1(p.getLine1());
            party.setLine2(p.getLine2());
            party.setLineCO(p.getLineCO());
            party.setCity(p.getCity());
            party.setState(p.getState());
            party.setZip(p.getZip());
            party.setCounty(p.getCounty());
            party.setCountry(p.getCountry());
            party.setAccount(p.getAccount());
            party.setWarehouseID(p.getWarehouseID());
            party.setManufacturerID(p.getManufacturerID());
        }

        return party;
    }

    
    /**
     * Creates a billTo party object from JSON format
     * 
     * @param jSalesHeaderData the sales header data
     * 
     * @return the party
     */
    IParty createBillTo(JObject jSalesHeaderData) {

        // A null header gives a null party. Fields that SAP does not send are set to empty
        // strings.
        IParty party = null;

        if (jSalesHeaderData != null) {
            party = pf.getParty();
            party.setRole("BillTo");
            party.setName(jSalesHeaderData.getStringForKey("BILL_TO_NAME"));
            party.setLine1(jSalesHeaderData.getStringForKey("BILL_TO_STREET1"));
            party.setLine2(jSalesHeaderData.getStringForKey("BILL_TO_STREET2"));
            party.setLineCO("");
            party.setCity(jSalesHeaderData.getStringForKey("BILL_TO_CITY"));
            party.setState(jSalesHeaderData.getStringForKey("BILL_TO_STATE"));
            party.setZip(jSalesHeaderData.getStringForKey("BILL_TO_ZIP"));
            party.setCounty("");
            party.setCountry(jSalesHeaderData.getStringForKey("BILL_TO_COUNTRY"));
            party.setAccount("");
            party.setWarehouseID("");
            party.setManufacturerID("");
        }

        return party;
    }

    /**
     * Creates a shipTo party object from JSON format
     * 
     * @param jSalesHeaderData the sales header data
     * 
     * @return the party
     */
    IParty createShipTo(JObject jSalesHeaderData) {

        IParty party = null;

        if (jSalesHeaderData != null) {
            party = pf.getParty();
            party.setRole("ShipTo");
            party.setName(jSalesHeaderData.getStringForKey("SHIP_TO_NAME"));
            party.setLine1(jSalesHeaderData.getStringForKey("SHIP_TO_STREET1"));
            party.setLine2(jSalesHeaderData.getStringForKey("SHIP_TO_STREET2"));
            party.setLineCO(jSalesHeaderData.getStringForKey("SHIP_CONTACT_NAME"));
            party.setCity(jSalesHeaderData.getStringForKey("SHIP_TO_CITY"));
            party.setState(jSalesHeaderData.getStringForKey("SHIP_TO_STATE"));
            party.setZip(jSalesHeaderData.getStringForKey("SHIP_TO_ZIP"));
            party.setCounty("");
            party.setCountry(jSalesHeaderData.getStringForKey("SHIP_TO_COUNTRY"));
            party.setAccount("");
            party.setWarehouseID("");
            party.setManufacturerID("");
        }

        return party;
    }

    /**
     * Creates a soldTo party object from JSON format
     * 
     * @param jSalesHeaderData the sales header data
     * 
     * @return the party
     */
    IParty createSoldTo(JObject jSalesHeaderData) {

        IParty party = null;

        if (jSalesHeaderData != null) {
            party = pf.getParty();
            party.setRole("SoldTo");
            party.setName(jSalesHeaderData.getStringForKey("SOLD_TO_NAME"));
            party.setLine1(jSalesHeaderData.getStringForKey("SOLD_TO_STREET1"));
            party.setLine2(jSalesHeaderData.getStringForKey("SOLD_TO_STREET2"));
            party.setLineCO(jSalesHeaderData.getStringForKey(""));
            party.setCity(jSalesHeaderData.getStringForKey("SOLD_TO_CITY"));
            party.setState(jSalesHeaderData.getStringForKey("SOLD_TO_STATE"));
            party.setZip(jSalesHeaderData.getStringForKey("SOLD_TO_ZIP"));
            party.setCounty("");
            party.setCountry(jSalesHeaderData.getStringForKey("SOLD_TO_COUNTRY"));
            party.setAccount(jSalesHeaderData.getStringForKey("SOLD_TO_NUMBER"));
            party.setWarehouseID("");
            party.setManufacturerID("");
        }

        return party;
    }
    
    
    public int getDaysSinceLastDownload() {
        
        // -1 is only a placeholder; every path below overwrites it.
        int nRetDays = -1;
        try {
            String strLastDownloadDate = context.getGlobalPreferences(null).get("HUBB_LAST_OS_DOWNLOAD", "");
            
            if (!NString.isBlank(strLastDownloadDate)) {
                Date dateLastDownload = DateUtil.parseToDatabaseStandard(strLastDownloadDate);
                
                Date today = context.getDBTime();
                
                // if the last download was performed within the last 30 days
                // then let's download since the last date.  Otherwise, let's
                // just go out 30 days to reduce traffic.
                Long lRetDays = DateUtil.daysBetweenDates(today, dateLastDownload);

                // Gaps of 1 to 29 days are sent as is, so a download 5 days ago asks for 5 days. A
                // gap under 1, including a negative one, asks for 2 days, and 30 or more is capped
                // at 30. Comparing the long with .99 admits any whole count from 1 up.
                if (lRetDays > .99 && lRetDays < MAX_DAYS_TO_DOWNLOAD) {
                    nRetDays = lRetDays.intValue();
                } else if (lRetDays < 1) {
                    // get at least two days to make sure we capture all changes
                    nRetDays = 2;
                } else {
                    // any number of days larger than MAX_DAYS_TO_DOWNLOAD should
                    // always default to 30 days, just to lessen server load per process
                    nRetDays = MAX_DAYS_TO_DOWNLOAD;
                }
            } else {
                // With no saved date, as on a first run, the full 30 days are requested.
                nRetDays = MAX_DAYS_TO_DOWNLOAD;
            }
        } catch (Exception ex) { 
            // fall back to one day
            Debug.getInstance().log("Current Order Status: Error trying to determine when the last successful download occurred");
            Debug.getInstance().log(ex);
            // A failure to read or parse the saved date asks for only 1 day.
            nRetDays = 1;
        }
        
        Debug.getInstance().log("*** Current Order Status **** - Looking for orders that have updates within the last " + nRetDays + " days");
        
        return nRetDays;
    }
    
    
    /**
     * Creates an order O2O document
     *
     * @param jResponse the JSON response
     * 
     * @return the order status document, or null if no updates were found
     * 
     * @throws SQLException 
     * @throws Exception 
     */
    public IOrderStatus createOrderO2O(JObject jResponse) throws SQLException, Exception {
        
        // If there are no updates then the E_MESSAGE is "No Updates Found";
        // return null to prevent trying to parse the empty results
        String strEMessage = jResponse.getStringAtPath("SoapOrderStatusDetailResponse.result.E_MESSAGE");
        // Only this exact message, ignoring case, stops here. Any other E_MESSAGE still builds a
        // document.
        if (!NString.isBlank(strEMessage) && strEMessage.equalsIgnoreCase("No Updates Found")) {
            return null;
        }
        
        IOrderStatus o2os = (IOrderStatus) Routines.getDocumentFactory().newDocument(7);

        // create the party that represents portal/current
        o2os.setFrom(pf.getManufacturer(context, mfg.getManufacturerID()));
        o2os.getFrom().setName("Current");
        if (!NString.isBlank(mfg.getParentCompany())){o2os.getFrom().setManufacturerID(mfg.getParentCompany());}else{o2os.getFrom().setManufacturerID(mfg.getManufacturerID());}
        
        // NOTE: This means Current cannot have more than one instance for multiple brands
        o2os.setFromDBID("HUE");

        o2os.setDocumentDate(context.getDBTime());

        //Map po number to yourPODBID and yourPOID
        JObject jSalesHeaderData = jResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result.salesHeaderData");
        // The PO keys are set only from a three-part OAS_ORD_REF, and the third part must parse as
        // a number or BigDecimal throws. Without them the document has no PO reference, so no
        // transaction set is looked up below.
        String strRef = jSalesHeaderData.getStringForKey("OAS_ORD_REF");
        if (!NString.isBlank(strRef)) {
            String[] arr = NString.tokenize(strRef, ":");
            if (arr.length == 3) {
                o2os.setYourPODBID(arr[1]);
                o2os.setYourPOID(new BigDecimal(arr[2]));
                o2os.setMyPOID(new BigDecimal(arr[2]));
                o2os.setMyPODBID(arr[1]);
            }
        }
        
        o2os.setDocumentDate(context.getDBTime());
        o2os.setProjectName(jSalesHeaderData.getStringForKey("PROJECT_NAME"));
        o2os.setPONumber(jSalesHeaderData.getStringForKey("PO_NUMBER"));
        
        Date entDate = DateUtil.parseToDatabaseStandard(jSalesHeaderData.getStringForKey("ORDER_DATE"));
        o2os.setEntryDate(entDate);
        
        String strHeaderNotes = "";
        JObject joResult = jResponse.getObjectAtPath("SoapOrderStatusDetailResponse.result");
        
        for (JObject jHeaderNote : joResult.getJObjectIteratorForKey("headShipInstru")) { 
            String strVal = jHeaderNote.getStringForKey("TEXT");
            if (!NString.isBlank(strVal)) {
                strHeaderNotes += strVal + "\n";
            }
        }
        String strSpecialComments = jSalesHeaderData.getStringForKey("SPECIAL_COMMENTS");
        if (!NString.isBlank(strHeaderNotes)) {
            strHeaderNotes += "\n";
        }
        if (!NString.isBlank(strSpecialComments)) {
            strHeaderNotes += strSpecialComments;
        }
        o2os.setNotes(strHeaderNotes);
        
        o2os.setBillTo(createBillTo(jSalesHeaderData));
        o2os.setSoldTo(createSoldTo(jSalesHeaderData));
        o2os.setShipTo(createShipTo(jSalesHeaderData));

        // The SO numbers either appear all together in the salesItemData object
        // but sometimes they can be separated as subdocuments.  We need
        // to know whether there's more than one order associated with
        // this order status data because factory managed line items and
        // brand overrides for factory items complicates our interpretation
        // of the data on a per PO basis.
        ArrayList<Integer> alSONumbers = Util.getSONumbers(joResult);

        // In our handling of status, checking for a factory item under a
        // parent is complicated by the split of a line which may result
        // in the same catalog number being included as a split as well 
        // as a parent. Because Current will include all factory items
        // with the parent line we need an easy way to map a split item
        // with its related parent.
        ArrayList<Integer> alOASISLinesWithFactoryItems = new ArrayList<>();

        // Get the OASIS transaction set and note the lines that
        // already have factory items
        ITransactionSet tset = getOASISTransactionSet(o2os);

        // OASIS rows that already have splits count as having factory items before any SAP line is
        // read.
        if (tset != null) {
            for(ITransactionSetRow row : tset.getRows()) {
                if(row.getSplits() != null && !row.getSplits().isEmpty()) {
                    if(!alOASISLinesWithFactoryItems.contains(row.getLineUID())) {
                        alOASISLinesWithFactoryItems.add(row.getLineUID());
                    }
                }
            }
        }
        
        // first gather all of the parent and their factory items
        // This is a prerequisite for the creation of the actual
        // line items since we need to know ahead of time whether
        // we have to create a parent line or not.
        for (int nSONumber : alSONumbers) {
            // Obtain the mapping of all parent lines to child lines.
            HashMap<Integer, Util.SAPLineRelationship> hParentLines = Util.getParentLines(joResult, nSONumber);
            
            for (Util.SAPLineRelationship relationship : hParentLines.values()) {
                
                // get the factory line items out and make sure we know
                // about the OASIS line having a factory line item
                for (Util.SAPLineRelationship childRelationship : relationship.getChildren().values()) {
                    if (!alOASISLinesWithFactoryItems.contains(childRelationship.getOASISLineUID())) {
                        alOASISLinesWithFactoryItems.add(childRelationship.getOASISLineUID());
                    }
                }

                // Compare the parent's catalog number to its related
                // OASIS line item; if they differ the OASIS line is
                // treated as having a factory item.
                if (tset != null) {
                    ITransactionSetRow oasisRow = tset.getRowByLineUID(relationship.getOASISLineUID());
                    if (oasisRow != null) {
                        JArray jaSalesItemData = Util.getItemsForSONumber(joResult, nSONumber, "salesItemData");
                        int nParentSAPLineNumber = relationship.getSAPLineID();
                        JObject joParentLine = Util.getItemAtLineNumber(jaSalesItemData, nSONumber, nParentSAPLineNumber);
                        if (joParentLine != null) {
                            String strJOLineCatalogNumber;
                            if (!NString.isBlank(joParentLine.getStringForKey("CAT_ID"))) {
                                strJOLineCatalogNumber = joParentLine.getStringForKey("CAT_ID");
                            } else {
                                strJOLineCatalogNumber = joParentLine.getStringForKey("PRODUCT_DESCRIPTION");
                            }
                            // A parent whose catalog number is not similar to its OASIS row's part
                            // number is also treated as having a factory item. This list must be
                            // complete before the second pass, which decides from it between a
                            // plain line and a factory item.
                            if (!ixraren.chs.plu.Util.isSimilar(strJOLineCatalogNumber, oasisRow.getPartNumber()) &&
                                !alOASISLinesWithFactoryItems.contains(relationship.getOASISLineUID())) {
                                alOASISLinesWithFactoryItems.add(relationship.getOASISLineUID());
                            }
                        }
                    }
                }
            }
        }
        
        // Now we can safely create O2O lines
        for (int nSONumber : alSONumbers) {

            // Obtain the sales items for the SO number
            JArray jaSalesItemData = Util.getItemsForSONumber(joResult, nSONumber, "salesItemData");

            // Obtain the mapping of all parent lines to child lines.
            HashMap<Integer, Util.SAPLineRelationship> hParentLines = Util.getParentLines(joResult, nSONumber);
            
            // process all of the parents into o2o lines and then add
            // factory items.
            for (Util.SAPLineRelationship relationship : hParentLines.values()) {
                // Grab the parent line
                int nParentSAPLineNumber = relationship.getSAPLineID();
                JObject joParentLine = Util.getItemAtLineNumber(jaSalesItemData, nSONumber, nParentSAPLineNumber);

                if (joParentLine != null) {
                    IOrderStatusLine o2osLine;
                    // Check to see if the parent line exists in our scrub
                    // Gather the line from our scrub which should match what Current wrote to SAP
                    String strJOLineCatalogNumber;
                    if (!NString.isBlank(joParentLine.getStringForKey("CAT_ID"))) {
                        strJOLineCatalogNumber = joParentLine.getStringForKey("CAT_ID");
                    } else {
                        // Fall back to the product description
                        strJOLineCatalogNumber = joParentLine.getStringForKey("PRODUCT_DESCRIPTION");
                    }
                    
                    // This finds a line already made for this OASIS line UID, or a parent rebuilt
                    // from a split OASIS row. Null means neither exists yet.
                    o2osLine = getO2OParentLine(o2os, tset, relationship, strJOLineCatalogNumber);
                    
                    // OAS_ORD_LIN must parse as an int below. A blank or non-numeric value throws
                    // NumberFormatException out of this method.
                    if (o2osLine != null) {
                        // Adjust the line just as though PO Creation had added everything
                        
                        int nUID = Integer.parseInt(joParentLine.getStringForKey("OAS_ORD_LIN"));

                        // Check if Current Catalog Number is the same as the parent and
                        // the line is not in our list of lines that have factory items
                        if (ixraren.chs.plu.Util.isSimilar(o2osLine.getCatalogNumber(), strJOLineCatalogNumber) && 
                            !alOASISLinesWithFactoryItems.contains(nUID)) {
                            // Hand the O2O line data from Current to fill out O2O Line
                            createO2OLine(o2osLine, joParentLine, relationship, jResponse, nSONumber);
                        } else {
                            // Add the line as a factory item
                            IOrderStatusLine o2osFLine = getO2OChildLine(o2osLine, joParentLine);
                            createO2OLine(o2osFLine, joParentLine, relationship, jResponse, nSONumber);
                        }
                        
                    } else {
                        // We cannot find the line in the scrub, so determine
                        // whether to create a plain line or a parent/factory
                        // item structure.
                        if (tset != null) {
                            // Check the tset row for splits
                            ITransactionSetRow oasisRow = tset.getRowByLineUID(relationship.getOASISLineUID());
                            // With no OASIS row for the UID, no line is created and o2osLine stays
                            // null. The children of this parent are then skipped as well.
                            if (oasisRow != null) {
                                int nUID = Integer.parseInt(joParentLine.getStringForKey("OAS_ORD_LIN"));
                                
                                if (ixraren.chs.plu.Util.isSimilar(strJOLineCatalogNumber, oasisRow.getPartNumber()) && !alOASISLinesWithFactoryItems.contains(nUID)) {
                                    // The line matches its OASIS row and has no
                                    // factory items so create it directly
                                    o2osLine = o2os.addLine();
                                    createO2OLine(o2osLine, joParentLine, relationship, jResponse, nSONumber);
                                } else {
                                    // On a catalog mismatch or known factory items, the parent
                                    // comes from OASIS data and the SAP line becomes its factory
                                    // item.
                                    o2osLine = o2os.addLine();
                                    createO2OLineFromOASISData(o2osLine, oasisRow);
                                    
                                    // Add the factory line pretty much no matter what because the two levels will be created from the O2O document.
                                    IOrderStatusLine o2osFLine = getO2OChildLine(o2osLine, joParentLine);
                                    createO2OLine(o2osFLine, joParentLine, relationship, jResponse, nSONumber);
                                    
                                }
                            }
                        } else {
                            // Without a tset we create the line and move on
                            // processing the status
                            o2osLine = o2os.addLine();
                            // Without a transaction set every SAP parent becomes a plain line with
                            // no factory item structure.
                            createO2OLine(o2osLine, joParentLine, relationship, jResponse, nSONumber);
                        }
                    }

                    // Check for children
                    for (Util.SAPLineRelationship childRelationship : relationship.getChildren().values()) {
                        int nChildSAPLineNumber = childRelationship.getSAPLineID();
                        JObject joChildLine = Util.getItemAtLineNumber(jaSalesItemData, nSONumber, nChildSAPLineNumber);
                        
                        // If a child line existed and we created a parent o2o line
                        // then let's create the child for the parent otherwise
                        // we have nothing to do
                        if (joChildLine != null && o2osLine != null) {
                            // Check to see if the Current child line matches a factory
                            // item in our scrub
                            IOrderStatusLine o2osFLine = getO2OChildLine(o2osLine, joChildLine);
                            
                            // Add a child to what was found above.
                            createO2OLine(o2osFLine, joChildLine, childRelationship, jResponse, nSONumber);
                        }
                    }
                }
            }
        }

        return o2os;
    }
    
    public IOrderStatusLine getO2OParentLine(IOrderStatus o2oDoc, ITransactionSet tset, Util.SAPLineRelationship relationship, String strJOLineCatalogNumber) {
    
        // This looks first for a line with the same YourLineUID. Failing that, it adds a parent
        // from the OASIS row only when the part number is not similar and the row has splits.
        // Otherwise it returns null and adds nothing.
        IOrderStatusLine o2oLine = null;
        
        // See what work has been done for this parent, both in
        // processing the O2O document and then in searching
        // the tset for a split mapping to the same hubbell
        // line.
        for (IOrderStatusLine line : o2oDoc.getLines()) {
            if (line.getYourLineUID() != null && relationship.getOASISLineUID() == line.getYourLineUID().intValue()) {
                o2oLine = line;
                break;
            }
        }
        
        // Double-check and see that if we have the tset then check its parent
        // row for a split
        if (o2oLine == null && tset != null) {
            // Grab the OASIS row data
            ITransactionSetRow oasisRow = tset.getRowByLineUID(relationship.getOASISLineUID());
            if (oasisRow != null) {
                // Copy the hubbell line from OASIS but we do need to check whether
                // the cat numbers match or not
                if (!ixraren.chs.plu.Util.isSimilar(strJOLineCatalogNumber, oasisRow.getPartNumber())) {
                    // Our line appears to have a split so let's create a parent line and
                    // hydrate it with data from the tset.
                    if (oasisRow.getSplits() != null && !oasisRow.getSplits().isEmpty()){
                        IOrderStatusLine parentO2OLine = o2oDoc.addLine();
                        createO2OLineFromOASISData(parentO2OLine, oasisRow);
                        
                        // Return the parent line because it will be used to
                        // create the factory line
                        o2oLine = parentO2OLine;
                    }
                }
            }
        }
        
        return o2oLine;
    }
}

/*
 * Downloads commission payments from the web service for each month of a payment's invoice range
 * and applies them to the payment's lines. For each month, run queries the main rep code and every
 * other configured rep code through getInvoiceStatusForRepCode. It adds each returned amount to
 * the matching payment line and records the line in that month's Report. After the last month it
 * recalculates the lines, prints all reports to a PDF attached to the payment, and commits. On
 * failure it restores the paid amounts instead. run expects setMonitor to have been called first,
 * because it reports progress through the monitor from its first steps.
 */
package ingen.oasis.specialization.hue.commissions;

import ingen.oasis.o2o.IInvoice;
import ingen.oasis.o2o.print.Invoice;
import ingen.oasis.specialization.currentwebservice.service.Service;
import ingen.oasis.specialization.hue.commissions.client.CommissionLine;
import ingen.oasis.specialization.hue.supervisor.Security;

import ixraren.chs.UserContext;
import ixraren.chs.payments.CHSC_INVOICE;
import ixraren.chs.payments.CHSC_PAYMENT;
import ixraren.chs.payments.CHSC_PAYMENTLINK;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.chs.swing.PrinterJob;
import ixraren.swing.WaitForMeMonitor;
import ixraren.swing.WaitForMeStatus;
import ixraren.util.StringExtras;

import java.awt.Component;
import java.util.ArrayList;

import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

public class Downloader implements WaitForMeStatus{
	Component cmp;
	UserContext context;
	String strManufacturerID;
	CHSC_PAYMENT pmt;
	WaitForMeMonitor wfmm;
	/**
	 * The division sent with each request. The dialog supplies one of its listed values, and ALL
	 * is sent unchanged.
	 */
	String strSegment = "";
	public Downloader(Component cmp, UserContext context, String strManufacturerID, CHSC_PAYMENT pmt)throws Exception{
		this.cmp = cmp;
		this.context = context;
		this.strManufacturerID = strManufacturerID;
		this.pmt = pmt;
	}
	public void setSegmentSelection(String strValue) {
		strSegment = strValue;
	}
	@Override
	public boolean cancel() {
		return false;
	}

	@Override
	public void setMonitor(WaitForMeMonitor wfmm) {
		this.wfmm = wfmm;
	}

	@Override
	public void run() {
		// The paid amounts before the download, put back when it fails.
		java.math.BigDecimal[] abdPaid = new java.math.BigDecimal[pmt.getRowCount()];
		for (int nIndex = 0; nIndex < abdPaid.length; nIndex++){
			abdPaid[nIndex] = pmt.getLine(nIndex).getAmountPaid();
		}
		try{
			// get invoices for this period
			CHSC_MANUFACTURERS mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strManufacturerID);
			wfmm.setStatus(0, "Initializing ...");
			new ingen.oasis.specialization.hue.invoices.Downloader(cmp, context, mfg);
			java.util.Calendar calStart = java.util.Calendar.getInstance();
			calStart.setTime(pmt.getInvoiceStartDate());
			calStart.set(java.util.Calendar.DAY_OF_MONTH, 1);
			java.util.Calendar calEnd = java.util.Calendar.getInstance();
			calEnd.setTime(pmt.getInvoiceEndDate());
			// Periods are yyyy-MM strings, and getInvoiceStatusForRepCode splits them back into
			// year and month by position.
			java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM");
			java.util.Vector v = new java.util.Vector();
			java.util.Vector vInvoices = new java.util.Vector();
			// Invoice numbers already queued for printing, so each invoice is printed at most once
			// across all months.
			java.util.HashSet<String> hInvoices = new java.util.HashSet<String>();
			// Collects every period, joined by "; ", to build the report file name.
			String strDates = null;
			// The end date is inclusive, and each pass starts on the first day of its month. For
			// example, a start on the 15th and an end on the 10th two months later gives three
			// periods: the 1st of the end month is not past the end, so that month is included.
			while (calStart.getTime().compareTo(calEnd.getTime()) <= 0){
				Security security = Security.getSecurity(context, mfg);
				// get the period
				String strPeriod = sdf.format(calStart.getTime());
				if (strDates == null){
					strDates = strPeriod;
				}
				else{
					strDates += "; " + strPeriod;
				}
				wfmm.setStatus(0, "Initializing for period " + strPeriod + " ...");
				Report rpt = new Report(context, strManufacturerID, strPeriod);
				wfmm.setStatus(1, "Downloading for period " + strPeriod + " ...");
                Service svc = new Service();
                String strURL = svc.getCurrentWebServiceURL(context);
                strURL += "OASIS_GetInvoiceList";

                // Rep codes already queried in this period, starting with the security identity's
                // own, so a configured code equal to one already seen is not queried twice.
                ArrayList<String> alRepCodesProcessed = new ArrayList();
                alRepCodesProcessed.add(security.getIdentity().getOSNumber());
                ArrayList<CommissionLine> alCommissionLines = getInvoiceStatusForRepCode(security, svc, strURL, strPeriod, strSegment);

                // The number of extra rep codes, stored as indexed HUBB_SAP_USER and
                // HUBB_SAP_PASSWORD preferences. With the default of 0, only the main rep code is
                // queried.
                int nOSNumberCount = context.getGlobalPreferences(null).get("HUBB_SAP_SERVER.Count", 0);

                for (int nIndex = 0; nIndex < nOSNumberCount; nIndex++) {
                    String strOSNumber = context.getGlobalPreferences(null).get("HUBB_SAP_USER." + nIndex, "");

                    if (NString.isBlank(strOSNumber)) {
                        Debug.getInstance().log("OSNumber for index: " + nIndex + " is blank. Verify that there are no blank rows in configuration setup.");
                    }
                    else if(!alRepCodesProcessed.contains(strOSNumber)) {
                        alRepCodesProcessed.add(strOSNumber);

                        String strSecurity = context.getGlobalPreferences(null).get("HUBB_SAP_PASSWORD." + nIndex, "");

                        // This changes the period's security identity. Later calls of the
                        // period start from the last rep code set here.
                        security.getIdentity().setOSNumber(strOSNumber);
                        security.getIdentity().setSecurity(strSecurity);

                        ArrayList<CommissionLine> alForOtherRepCode = getInvoiceStatusForRepCode(security, svc, strURL, strPeriod, strSegment);

                        for (CommissionLine commissionLine : alForOtherRepCode) {
                            alCommissionLines.add(commissionLine);
                        }
                    }

                }

				int nLast = -1;
				int nCount = 0;
			for (CommissionLine line : alCommissionLines) {
                nCount++;
                // The percent of lines handled. The monitor is updated only when this value
                // changes, and it shows two points less, so it never passes the 98 used later.
                // With three lines, 33, 66 and 100 show as 31, 64 and 98.
                int nThis = 100 * nCount / alCommissionLines.size();

                if (nThis != nLast) {
                    wfmm.setStatus(nThis - 2, "Evaluating invoice " + line.getInvoiceNumber() );
                    nLast = nThis;
                }
    			String strInvoice = line.getInvoiceNumber();
    			// Lines are matched to the payment by invoice number. A match adds the commission
    			// to that payment line, and several lines for the same invoice each add their
    			// amount.
    			CHSC_INVOICE invoice = pmt.getInvoice(strInvoice);
    			IInvoice o2o = null;
                if(invoice != null){
    				int nInvoice = pmt.getRow(strInvoice);
    				CHSC_PAYMENTLINK link = pmt.getLine(nInvoice);
    				if (link != null){
    					link.addAmountPaid(line.getAmount());
    				}
					rpt.addFound(line, invoice);
                }
    			else{
    				// Lines with no invoice on the payment are recorded in the report only.
    				rpt.addNotFound(line);
    				if (o2o != null &&
    					!hInvoices.contains(o2o.getInvoiceNumber())){
    					// print invoice
    					Invoice invp = new Invoice(context, o2o);
    					invp.setShowEarnings(true);
    					vInvoices.add(invp.getPrinterDocument());
    					hInvoices.add(o2o.getInvoiceNumber());
    				}
    			}
				}// for commissionLine
			// Each period gets its own report, totalled and sorted, and its documents join the
			// print list in period order.
			rpt.complete();
			v.addAll(rpt.getDocuments());

			calStart.add(java.util.Calendar.MONTH, 1);
			}// while calStart <= calEnd
			// Printed invoices come after all period reports.
			v.addAll(vInvoices);
			// Launch the compare
			wfmm.setStatus(98, "Calculating close flags  ...");
			// Notifies the listeners of every row with -1, so the close flags are recalculated
			// from the new paid amounts.
			for (int nIndex = 0; nIndex < pmt.getRowCount(); nIndex++){
				pmt.fireListeners(nIndex, -1);
			}

			wfmm.setStatus(99, "Printing report  ...");
			String strFileName = "Payment: " + strDates;
			// Strips spaces and most punctuation but not hyphens, so the periods run together in
			// the name and keep their hyphens.
			strFileName = StringExtras.removeChars(strFileName, " `~!@#$%^&*()_=+[]\\{}|;':\"/?,.<>");
			// createTempFile adds its own unique part between the prefix and .pdf.
			java.io.File file = java.io.File.createTempFile("Payment " + strFileName, ".pdf");
			// The job writes the PDF to that file, attaches it to the payment under the cleaned
			// name, and is set to launch it.
			PrinterJob job = new PrinterJob(context, null, "file:pdf:" + file.getAbsoluteFile());
			job.setAttachmentFactory(context, "", pmt, strFileName);
			job.setFrontAndBack(false);
			job.setLaunch(true);
			job.print(v);
			job.closePrinter();

			wfmm.setStatus(100, "Complete.");
			// The commit happens only after printing succeeds. Any earlier exception is logged and
			// shown, the paid amounts are put back and nothing is committed.
			context.commit();
		}
		catch(Exception ex){
			ixraren.util.Debug.log(ex);
			for (int nIndex = 0; nIndex < abdPaid.length; nIndex++){
				// Adds the difference between the saved amount and the current amount, which
				// resets the line. For example, saved 10 and current 25 adds -15, which leaves 10.
				pmt.getLine(nIndex).addAmountPaid(abdPaid[nIndex].subtract(pmt.getLine(nIndex).getAmountPaid()));
				pmt.fireListeners(nIndex, -1);
			}
			ixraren.swing.Message.msg(cmp, "Error downloading commissions", ex);
		}
	}

    /**
     * Queries one month of commission invoices for the rep code held in the security identity at
     * call time, which is why run sets the identity before each call. The rep code is the OS
     * number without its first two characters. Returns an empty list when the response carries an
     * error status code or a result E_MESSAGE. Only an E_MESSAGE is logged and sent to the call
     * tracker.
     */
    public ArrayList<CommissionLine> getInvoiceStatusForRepCode(Security security, Service svc, String strURL, String strPeriod, String strSegment) throws Exception{
        ArrayList<CommissionLine> alLines = new ArrayList();
        JObject jWSResponse = new JObject();
        String strRepCode = security.getIdentity().getOSNumber().substring(2);

        JObject joContent = new JObject();
        joContent.set("repCode", strRepCode);
        joContent.set("month", strPeriod.substring(5));
        joContent.set("year", strPeriod.substring(0,4));
        joContent.set("segment", strSegment);

        JObject joReq = new JObject();
        joReq.set("SoapInvoiceList", joContent);

        JObject jResponse = svc.Post(context, security, joReq, strURL, this.getClass().getName(), "Get Invoice Status");

            String strStatus = jResponse.getStringAtPath("Error.StatusCode");

            if (NString.isBlank(strStatus)) {


                JObject jResult = jResponse.getObjectAtPath("SoapInvoiceListResponse.result");

    			String strErrorMsg = jResult.getStringForKey("E_MESSAGE");

    			if(NString.isBlank(strErrorMsg)) {
                    for (JObject jLine : jResult.getJObjectIteratorForKey("Invoice")) {
                        // Only the commission, invoice number, product code and customer PO come
                        // from the response. The other text fields are left blank, and the full OS
                        // number is kept.
                        CommissionLine line = new CommissionLine();
                        line.setAmount(jLine.getBigDecimalForKey("Commission"));
                        line.setCatalogNumber("");
                        line.setFixtureType("");
                        line.setInvoiceDescription("");
                        line.setInvoiceNumber(jLine.getStringAtPath("InvoiceNumber"));
                        line.setInvoiceType("");
                        line.setItemNumber(jLine.getStringAtPath("ProductCode"));
                        line.setOSNumber(security.getIdentity().getOSNumber());
                        line.setPONumber(jLine.getStringAtPath("CustomerPoNumber"));
                        line.setSAPOrderDocument("");
                        line.setStrMonth("");

                        alLines.add(line);
                    }
                }
                else {
                    Debug.getInstance().log("Current - Web Service - OASIS_GetInvoiceList unsuccessful");
                    Debug.getInstance().log("OSNumber being processed: " + security.getIdentity().getOSNumber());
                    Debug.getInstance().log("Message from Current Web Service: " + strErrorMsg);

                    svc.logErrorToCallTracker(strErrorMsg);

                }
			}
        return alLines;
    }

}

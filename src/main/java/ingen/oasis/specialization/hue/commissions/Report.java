/*
 * Builds the printable commission report for one manufacturer and period from the Report.xml
 * template that sits beside this class. The constructor fills the header and attaches an empty
 * 17-column table. addFound and addNotFound each append one row and update running totals.
 * complete writes the totals and sorts the rows, so it must run after the last row is added.
 * getDocuments returns the vector that holds the template document.
 */
package ingen.oasis.specialization.hue.commissions;

import ingen.oasis.specialization.hue.commissions.client.CommissionLine;

import ixraren.chs.UserContext;
import ixraren.chs.payments.CHSC_INVOICE;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORACCOUNTS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.print.Styles;
import ixraren.print.templates.Document;
import ixraren.print.templates.DynamicTable;
import ixraren.print.templates.XMLDocument;
import ixraren.sql.DBObject;
import ixraren.util.StringExtras;

import java.math.BigDecimal;
import java.util.Vector;

import norian.math.BDMath;

public class Report {
	static final Styles styles = Styles.getInstance();
	UserContext context;
	String strManufacturerID;
	String strPeriod;
	/**
	 * Holds only the first document parsed from the template, and getDocuments hands out this same
	 * vector.
	 */
	java.util.Vector v = new java.util.Vector();
	DynamicTable dt;
	// PAgentId
	// PBrandId
	// PBrandPo
	// PComAmt
	// PCommissionMonth
	// PCustomerNum
	// PCustomerPo
	// PInvoiceAmt
	// PInvoiceDate
	// PInvoiceNum
	// POasisPo
	// POrderType
	// POverageAmt
	// POveragePct
	// PPeriod
	// PRunDate
	public final static int COL_PAgentId = 0;
	public final static int COL_PBrandId = 1;
	public final static int COL_PBrandPo = 2;
	public final static int COL_PComAmt = 3;
	// column 4 is not used
	public final static int COL_PCustomerNum = 5;
	public final static int COL_PCustomerPo = 6;
	public final static int COL_PInvoiceAmt = 7;
	public final static int COL_PInvoiceDate = 8;
	public final static int COL_PInvoiceNum = 9;
	public final static int COL_POasisPo = 10;
	public final static int COL_POrderType = 11;
	public final static int COL_POverageAmt = 12;
	public final static int COL_POveragePct = 13;
	public final static int COL_PPeriod = 14;
	public final static int COL_PRunDate = 15;
	public final static int COL_Notes = 16;
	
	/**
	 * Covers indices 0 to 16, including the unused 4, so index 4 is allocated in each row but
	 * never set here.
	 */
	public final static int COLS = 17;
	
	/**
	 * Running totals. AmountPaid is the sum of found and not-found commission amounts.
	 * InvoiceAmount sums the full invoice totals of found lines only.
	 */
	BigDecimal bdAmountPaid = BigDecimal.ZERO;
	BigDecimal bdAmountFound = BigDecimal.ZERO;
	BigDecimal bdAmountNotFound = BigDecimal.ZERO;
	BigDecimal bdInvoiceAmount = BigDecimal.ZERO;
	int nCountFound = 0;
	int nCountNotFound = 0;
	public Report(UserContext context, String strManufacturerID, String strPeriod)throws Exception{
		this.context = context;
		this.strManufacturerID = strManufacturerID;
		this.strPeriod = strPeriod;
		java.io.InputStream is = getClass().getResourceAsStream("Report.xml");
		Document[] docs = XMLDocument.parse(is);
		// Only the first parsed document is used, so the template must contain at least one.
		Document doc = docs[0];
		v.add(doc);
    	// set up the header date
    	doc.setData("today", styles.DFormat(DBObject.getDBTime(null)));
    	doc.setData("Manufacturer", CHSC_MANUFACTURERS_Factory.getInstance().getManufacturerName(context, strManufacturerID));
    	doc.setData("Period", strPeriod);
		dt = new DynamicTable(COLS);
		dt.setHeader(COL_PAgentId, "PAgentId");
		dt.setHeader(COL_PBrandId, "PBrandId");
		dt.setHeader(COL_PBrandPo, "PBrandPo");
		dt.setHeader(COL_PComAmt, "PComAmt");
		dt.setHeader(COL_PCustomerNum, "PCustomerNum");
		dt.setHeader(COL_PCustomerPo, "PCustomerPo");
		dt.setHeader(COL_PInvoiceAmt, "PInvoiceAmt");
		dt.setHeader(COL_PInvoiceDate, "PInvoiceDate");
		dt.setHeader(COL_PInvoiceNum, "PInvoiceNum");
		dt.setHeader(COL_POasisPo, "POasisPo");
		dt.setHeader(COL_POrderType, "POrderType");
		dt.setHeader(COL_POverageAmt, "POverageAmt");
		dt.setHeader(COL_POveragePct, "POveragePct");
		dt.setHeader(COL_PPeriod, "PPeriod");
		dt.setHeader(COL_PRunDate, "PRunDate");
		dt.setHeader(COL_Notes, "Notes");

		doc.setData("TABLE", dt);

	}
	public void addFound(CommissionLine line, CHSC_INVOICE invoice)throws java.sql.SQLException{
		// addRow returns the row array, which the lines below fill in place.
		Object[] astrRow = dt.addRow("");
		bdAmountPaid = BDMath.add(bdAmountPaid, line.getAmount());
		bdAmountFound = BDMath.add(bdAmountFound, line.getAmount());
		bdInvoiceAmount = BDMath.add(bdInvoiceAmount, invoice.getTotalPriceOfInvoice());
		nCountFound++;
		// PBrandPo prefers the SAP order document. The downloader leaves that field blank, so the
		// invoice number is used.
		if (!StringExtras.isBlankNULL(line.getSAPOrderDocument())){
			astrRow[COL_PBrandPo] = line.getSAPOrderDocument();
		}
		else{
			astrRow[COL_PBrandPo] = line.getInvoiceNumber();
		}
		astrRow[COL_PComAmt] = styles.CFormat(line.getAmount());
		astrRow[COL_PInvoiceNum] = line.getInvoiceNumber();
		astrRow[COL_PCustomerPo] = line.getPONumber();
		astrRow[COL_Notes] = "FOUND";
		// The customer number is the distributor's account number with this invoice's
		// manufacturer. When there is no account, or its number is blank, the distributor's
		// display ID is shown instead.
		CHSC_DISTRIBUTORACCOUNTS acct = CHSC_DISTRIBUTORACCOUNTS.getAccount(context, invoice.getDistributorID(), invoice.getManufacturerID());
		if (acct == null || StringExtras.isBlankNULL(acct.getAccountNumber())){
			astrRow[COL_PCustomerNum] = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributorDisplayID(context, invoice.getDistributorID());
		}
		else{
			astrRow[COL_PCustomerNum] = acct.getAccountNumber();
		}
		// This replaces the line's PO number set above, so found rows show the invoice's related
		// order.
		astrRow[COL_PCustomerPo] = invoice.getRelatedOrder();
		BigDecimal bdTotal = invoice.getTotalPriceOfInvoice();
		astrRow[COL_PInvoiceAmt] = styles.CFormat(bdTotal);
		astrRow[COL_PInvoiceDate] = styles.DFormat(invoice.getInvoiceDate());
	}
	public void addNotFound(CommissionLine line)throws java.sql.SQLException{
		Object[] astrRow = dt.addRow("");
		// Not-found amounts count toward AmountPaid, but no invoice total is added, and the
		// customer, amount and date columns stay unset.
		bdAmountPaid = BDMath.add(bdAmountPaid, line.getAmount());
		bdAmountNotFound = BDMath.add(bdAmountNotFound, line.getAmount());
		nCountNotFound++;
		if (!StringExtras.isBlankNULL(line.getSAPOrderDocument())){
			astrRow[COL_PBrandPo] = line.getSAPOrderDocument();
		}
		else{
			astrRow[COL_PBrandPo] = line.getInvoiceNumber();
		}
		astrRow[COL_PComAmt] = styles.CFormat(line.getAmount());
		astrRow[COL_PInvoiceNum] = line.getInvoiceNumber();
		astrRow[COL_PCustomerPo] = line.getPONumber();
		astrRow[COL_Notes] = "NOT FOUND";
	}
	public void complete(){
		dt.setData("AmountPaid", styles.CFormat(bdAmountPaid));
		dt.setData("AmountFound", styles.CFormat(bdAmountFound));
		dt.setData("AmountNotFound", styles.CFormat(bdAmountNotFound));
		dt.setData("CountFound", styles.NFormat(nCountFound));
		dt.setData("CountNotFound", styles.NFormat(nCountNotFound));
		dt.setData("InvoiceAmount", styles.NFormat(bdInvoiceAmount));
		// Notes is sorted last, so it sets the main order. Rows keep invoice-number order within
		// FOUND and NOT FOUND only if the table's sort leaves ties in place.
		dt.sort(COL_PInvoiceNum);
		dt.sort(COL_Notes);
	}
	public Vector getDocuments(){
		return v;
	}

}

/*
 * Stand-in for the host program's vendor-PO mail item: the PO (or, as a recap, only the quantities
 * released now) printed to a file in the temp folder, made when the content is first asked for.
 */
package ingen.oasis.orders.editor;

import ingen.oasis.interapp.orders.ITransactionSetRow;
import ingen.oasis.orders.TransactionSet;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.swing.PrinterJob;
import ixraren.print.templates.Document;
import ixraren.print.templates.DynamicTable;

import java.io.File;
import java.nio.file.Files;

import norian.email.IMessageItem;

public class SendMessageVendorPO implements IMessageItem {
	private final TransactionSet tset;
	private final CHSC_PO po;
	private final boolean bPrices;
	private final boolean bRecap;
	private final boolean bPDF;
	private final String strFileName;
	private String strType;
	private Object content;

	public SendMessageVendorPO(TransactionSet tset, CHSC_PO po, boolean bPrices, boolean bRecap, boolean bPDF, String strFileName) {
		this.tset = tset;
		this.po = po;
		this.bPrices = bPrices;
		this.bRecap = bRecap;
		this.bPDF = bPDF;
		this.strFileName = strFileName;
	}

	public void setContent(String strType, Object content) {
		this.strType = strType;
		this.content = content;
	}

	public String getType() {
		return strType;
	}

	public Object getContent(boolean bCreate) throws Exception {
		if (content == null && bCreate) setContent(bPDF ? "pdf" : "text", create());
		return content;
	}

	File create() throws Exception {
		Document doc = new Document();
		doc.setTitle((bRecap ? "Recap Order " : "Order ") + po.getPONumber());
		doc.setData("Project", po.getProject());
		DynamicTable dt = new DynamicTable(bPrices ? 5 : 4);
		String[] astrHeader = { "Type", bRecap ? "Release" : "Qty", "Catalog #", "Description", "Price" };
		for (int n = 0; n < (bPrices ? 5 : 4); n++)
			dt.setHeader(n, astrHeader[n]);
		for (ITransactionSetRow row : tset.getRowsForTransaction(po)) {
			if (row.isBlank() || row.isSplit() || (bRecap && row.getRelNow() <= 0)) continue;
			dt.addRow();
			dt.set(0, row.getType());
			dt.set(1, bRecap ? row.getRelNow() : row.getQuantity());
			dt.set(2, row.getPartNumber());
			dt.set(3, row.getDescription());
			if (bPrices) dt.set(4, row.getSellPrice());
		}
		doc.setData("Lines", dt);
		File file = new File(System.getProperty("java.io.tmpdir"), strFileName);
		if (bPDF) {
			PrinterJob job = new PrinterJob(tset.getContext(), null, "file:pdf:" + file.getAbsolutePath());
			job.print(doc);
			job.closePrinter();
		} else {
			Files.write(file.toPath(), doc.getLines());
		}
		return file;
	}
}

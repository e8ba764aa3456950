/*
 * Stand-in for the host program's quote print: the quote's header and lines as plain text lines,
 * written through PDFBox to the PDF file of a "file:pdf:<path>" destination. With "SELL_PRICE:" in
 * the option flags the sell price is printed; with "SUPPRESS_ZEROS:" parts of quantity 0 are left out.
 * Only the lines of the manufacturers printed (the CHSC_QUOTEMANUFACTURER options) are listed, all
 * lines when the options name none.
 */
package ixraren.chs.quotes;

import ingen.oasis.quotes2.data.QUOTE;
import ingen.oasis.quotes2.data.QUOTELINE;
import ingen.oasis.quotes2.data.QUOTE_Factory;

import ixraren.chs.UserContext;
import ixraren.chs.quotes.printrenderer.Data;

import java.awt.Component;
import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class PrintRenderer {
	private static final int LINES_PER_PAGE = 66;

	private final UserContext context;
	private final CHSC_QUOTE quote;
	private final String strDestination;
	private final Data printed;
	private final String strParms;
	private boolean bLaunch = true;

	public PrintRenderer(Component cmp, UserContext context, CHSC_QUOTE quote, String strDestination, Vector<Object> vParms, String strParms) {
		this.context = context;
		this.quote = quote;
		this.strDestination = strDestination;
		this.printed = new Data(context, quote, null, vParms, strParms);
		this.strParms = strParms == null ? "" : strParms;
	}

	/** Whether the PDF is opened in the desktop's viewer once written. */
	public void setLaunch(boolean b) {
		bLaunch = b;
	}

	List<String> getText() throws SQLException {
		boolean bSell = strParms.contains("SELL_PRICE:");
		List<String> list = new ArrayList<>();
		list.add("QUOTE " + quote.getFullQuoteNumber());
		list.add("Project:  " + text(quote.getProject()) + "   Bid: " + text(quote.getBidName()));
		list.add("Location: " + text(quote.getLocation()) + " " + text(quote.getLocationState()));
		list.add("Bid date: " + (quote.getBidDate() == null ? "" : String.format("%tF", quote.getBidDate())) + "   Quoter: "
				+ text(quote.getQuoterUserID()) + "   Printed by: " + context.getFullName());
		list.add("");
		list.add(String.format("%-4s %-2s %-8s %9s %-10s %-22s %s", "Line", "Cd", "Type", "Quantity", "Mfg", "Part Number",
				"Description" + (bSell ? " / Sell" : "")));
		QUOTE q = quote instanceof QUOTE ? (QUOTE) quote : QUOTE_Factory.getInstance().getQuote(context, quote.getDBID(), quote.getQuoteID());
		boolean bAll = printed.getParmsV().stream().noneMatch(CHSC_QUOTEMANUFACTURER.class::isInstance);
		for (QUOTELINE line : q.getLines()) {
			if (!bAll && !printed.isSelectedMFG(line.getManufacturerID())) continue;
			if (strParms.contains("SUPPRESS_ZEROS:") && line.isPart() && line.getBaseQuantity().signum() == 0) continue;
			BigDecimal bdSell = line.getSell();
			list.add(String.format("%4d %-2s %-8s %9s %-10s %-22s %s", line.getLineNumber() + 1, line.getCode(), text(line.getType()),
					line.getBaseQuantity().stripTrailingZeros().toPlainString(), text(line.getManufacturerID()), text(line.getPartNumber()),
					text(line.getDescription()) + (bSell ? " / " + bdSell.toPlainString() : "")));
		}
		return list;
	}

	private static String text(String str) {
		return str == null ? "" : str;
	}

	/** Writes the PDF file of the destination. */
	public void print() throws IOException, SQLException {
		if (!strDestination.startsWith("file:pdf:")) throw new IllegalArgumentException("Unsupported print destination: " + strDestination);
		File file = new File(strDestination.substring("file:pdf:".length()));
		List<String> lines = getText();
		try (PDDocument doc = new PDDocument()) {
			PDType1Font font = new PDType1Font(Standard14Fonts.FontName.COURIER);
			for (int nFirst = 0; nFirst < lines.size(); nFirst += LINES_PER_PAGE) {
				PDPage page = new PDPage(PDRectangle.LETTER);
				doc.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
					cs.beginText();
					cs.setFont(font, 8);
					cs.setLeading(10.5f);
					cs.newLineAtOffset(36, page.getMediaBox().getHeight() - 40);
					for (int n = nFirst; n < Math.min(lines.size(), nFirst + LINES_PER_PAGE); n++) {
						String str = lines.get(n).replaceAll("[^\\x20-\\x7E]", "?");
						cs.showText(str.length() > 112 ? str.substring(0, 112) : str);
						cs.newLine();
					}
					cs.endText();
				}
			}
			doc.save(file);
		}
		if (bLaunch && Desktop.isDesktopSupported()) Desktop.getDesktop().open(file);
	}
}

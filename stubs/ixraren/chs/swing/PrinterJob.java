/*
 * Stand-in for the host program's print job: collects documents as plain text lines (Document.getLines)
 * and on closePrinter writes them to the destination: "file:pdf:<path>" writes a PDF (pdfbox, Courier,
 * each document from a new page), "swing:" shows the text in a window (standard output without a screen).
 * With an attachment factory set, the PDF is also saved as an attachment of that record.
 */
package ixraren.chs.swing;

import ingen.oasis.swing.attachments.IAttachment;
import ingen.oasis.swing.attachments.IAttachmentFactory;

import ixraren.chs.UserContext;
import ixraren.print.templates.Document;
import ixraren.sql.DBObject;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;

public class PrinterJob {

	/** Line that starts a new page. */
	static final String NEW_PAGE = "\f";
	static final float MARGIN = 36;

	final UserContext context;
	final Component cmp;
	final String strDestination;
	final List<String> alLines = new ArrayList<>();
	boolean bLaunch;
	IAttachmentFactory factory;
	UserContext contextAttachment;
	String strAttachmentDescription;
	String strAttachmentFileName;

	public PrinterJob(UserContext context, Component cmp, String strDestination) {
		this.context = context;
		this.cmp = cmp;
		this.strDestination = strDestination;
	}

	public static void print(Component cmp, UserContext context, String strDestination, Document doc, boolean bLaunch) throws Exception {
		PrinterJob job = new PrinterJob(context, cmp, strDestination);
		job.setLaunch(bLaunch);
		job.print(doc);
		job.closePrinter();
	}

	/** Two-sided printing: plain text has no sides, so there is nothing to set. */
	public void setFrontAndBack(boolean b) {
	}

	/** Opens the written file in the desktop's viewer. */
	public void setLaunch(boolean b) {
		bLaunch = b;
	}

	/** The PDF is also saved as a new attachment of the factory's record (blank description: the file name). */
	public void setAttachmentFactory(UserContext context, String strDescription, IAttachmentFactory factory, String strFileName) {
		this.contextAttachment = context;
		this.strAttachmentDescription = strDescription;
		this.factory = factory;
		this.strAttachmentFileName = strFileName;
	}

	public void print(Document doc) {
		if (!alLines.isEmpty()) alLines.add(NEW_PAGE);
		alLines.addAll(doc.getLines());
	}

	/** Each element is a Document. */
	public void print(Collection<?> docs) {
		for (Object o : docs)
			print((Document) o);
	}

	public void closePrinter() throws Exception {
		if (strDestination.startsWith("file:pdf:")) {
			File file = new File(strDestination.substring("file:pdf:".length()));
			writePDF(file);
			if (factory != null) attach(file);
			if (bLaunch && !GraphicsEnvironment.isHeadless() && Desktop.isDesktopSupported()) {
				try {
					Desktop.getDesktop().open(file);
				} catch (IOException ex) {
					System.err.println("Cannot open " + file + ": " + ex.getMessage());
				}
			}
		} else if (strDestination.startsWith("swing:")) {
			show();
		} else {
			throw new IllegalArgumentException("Unknown print destination: " + strDestination);
		}
	}

	void attach(File file) throws Exception {
		IAttachment att = factory.newAttachment(contextAttachment);
		att.setDescription(strAttachmentDescription == null || strAttachmentDescription.isBlank() ? strAttachmentFileName : strAttachmentDescription);
		att.setFileName(strAttachmentFileName + ".pdf");
		att.setAttachment(Files.readAllBytes(file.toPath()));
		((DBObject) att).save(contextAttachment.getAnyConnection());
	}

	void show() {
		StringBuilder sb = new StringBuilder();
		for (String str : alLines)
			sb.append(str.equals(NEW_PAGE) ? "\n" + "-".repeat(80) + "\n" : str).append('\n');
		if (GraphicsEnvironment.isHeadless()) {
			System.out.print(sb);
			return;
		}
		SwingUtilities.invokeLater(() -> {
			JTextArea ta = new JTextArea(sb.toString());
			ta.setEditable(false);
			ta.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
			JFrame frm = new JFrame("Print preview");
			frm.getContentPane().add(new JScrollPane(ta));
			frm.setSize(900, 650);
			frm.setLocationRelativeTo(cmp);
			frm.setVisible(true);
		});
	}

	/**
	 * Courier, as large as lets the longest line fit (10 to 6 points, landscape when portrait would go
	 * below 7); lines still too long are wrapped.
	 */
	void writePDF(File file) throws IOException {
		PDType1Font font = new PDType1Font(Standard14Fonts.FontName.COURIER);
		int nMax = 1;
		for (String str : alLines)
			nMax = Math.max(nMax, str.length());
		PDRectangle size = PDRectangle.LETTER;
		if ((size.getWidth() - 2 * MARGIN) / (0.6f * nMax) < 7) size = new PDRectangle(size.getHeight(), size.getWidth());
		float fWidth = size.getWidth() - 2 * MARGIN;
		float fSize = Math.max(6f, Math.min(10f, fWidth / (0.6f * nMax)));
		float fLeading = fSize * 1.2f;
		int nChars = (int) (fWidth / (0.6f * fSize));
		int nPerPage = (int) ((size.getHeight() - 2 * MARGIN) / fLeading);
		List<List<String>> alPages = new ArrayList<>();
		alPages.add(new ArrayList<>());
		for (String str : alLines) {
			if (str.equals(NEW_PAGE)) {
				alPages.add(new ArrayList<>());
				continue;
			}
			str = clean(font, str);
			do {
				if (alPages.get(alPages.size() - 1).size() >= nPerPage) alPages.add(new ArrayList<>());
				alPages.get(alPages.size() - 1).add(str.substring(0, Math.min(nChars, str.length())));
				str = str.length() > nChars ? str.substring(nChars) : "";
			} while (!str.isEmpty());
		}
		try (PDDocument pdf = new PDDocument()) {
			for (List<String> alPage : alPages) {
				PDPage page = new PDPage(size);
				pdf.addPage(page);
				try (PDPageContentStream cs = new PDPageContentStream(pdf, page)) {
					cs.beginText();
					cs.setFont(font, fSize);
					cs.setLeading(fLeading);
					cs.newLineAtOffset(MARGIN, size.getHeight() - MARGIN - fSize);
					for (String str : alPage) {
						cs.showText(str);
						cs.newLine();
					}
					cs.endText();
				}
			}
			pdf.save(file);
		}
	}

	/** Tabs become spaces; characters the font cannot show become '?'. */
	static String clean(PDType1Font font, String str) throws IOException {
		str = str.replace("\t", "    ");
		StringBuilder sb = new StringBuilder();
		for (int n = 0; n < str.length(); n++) {
			String strChar = String.valueOf(str.charAt(n));
			try {
				font.encode(strChar);
				sb.append(strChar);
			} catch (IllegalArgumentException ex) {
				sb.append('?');
			}
		}
		return sb.toString();
	}
}

/*
 * Stand-in for the host program's report engine. processDocuments takes the report objects
 * (getReportObjects), makes one Document from the report's form (IReport.getDefaultFormFileName, an
 * XMLDocument template beside the report's class; its title defaults to the report's name) and sets
 *   "today"        the date of the run,
 *   "DETAILTABLES" a list of DynamicTables, one per value of the group fields (in sorted order), titled
 *                  e.g. "Manufacturer: HLI"; one row per report object, one column per field of the field
 *                  list that is not a group field;
 * then postProcess lets the report add to it. printAvailableDocuments prints through PrinterJob.
 *
 * The field list (setFieldFactory, a resource beside the report's class), e.g.:
 *   <fields>
 *     <field name="Manufacturer" property="ManufacturerID"/>
 *     <field name="PONumber" label="PO#" property="PONumber"/>
 *     <field class="ingen.oasis.sbsc.missedshipments.OriginalDate"/>
 *   </fields>
 * A field with class= is that Field class (with its own name and display name); one with property= is that
 * property of each report object (Document.property), headed label (default: the name). A group field the
 * list does not name reads the report objects' property of that name.
 */
package ingen.oasis.reports2.grp.processor;

import ingen.oasis.interapp.reports.Field;
import ingen.oasis.interapp.reports.IReport;
import ingen.oasis.interapp.reports.IStatus;

import ixraren.chs.UserContext;
import ixraren.chs.swing.PrinterJob;
import ixraren.print.Styles;
import ixraren.print.templates.Document;
import ixraren.print.templates.DynamicTable;
import ixraren.print.templates.XMLDocument;

import java.awt.Component;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public abstract class GenericReport_Processor {

	protected static final Styles styles = Styles.getInstance();

	final UserContext context;
	final IReport report;
	final IStatus status;
	final List<Field> alFields = new ArrayList<>();
	final List<String> alGroups = new ArrayList<>();
	Document[] docs = new Document[0];

	public GenericReport_Processor(UserContext context, IReport report, IStatus status) throws Exception {
		this.context = context;
		this.report = report;
		this.status = status;
	}

	public UserContext getContext() {
		return context;
	}

	public void setFieldFactory(String strFileName) throws Exception {
		alFields.clear();
		try (InputStream is = report.getClass().getResourceAsStream(strFileName)) {
			NodeList nl = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement().getElementsByTagName("field");
			for (int n = 0; n < nl.getLength(); n++) {
				Element e = (Element) nl.item(n);
				String strName = e.getAttribute("name");
				if (!e.getAttribute("class").isEmpty())
					alFields.add((Field) Class.forName(e.getAttribute("class")).getDeclaredConstructor().newInstance());
				else
					alFields.add(propertyField(strName, e.getAttribute("label").isEmpty() ? strName : e.getAttribute("label"), e.getAttribute("property")));
			}
		}
	}

	static Field propertyField(String strName, String strLabel, String strProperty) {
		return new Field() {
			@Override
			public String getName() {
				return strName;
			}

			@Override
			public String getDisplayName() {
				return strLabel;
			}

			@Override
			public Object getValue(UserContext context, Object object) {
				return Document.property(object, strProperty);
			}
		};
	}

	public void addGroupField(String strName) {
		alGroups.add(strName);
	}

	Field getField(String strName) {
		for (Field f : alFields)
			if (f.getName().equals(strName)) return f;
		return propertyField(strName, strName, strName);
	}

	protected abstract Object[] getReportObjects(IStatus status) throws Exception;

	public void processDocuments() throws Exception {
		Object[] ao = getReportObjects(status);
		Document doc = newDocument();
		doc.setData("today", styles.DFormat(new Date()));
		List<Field> alGroupFields = new ArrayList<>();
		for (String strGroup : alGroups)
			alGroupFields.add(getField(strGroup));
		List<Field> alColumns = new ArrayList<>(alFields);
		alColumns.removeIf(f -> alGroups.contains(f.getName()));
		TreeMap<String, DynamicTable> tm = new TreeMap<>();
		for (Object o : ao) {
			StringBuilder sb = new StringBuilder();
			for (Field f : alGroupFields)
				sb.append(sb.length() == 0 ? "" : ", ").append(f.getDisplayName()).append(": ").append(Document.text(f.getValue(context, o)));
			DynamicTable dt = tm.get(sb.toString());
			if (dt == null) {
				dt = new DynamicTable(alColumns.size());
				dt.setTitle(sb.length() == 0 ? null : sb.toString());
				for (int n = 0; n < alColumns.size(); n++)
					dt.setHeader(n, alColumns.get(n).getDisplayName());
				tm.put(sb.toString(), dt);
			}
			dt.addRow();
			for (int n = 0; n < alColumns.size(); n++)
				dt.set(n, Document.text(alColumns.get(n).getValue(context, o)));
		}
		doc.setData("DETAILTABLES", new ArrayList<>(tm.values()));
		docs = new Document[] { doc };
		postProcess();
	}

	Document newDocument() throws Exception {
		Document doc = new Document();
		if (report.getDefaultFormFileName() != null) {
			try (InputStream is = report.getClass().getResourceAsStream(report.getDefaultFormFileName())) {
				doc = XMLDocument.parse(is)[0];
			}
		}
		if (doc.getTitle() == null) doc.setTitle(report.getName());
		return doc;
	}

	/** Called after the documents are made, to add to them. */
	protected void postProcess() throws Exception {
	}

	public Document[] getAvailableDocuments() {
		return docs;
	}

	/** strPrinterOption is a PrinterJob destination; a PDF is opened once written. */
	public void printAvailableDocuments(Component cmp, String strPrinterOption) throws Exception {
		PrinterJob job = new PrinterJob(context, cmp, strPrinterOption);
		job.setLaunch(true);
		job.print(Arrays.asList(docs));
		job.closePrinter();
	}
}

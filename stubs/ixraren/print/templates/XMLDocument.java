/*
 * Stand-in for the host program's print template reader. The plainest template form this stand-in reads
 * (the plug-in's CustomerList.xml, commissions Report.xml and MissedShipments.xml are in this form, beside
 * the class that loads them):
 *
 *   <document title="Customer List">
 *     <field name="today" label="Printed"/>
 *     <field name="Manufacturer" property="ManufacturerName"/>
 *     <field name="TABLES" columns="ID,Name,SoldCity"/>
 *   </document>
 *
 * One <document> per printed document; a file holding several wraps them in <documents>. Each <field>
 * names a value the code sets with Document.setData and prints it in that order; label defaults to the
 * name, property (optional) prints that property of the value (e.g. a record's getManufacturerName()),
 * columns (optional, for a table value) picks and orders the table's columns by header name. A table
 * value prints as its rows, a list value as each item. Values the template does not name print after the
 * named ones, as "name: value". (The report engine's field list, e.g. MissedShipments_FieldList.xml, has
 * its own form: see GenericReport_Processor.)
 */
package ixraren.print.templates;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class XMLDocument {

	public static Document[] parse(InputStream is) throws Exception {
		Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is).getDocumentElement();
		NodeList nl = root.getTagName().equals("document") ? root.getParentNode().getChildNodes() : root.getElementsByTagName("document");
		java.util.List<Document> al = new java.util.ArrayList<>();
		for (int n = 0; n < nl.getLength(); n++) {
			if (!(nl.item(n) instanceof Element) || !((Element) nl.item(n)).getTagName().equals("document")) continue;
			Element e = (Element) nl.item(n);
			Document doc = new Document();
			doc.setTitle(attr(e, "title"));
			NodeList nlFields = e.getElementsByTagName("field");
			for (int nField = 0; nField < nlFields.getLength(); nField++) {
				Element f = (Element) nlFields.item(nField);
				String strName = f.getAttribute("name");
				doc.addTemplateField(strName, attr(f, "label") == null ? strName : attr(f, "label"), attr(f, "property"), attr(f, "columns"));
			}
			al.add(doc);
		}
		return al.toArray(new Document[0]);
	}

	/** The attribute's value, or null when it is missing or empty. */
	static String attr(Element e, String strName) {
		return e.getAttribute(strName).isEmpty() ? null : e.getAttribute(strName);
	}
}

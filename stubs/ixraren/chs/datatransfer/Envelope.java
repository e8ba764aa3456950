/*
 * Part of the host program stand-in's download folders (MasterEnvelope): one downloaded document that
 * could not be applied, kept as its kind, its document text (the o2o document's XML), the message saying
 * why, and when it was added.
 */
package ixraren.chs.datatransfer;

import ixraren.sql.DBObject;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

public class Envelope {

	final String strType;
	final String strDocument;
	String strMessage;
	final Date date;
	File file;

	public Envelope(String strType, String strDocument, String strMessage) {
		this.strType = strType;
		this.strDocument = strDocument;
		this.strMessage = strMessage;
		date = new Date();
	}

	Envelope(JSONObject jo, File file) {
		this(jo.optString("type"), jo.optString("document"), jo.optString("message"), DBObject.parseDate(jo.optString("date")), file);
	}

	private Envelope(String strType, String strDocument, String strMessage, Date date, File file) {
		this.strType = strType;
		this.strDocument = strDocument;
		this.strMessage = strMessage;
		this.date = date;
		this.file = file;
	}

	public String getType() {
		return strType;
	}

	public String getDocument() {
		return strDocument;
	}

	public String getMessage() {
		return strMessage;
	}

	public Date getDate() {
		return date;
	}

	JSONObject toJSON() {
		return new JSONObject().put("type", strType).put("date", DBObject.formatDate(date)).put("message", strMessage).put("document", strDocument);
	}

	/** The XML of an o2o document (ingen.oasis.o2o.data.Document). */
	static String xml(Object doc) {
		try {
			return ((ingen.oasis.o2o.data.Document) doc).getXML();
		} catch (Exception ex) {
			throw new IllegalStateException("Cannot write the document's XML", ex);
		}
	}
}

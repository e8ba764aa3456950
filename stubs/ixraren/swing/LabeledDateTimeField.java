/* Stand-in for the host program's captioned date and time field: text in the database date format. */
package ixraren.swing;

import ixraren.sql.DBObject;

import java.util.Date;

public class LabeledDateTimeField extends javax.swing.JPanel {

	final LabeledField lf = new LabeledField();

	public LabeledDateTimeField() {
		super(new java.awt.BorderLayout());
		lf.setColumns(16);
		add(lf);
	}

	public void setCaption(String str) {
		lf.setCaption(str);
	}

	public void setValue(Date date) {
		lf.setValue(date == null ? "" : DBObject.formatDate(date));
	}

	/** The date typed, or null when the field is blank or not a date. */
	public Date getValue() {
		try {
			return DBObject.parseDate(lf.getValue());
		} catch (IllegalArgumentException ex) {
			return null;
		}
	}
}

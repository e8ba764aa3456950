/* Stand-in for the host program's named settings kept as XML text (e.g. a document attachment). */
package ixraren.util;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;

import norian.util.NString;

public class PreferencesXML {
	private final java.util.Hashtable<String, String> values = new java.util.Hashtable<>();

	public PreferencesXML() {
	}

	/** Reads XML written by getXML; blank text gives no settings. */
	public PreferencesXML(String strXML) {
		Hashtable.getXML(values, strXML);
	}

	public String getXML() {
		return Hashtable.getXML(values);
	}

	/** Null when not set. */
	public String get(String strName) {
		return values.get(strName);
	}

	public int get(String strName, int nDefault) {
		String str = values.get(strName);
		return NString.isNumber(str) ? Integer.parseInt(str) : nDefault;
	}

	/** Ticks the box from the stored "Y"/"N"; leaves it as it is when not set. */
	public void get(String strName, JCheckBox cb) {
		if (values.containsKey(strName)) cb.setSelected(NString.convertStringToBoolean(values.get(strName)));
	}

	/** Selects the stored index; leaves the combo as it is when not set or out of range. */
	public void get(String strName, JComboBox<?> cmb) {
		int nIndex = get(strName, -1);
		if (nIndex >= 0 && nIndex < cmb.getItemCount()) cmb.setSelectedIndex(nIndex);
	}

	public void set(String strName, String strValue) {
		if (strValue == null) values.remove(strName);
		else values.put(strName, strValue);
	}

	public void set(String strName, JCheckBox cb) {
		set(strName, cb.isSelected() ? "Y" : "N");
	}

	/** Stores the selected index. */
	public void set(String strName, JComboBox<?> cmb) {
		set(strName, String.valueOf(cmb.getSelectedIndex()));
	}
}

/* Stand-in for the host program's local (workstation) preferences, kept in the data file's settings. */
package ixraren.util;

import ixraren.sql.RecordStore;
import norian.pref.JSONArea;

public class Preferences {

	public static boolean get(String strName, boolean bDefault) {
		return new JSONArea(RecordStore.settings("preferences", "local")).get(strName, bDefault);
	}
}

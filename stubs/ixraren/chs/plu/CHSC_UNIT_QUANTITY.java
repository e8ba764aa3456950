/* Stand-in for the host program's unit quantity record (e.g. C = 100), keyed by Code. */
package ixraren.chs.plu;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.util.Objects;

public class CHSC_UNIT_QUANTITY extends DBObject {
	/** The unit quantity, or null. */
	public static CHSC_UNIT_QUANTITY getByCode(String strCode) {
		return RecordStore.first(CHSC_UNIT_QUANTITY.class, u -> Objects.equals(u.getString("Code"), strCode));
	}

	public int getCount() { return getInt("Count"); }
}

/* Stand-in for the host program's quote status record: store table CHSC_QUOTE_STATUS, keyed Code. */
package ixraren.chs.quotes;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

public class CHSC_QUOTE_STATUS extends DBObject {

	/** The status with the code, or null. */
	public static CHSC_QUOTE_STATUS getByCode(int nCode) {
		return RecordStore.first(CHSC_QUOTE_STATUS.class, s -> s.getCode() == nCode);
	}

	public int getCode() {
		return getInt("Code");
	}

	public String getName() {
		return getString("Name");
	}
}

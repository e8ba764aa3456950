/* Stand-in for the host program's buy/sell company record, keyed by BSID. */
package ixraren.chs.supervisor;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.SQLException;

public class CHSC_BUYSELL_COMPANY extends DBObject {
	/** The company, or null. */
	public static CHSC_BUYSELL_COMPANY getACompany(UserContext context, long lBSID) throws SQLException {
		return RecordStore.first(CHSC_BUYSELL_COMPANY.class, c -> c.getLong("BSID") == lBSID);
	}

	public String getCompanyName() { return getString("CompanyName"); }
}

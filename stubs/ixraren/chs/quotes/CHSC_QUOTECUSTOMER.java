/*
 * Stand-in for the host program's record of a customer with a role on a quote (the specifiers:
 * architect, engineer, contractor, ...): store table CHSC_QUOTECUSTOMER, keyed (DBID, QuoteID,
 * Role, DistributorID); a customer that is no distributor has a blank DistributorID and a
 * free-form description.
 */
package ixraren.chs.quotes;

import ingen.oasis.interapp.supervisor.ICustomerWithRole;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.util.ArrayList;

public class CHSC_QUOTECUSTOMER extends DBObject implements ICustomerWithRole {

	public static ArrayList<ICustomerWithRole> getSpecifiers(String strDBID, int nQuoteID) {
		return new ArrayList<>(RecordStore.find(CHSC_QUOTECUSTOMER.class,
				c -> strDBID.equals(c.getString("DBID")) && c.getInt("QuoteID") == nQuoteID));
	}

	public String getRole() {
		return getString("Role");
	}

	public String getDistributorID() {
		return getString("DistributorID");
	}

	public String getCustomerName() {
		return getString("CustomerName");
	}

	public String getFreeFormDescription() {
		return getString("FreeFormDescription");
	}

	public String getContactDBID() {
		return getString("ContactDBID");
	}

	public long getContactID() {
		return getLong("ContactID");
	}
}

/*
 * Stand-in for the host program's price list context: the manufacturer, customer (distributor),
 * territory and orders/quotes choice a price lookup works on, and the messages it reports.
 */
package ingen.oasis.interapp.plu;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_PARTS_LIST;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class PriceListContext {
	private final UserContext context;
	private final List<String> alMessages = new ArrayList<>();
	private String strManufacturerID;
	private String strCustomerID;
	private String strTerritoryID;
	private boolean bForQuotes;
	private int nWaitTimeInSeconds;

	/** The territory starts as the user's assigned territory. */
	public PriceListContext(UserContext context) {
		this.context = context;
		strTerritoryID = context.getAssignedTerritoryID();
	}

	public UserContext getContext() { return context; }
	public String getManufacturerID() { return strManufacturerID; }
	public void setManufacturerID(String str) { strManufacturerID = str; }
	/** The distributor whose prices are looked up; null for none. */
	public String getCustomerID() { return strCustomerID; }
	public void setCustomerID(String str) { strCustomerID = str; }
	public String getTerritoryID() { return strTerritoryID; }
	public boolean isForQuotes() { return bForQuotes; }
	/** How long the host waits for a specialization's update. */
	public void setWaitTimeInSeconds(int n) { nWaitTimeInSeconds = n; }
	public void addMessage(String str) { alMessages.add(str); }
	public List<String> getMessages() { return alMessages; }

	public CHSC_MANUFACTURERS getManufacturer() throws SQLException {
		return CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strManufacturerID);
	}

	/** The customer's distributor record, or null when no customer is set. */
	public CHSC_DISTRIBUTORS getDistributor() throws SQLException {
		return strCustomerID == null ? null : CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context, strCustomerID);
	}

	/** The manufacturer's current quotes or orders parts list, or null. */
	public CHSC_MANUFACTURER_PARTS_LIST getPriceList() throws SQLException {
		CHSC_MANUFACTURERS mfg = getManufacturer();
		if (mfg == null) return null;
		return bForQuotes ? CHSC_MANUFACTURER_PARTS_LIST.getQuotesPartsList(context, mfg, strTerritoryID)
				: CHSC_MANUFACTURER_PARTS_LIST.getOrdersPartsList(context, mfg, strTerritoryID);
	}
}

/*
 * Stand-in for the host program's purchase-order print data: the PO with its manufacturer,
 * distributor and territory (the PO's creating territory, else the user's), looked up once.
 */
package ingen.oasis.orders.printrenderer;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.chs.supervisor.CHSC_TERRITORY;

import java.sql.SQLException;

public class Data {
	private final UserContext context;
	private final CHSC_PO po;
	private final CHSC_MANUFACTURERS mfg;
	private final CHSC_DISTRIBUTORS dist;
	private final CHSC_TERRITORY trty;

	public Data(UserContext context, CHSC_PO po) throws SQLException {
		this.context = context;
		this.po = po;
		mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, po.getManufacturerID());
		dist = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context, po.getDistributorID());
		CHSC_TERRITORY t = CHSC_TERRITORY.getTerritory(context, po.getCreateTerritoryID());
		trty = t != null ? t : context.getAssignedTerritory();
	}

	public UserContext getContext() { return context; }
	public CHSC_PO getPO() { return po; }
	public CHSC_MANUFACTURERS getManufacturer() { return mfg; }
	public CHSC_DISTRIBUTORS getDistributor() { return dist; }
	public CHSC_TERRITORY getTerritory() { return trty; }
}

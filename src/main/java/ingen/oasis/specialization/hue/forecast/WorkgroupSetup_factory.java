/*
 * Supplies WorkgroupSetup objects through one shared, replaceable instance. getFactory creates a
 * default instance on first use unless setFactory has installed another, which then serves every
 * later call.
 */
package ingen.oasis.specialization.hue.forecast;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_TERRITORY;

public class WorkgroupSetup_factory {
	static WorkgroupSetup_factory fact=null;
	public static void setFactory(WorkgroupSetup_factory fact) { WorkgroupSetup_factory.fact=fact; }
	public static WorkgroupSetup_factory getFactory() { 
		if(fact==null) fact=new WorkgroupSetup_factory();
		return fact; 
	}
	public WorkgroupSetup[] getAllForManufacturer(UserContext context,String strManufacturerID) throws Exception {
		// One setup is built per territory row, in the order getAllRows returns them. Each
		// constructor looks up its own attachment, so this costs one lookup per territory.
		CHSC_TERRITORY[] trtys=CHSC_TERRITORY.getAllRows(context);
		WorkgroupSetup[] ws = new WorkgroupSetup[trtys.length];
		for(int nIndex=0;nIndex<trtys.length;nIndex++) {
			ws[nIndex]=new WorkgroupSetup(context,strManufacturerID,trtys[nIndex].getTerritoryID());
		}
		return ws;
	}
	public WorkgroupSetup getWorkgroupSettingsForManufacturer(UserContext context,String strManufacturerID,String strTerrritoryID) throws Exception {
		return new WorkgroupSetup(context,strManufacturerID,strTerrritoryID);
	}
}

package ingen.oasis.specialization.hue.supervisor;

import ixraren.chs.UserContext;

import java.util.HashMap;

import norian.util.Debug;
import norian.util.NString;

/**
 * The OSNumber has to have a value but if the preferences
 * supply none for a workgroup then we resort to the default OSNumber to process
 * services.
 */
public class WorkgroupSetup
{
	static WorkgroupSetup one;
	HashMap<String, String> h = new HashMap<String, String>();
	String strDefaultOS = null;
	
	/**
	 * Retrieve only instance or allocate a new instance to return.
	 * @param context User context supplying the preferences
	 * @return WorkgroupSetup unique instance
	 */
	public static WorkgroupSetup getInstance(UserContext context) throws Exception
	{
		// The first context passed builds the only instance. Later contexts are ignored, and
		// preference changes are not reread.
		if (one == null) one = new WorkgroupSetup(context);
		return(one);
	}
	/**
	 * Constructor for this instance. Reads records from preferences to
	 * match each Workgroup with its OSNumber.
	 * @param context Supplies the global preferences
	 * @throws Exception Bad
	 */
	public WorkgroupSetup(UserContext context) throws Exception
	{
		strDefaultOS = context.getGlobalPreferences(null).get("HUE_OSNumber","");
		// When HUE_OSNumber is blank, the default falls back to HUBB_SAP_USER.
		if (NString.blank(strDefaultOS)) {
			strDefaultOS = context.getGlobalPreferences(null).get("HUBB_SAP_USER","");
		}
		// Rows are indexed 0 to Count-1. A row with a blank OSNumber is skipped, so its workgroup
		// uses the default. A workgroup repeated in a later row overwrites the earlier entry.
		int nCount = context.getGlobalPreferences(null).get("HUBB_SAP_SERVER.Count", 0);
		for (int nIndex = 0; nIndex < nCount; nIndex++) {
			String strWorkgroup = context.getGlobalPreferences(null).get("HUBB_SAP_WORKGROUP."+nIndex, "");
			String strOS = context.getGlobalPreferences(null).get("HUBB_SAP_USER."+nIndex, "");
			if (NString.isBlank(strOS)) {
				Debug.getInstance().log("OSNumber for index: " + nIndex + " is blank. Verify that there are no blank rows in configuration setup.");
			}
			else {
				h.put(strWorkgroup, strOS);
			}
		}
	}
	
	public String getOSNumber(String strTerritoryID)
	{
		String strOSNumber = h.get(strTerritoryID);
		// An unknown or null territory, or a blank mapped value, gets the default, which may
		// itself be empty.
		if (NString.blank(strOSNumber)) strOSNumber = strDefaultOS;
		return(strOSNumber);
	}
	
	/**
	 * Reads the Canada flag from the global preferences.
	 * @param context current context to retrieve preferences
	 * @return boolean true if HLI-C user
	 * @throws Exception Preferences could not be read
	 */
	public static boolean isCanada(UserContext context) throws Exception
	{
		String strYN = context.getGlobalPreferences(null).get("HUBB_SAP_CANADA","N");
		// Only an exact "Y" counts as true; "y" or any other value gives false.
		return(strYN.equals("Y"));
	}
}

package ingen.oasis.specialization.hue.supervisor;

import ingen.oasis.interapp.inventory.MFGStockStatusContext;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.specialization.hue.json.objects.transactions.JIdentity;
import ingen.oasis.specialization.hue.supervisor.client.Identity;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;

import java.util.HashMap;

import norian.pref.IArea;
import norian.util.Debug;
import norian.util.NString;

/**
 * Security information for webservice usage later.
 */
public class Security
{
	UserContext context;
	Identity identity;
	String strBrand;
	
	public static Security getSecurity(PriceListContext plc) throws Exception {		
		return new Security(plc.getContext(), plc.getManufacturer());
	}
	
	public static Security getSecurity(Data data) throws Exception {
		return new Security(data.getContext(), data.getManufacturer());
	}
	
	public static Security getSecurity(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception {
		return new Security(context, mfg);
	}
	
	/**
	 * Uses the manufacturer of the first line whose ID resolves. Returns null when the order has
	 * no lines or no line's manufacturer is found.
	 */
	public static Security getSecurity(UserContext context, CHSC_PO po) throws Exception {
		Security sec = null;
		CHSC_MANUFACTURERS mfg = null;
		for (int nIndex = 0; nIndex < po.getRowCount() && mfg == null; nIndex++) {
			mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, po.getLine(nIndex).getManufacturerID());
		}
		if (mfg != null) sec = new Security(context, mfg);
		return sec;
	}
	
	public static Security getSecurity(MFGStockStatusContext sc) throws Exception {
		return new Security(sc.getContext(), null);
	}

	/**
	 * Constructor using the OSNumber and Security from global preferences.
	 * @param context Supplies DB code to determine who we are
	 */
	public Security(UserContext context, CHSC_MANUFACTURERS mfg) throws Exception
	{
		this.context = context;
		identity = new Identity();
		identity.setDBCode(context.getDBID());
		IArea area = context.getGlobalPreferences(null);
		// Any value other than exactly "N" switches to emulation. DBID then comes from
		// HUBB_EMULATE_DBID, empty if unset, while DBCode stays the context's own DB ID.
		if (area.get("HUBB_EMULATE_AGENT", "N").equals("N")) {
			identity.setDBID(context.getDBID());
		}
		else {
			identity.setDBID(area.get("HUBB_EMULATE_DBID", ""));
		}
		//Assume there is only one OSNumber and Security with which to communicate with HUE
		identity.setOSNumber(area.get("HUE_OSNumber", ""));
		identity.setSecurity(area.get("HUE_Security", ""));
		identity.setFullName(context.getFullName());
		identity.setUserID(context.getUserID());	
		// strBrand stays null when no manufacturer is given.
		if(mfg !=null) this.strBrand = mfg.getSpecialization();
	}
	
	/**
	 * Use this constructor if you have a territory capable of determining the OSNumber
	 * through the workgroup setup.
	 *  
	 * @param context Supplies DB code to determine who we are
	 * @param strTerritoryID Needed to find the osnumber generating the RFQ for this message
	 * @param mfg The manufacturer whose specialization supplies the brand
	 * @throws Exception Anything blocks our way 
	 */
	public Security(UserContext context, String strTerritoryID, CHSC_MANUFACTURERS mfg) throws Exception
	{
		this.context = context;
		identity = new Identity();
		identity.setDBCode(context.getDBID());
		if (context.getGlobalPreferences(null).get("HUBB_EMULATE_AGENT", "N").equals("N")) {
			identity.setDBID(context.getDBID());
		}
		else {
			identity.setDBID(context.getGlobalPreferences(null).get("HUBB_EMULATE_DBID", ""));
		}
		// OSNumber comes from the workgroup mapped to this territory, falling back to the default
		// OSNumber. The mapping is the single WorkgroupSetup built from the first context ever
		// passed.
		identity.setOSNumber(WorkgroupSetup.getInstance(context).getOSNumber(strTerritoryID));
		identity.setSecurity(context.getGlobalPreferences(null).get("HUE_Security", ""));
		identity.setFullName(context.getFullName());
		identity.setUserID(context.getUserID());	
		if(mfg !=null) this.strBrand = mfg.getSpecialization();
	}

	/**
	 * Constructor accepts the security. Use this method when building an identity for
	 * an OSNumber and Security used under a different identity. 
	 * @param context
	 * @param strOSNumber
	 * @param strDBID
	 * @param strSecurity
	 * @param strBrand (MFG Specialization - Current, HLI-HUE or HLI-SAP)
	 */
	public Security(UserContext context, String strOSNumber, String strDBID, String strSecurity, String strBrand)
	{
		this.context = context;
		identity = new Identity();
		// Unlike the other constructors, DBCode here is the supplied DBID rather than the
		// context's DB ID.
		identity.setDBCode(strDBID);
		identity.setDBID(strDBID);
		identity.setOSNumber(strOSNumber);
		identity.setSecurity(strSecurity);
		identity.setFullName(context.getFullName());
		identity.setUserID(context.getUserID());
		// optional
		this.strBrand = strBrand;
	}
	
	/**
	 * The brand is the manufacturer specialization, such as
	 * "Current", "HLI-HUE" or "HLI-SAP".
	 * @return String 
	 */
	public String getBrand()
	{
		return(strBrand);
	}
	
	/**
	 * Returns the first ';'-separated token of the manufacturer's specialization, e.g. "A;B" gives
	 * "A". Returns null when the manufacturer is not found or the specialization yields no tokens.
	 */
	public String getHUEBrandID(String strManufacturerID) throws Exception
	{
		String strHUEBrand = null;
		CHSC_MANUFACTURERS_Factory factory = CHSC_MANUFACTURERS_Factory.getInstance();
		CHSC_MANUFACTURERS mfg = factory.getManufacturer(context, strManufacturerID);
		if (mfg != null) {
			String astr[] = NString.tokenize(mfg.getSpecialization(), ";");
			if (astr != null && astr.length > 0) {
				strHUEBrand = astr[0]; // he who is first shall be the HUE code
			}
		}
		return(strHUEBrand);
	}
	
	public HashMap<String, String> hOASISMap = null;
	public String getOASISManufacturerIDFromHUEBrand(String str) throws Exception
	{	
		// The map is built once per Security instance, on first use, so later manufacturer changes
		// are not seen by this instance. Because the field is public, setting it to a non-null map
		// skips loading.
		if (hOASISMap == null) {
			hOASISMap = new HashMap<>();
			 // Load order matters: a token shared by several manufacturers maps to the one loaded
			 // last.
			 loadHashFor("Current");
			 loadHashFor("HLI-HUE");
			 loadHashFor("HLI-SAP");
			 loadHashFor("HUE");
		}
		return hOASISMap.get(str);
	}
	
	/**
	 * Reference method from above function. Exclusively for use by above function.
	 * @param strSpecialization
	 * @throws Exception
	 */
	void loadHashFor(String strSpecialization) throws Exception
	{
		CHSC_MANUFACTURERS[] mfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(context, strSpecialization);
		for (CHSC_MANUFACTURERS mfg : mfgs) {
			String astr[] = NString.tokenize(mfg.getSpecialization(), ";");
			if (astr != null) {
				for (String str : astr) {
					// Every token becomes a key, including the specialization name itself. For
					// example "HLI-HUE;B1" maps both "HLI-HUE" and "B1" to this manufacturer's ID.
					hOASISMap.put(str, mfg.getManufacturerID());
				}
			}
		}
	}
	
	/**
	 * Identity contains info to authenticate user in webservices at HUE
	 * @return Identity of this user
	 */
	public Identity getIdentity()
	{
		return(identity);
	}
	
	/**
	 * Copy of the identity for the PLU specialization client.
	 * @return Identity of this specialization class
	 */
	public ingen.oasis.specialization.hue.plu.client.Identity getIdentityPLU()
	{
		// Field-by-field copy into a separate client type. A field added to Identity must also be
		// copied here and in the Orders, Quotes and Commissions copies.
		ingen.oasis.specialization.hue.plu.client.Identity i = 
				new ingen.oasis.specialization.hue.plu.client.Identity();
		i.setDBCode(identity.getDBCode());
		i.setDBID(identity.getDBID());
		i.setFullName(identity.getFullName());
		i.setOSNumber(identity.getOSNumber());
		i.setSecurity(identity.getSecurity());
		i.setUserID(identity.getUserID());
		return(i);
	}
	
	/**
	 * Copy of the identity for the ORDERS specialization client.
	 * @return Identity of Orders specialization class
	 */
	public ingen.oasis.specialization.hue.orders.client.Identity getIdentityOrders()
	{
		ingen.oasis.specialization.hue.orders.client.Identity i = 
				new ingen.oasis.specialization.hue.orders.client.Identity();
		i.setDBCode(identity.getDBCode());
		i.setDBID(identity.getDBID());
		i.setFullName(identity.getFullName());
		i.setOSNumber(identity.getOSNumber());
		i.setSecurity(identity.getSecurity());
		i.setUserID(identity.getUserID());
		return(i);
	}
	
	/**
	 * Copy of the identity for the QUOTES specialization client.
	 * @return Identity of Quotes specialization class
	 */
	public ingen.oasis.specialization.hue.quotes.client.Identity getIdentityQuotes()
	{
		ingen.oasis.specialization.hue.quotes.client.Identity i = 
				new ingen.oasis.specialization.hue.quotes.client.Identity();
		i.setDBCode(identity.getDBCode());
		i.setDBID(identity.getDBID());
		i.setFullName(identity.getFullName());
		i.setOSNumber(identity.getOSNumber());
		i.setSecurity(identity.getSecurity());
		i.setUserID(identity.getUserID());
		return(i);
	}
	
	/**
	 * Copy of the identity for the COMMISSIONS specialization client.
	 * @return Identity of Commissions specialization class
	 */
	public ingen.oasis.specialization.hue.commissions.client.Identity getIdentityCommissions()
	{
		ingen.oasis.specialization.hue.commissions.client.Identity i = 
				new ingen.oasis.specialization.hue.commissions.client.Identity();
		i.setDBCode(identity.getDBCode());
		i.setDBID(identity.getDBID());
		i.setFullName(identity.getFullName());
		i.setOSNumber(identity.getOSNumber());
		i.setSecurity(identity.getSecurity());
		i.setUserID(identity.getUserID());
		return(i);
	}
	
	public JIdentity getJIdentity() throws Exception
	{
		JIdentity id = new JIdentity();
		// The last argument is always the fixed value "none".
		id.buildJIdentity(identity.getDBCode(), identity.getDBID(), identity.getFullName(), identity.getOSNumber(), identity.getSecurity(), identity.getUserID(),"none");
		return(id);
	}
	
	/**
	 * Determine if current needs to set up menu
	 * @return boolean true = current MFG needs menu for HUE/SBSC
	 */
	public static boolean hasCurrentMfgSpecialization() {
		// The three specializations are checked in order, stopping at the first with any
		// manufacturer. Any exception is logged and yields false, which hides every HUE menu.
		try {
			// Find an MFG with HUE/SBSC Specialization
			UserContext context = UserLogin.getContext(Frame.getAFrame(), -1, -1);
			CHSC_MANUFACTURERS mfgs[] = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(context, "HLI-HUE");
			if (mfgs != null && mfgs.length > 0) return true;
			mfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(context, "HLI-SAP");
			if (mfgs != null && mfgs.length > 0) return true;
			mfgs = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturersForSpecialization(context, "Current");
			if (mfgs != null && mfgs.length > 0) return true;
		}catch (Exception ex) {
			Debug.getInstance().log("Current - Encountered error attempting to determine if any OASIS mfg contained a Current specialization.");
			Debug.getInstance().log(ex);
		}
		return false;		
	}
}

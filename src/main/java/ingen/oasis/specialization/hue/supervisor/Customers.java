/*
 * Downloads a manufacturer's customer list from a web service, turns each returned JSON record
 * into a CustomerInformation, and builds a printable report from the result. GetCustomers resolves
 * the service URL and posts a request for the OS number held by the Security identity through
 * getCustomersForOS. It merges the batch into hCustomers keyed by SAP code, then sorts the merged
 * values by name into custs. Only manufacturers that BrandMapping.isHLI accepts trigger a
 * download, and getDocument reads custs, so it needs a successful GetCustomers call first.
 */
package ingen.oasis.specialization.hue.supervisor;

import ingen.oasis.specialization.hue.supervisor.client.CustomerInformation;

import ixraren.chs.Frame;
import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.print.Styles;
import ixraren.print.templates.Document;
import ixraren.print.templates.DynamicTable;
import ixraren.print.templates.XMLDocument;
import ixraren.sql.DBObject;
import ixraren.swing.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import norian.json.JArray;
import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

public class Customers
{
	static Styles styles = Styles.getInstance();
	UserContext context;
	CHSC_MANUFACTURERS mfg;
	/**
	 * Assigned only at the end of a successful GetCustomers; stays null until then and keeps any
	 * earlier array when a later call throws or the manufacturer is not HLI.
	 */
	CustomerInformation[] custs;
	/**
	 * Keyed by SAP code, so a customer that appears more than once keeps only the last entry seen;
	 * never cleared, so repeated GetCustomers calls on one instance accumulate entries.
	 */
	HashMap<String,CustomerInformation> hCustomers = new HashMap<String,CustomerInformation>();
	boolean bPrint;


	public Customers(
		UserContext context,
		CHSC_MANUFACTURERS mfg)
	{
		this.context = context;
		this.mfg = mfg;
	}

	/**
	 * Any exception from the URL lookup, posting or parsing is caught and shown in a message
	 * dialog instead of propagating, so callers see no return value and custs is left unchanged on
	 * failure.
	 */
	public void GetCustomers()
	{
		if (BrandMapping.isHLI(mfg))
		{
			try
			{
				if (BrandMapping.isHLI(mfg))
				{
					Security security = Security.getSecurity(context, mfg);

					ingen.oasis.specialization.currentwebservice.service.Service svc = new ingen.oasis.specialization.currentwebservice.service.Service();
					String strURL = svc.getCurrentWebServiceURL(context);
					strURL += "OASIS_GetCustomerList";

					ArrayList<CustomerInformation> alCustomers = getCustomersForOS(security, strURL);
					addToCustomerList(alCustomers);

					int nOSNumberCount = context.getGlobalPreferences(null).get("HUBB_SAP_SERVER.Count",0);  // get global settings to loop on
					nOSNumberCount = 0;	// loop over additional OS numbers is disabled
					for (int nIndex = 0; nIndex < nOSNumberCount; ++nIndex)
					{
						String strOSNumber = context.getGlobalPreferences(null).get("HUBB_SAP_USER." + nIndex,"");
						String strSecurity = context.getGlobalPreferences(null).get("HUBB_SAP_PASSWORD." + nIndex,"");

						if (NString.isBlank(strOSNumber))
						{
							norian.util.Debug.getInstance().log("OSNumber for index: " + nIndex + " is blank. Verify that there are no blank rows in configuration setup.");
							continue;
						}

						security.getIdentity().setOSNumber(strOSNumber);
						security.getIdentity().setSecurity(strSecurity);

						alCustomers = getCustomersForOS(security, strURL);
						addToCustomerList(alCustomers);
					}
					// sort rebuilds the list from the whole map, so the array holds every merged
					// customer, not just the latest batch.
					alCustomers = sort();
					custs = alCustomers.toArray(new CustomerInformation[alCustomers.size()]);
				}
			}
			catch (Exception ex)
			{
				Message.msg(Frame.getAFrame(), "Error accessing HLI Customers: ", ex);
			}
		}
	}

	/**
	 * Returns an empty list, never null, when the reply carries an Error.StatusCode, an E_MESSAGE,
	 * or no Customer entries; only the E_MESSAGE case shows a dialog and logs an error to the call
	 * tracker, while exceptions from Post propagate to the caller.
	 */
	public ArrayList<CustomerInformation> getCustomersForOS(Security security, String strURL) throws Exception
	{
		ArrayList<CustomerInformation> alCustomers = new ArrayList<CustomerInformation>();
		JObject jRequest = new JObject();
		// Drops the first two characters of the OS number to form the rep code, e.g. "AB1234"
		// becomes "1234"; an OS number shorter than two characters throws
		// StringIndexOutOfBoundsException.
		String strRepCode = security.getIdentity().getOSNumber().substring(2);
		JObject joRepCode = new JObject();
		joRepCode.set("repCode", strRepCode);
		jRequest.set("SoapCustomerList", joRepCode);

		ingen.oasis.specialization.currentwebservice.service.Service svc = new ingen.oasis.specialization.currentwebservice.service.Service();
		JObject jResponse = svc.Post(context, security, jRequest, strURL, this.getClass().getName(), "Customer Download");

		// Only a blank Error.StatusCode lets the body be read; otherwise the empty list comes back
		// with no message from this method.
		String strStatus = jResponse.getStringAtPath("Error.StatusCode");
		if (NString.isBlank(strStatus))
		{
			JObject jResult =  jResponse.getObjectAtPath("SoapCustomerListResponse.result");

			String strErrorMsg = jResult.getStringForKey("E_MESSAGE");
			if (NString.isBlank(strErrorMsg))
			{
				JArray jaCustomers = jResult.getArrayForKey("Customer");
				if (jaCustomers != null && jaCustomers.getSize() > 0) // check whether any customers were returned
				{
					for (int nIndex = 0; nIndex < jaCustomers.getSize(); ++nIndex)
					{
						JObject jCustomer = jaCustomers.getObject(nIndex);
						alCustomers.add(buildCustomerEntry(jCustomer));
					}
				}
				// Success is logged even when the Customer array is missing or empty.
				svc.logSuccessToCallTracker();
			}
			else
			{
				norian.swing.Message.msg(Frame.getAFrame(), "Get Customers","Error returned by Current: \n" + strErrorMsg);
				svc.logErrorToCallTracker(strErrorMsg);
			}
		}
		return alCustomers;
	}

	public void addToCustomerList(ArrayList<CustomerInformation> alCustomers)
	{
		for (CustomerInformation customerInfo : alCustomers)
		{
			hCustomers.put(customerInfo.getSAPCode(), customerInfo);
		}
	}

	/**
	 * The account name is used both as the customer name and as the street-location name, and the
	 * street-location address comes from the Shipping* keys of the record.
	 */
	public CustomerInformation buildCustomerEntry(JObject jCustomer)
	{
		CustomerInformation custInfo = new CustomerInformation();
		custInfo.setName(jCustomer.getStringForKey("accountName"));
		custInfo.setSAPCode(jCustomer.getStringForKey("sapCustomerNumber"));
		custInfo.setShipFromName(jCustomer.getStringForKey(""));
		custInfo.setShipFromLine1(jCustomer.getStringForKey(""));
		custInfo.setShipFromLine2(jCustomer.getStringForKey(""));
		custInfo.setShipFromCity(jCustomer.getStringForKey(""));
		custInfo.setShipFromState(jCustomer.getStringForKey(""));
		custInfo.setShipFromZip(jCustomer.getStringForKey(""));
		custInfo.setShipFromCountry(jCustomer.getStringForKey(""));

		custInfo.setStreetLocationName(jCustomer.getStringForKey("accountName"));
		custInfo.setStreetLocationLine1(jCustomer.getStringForKey("ShippingStreet"));
		custInfo.setStreetLocationLine2(jCustomer.getStringForKey(""));
		custInfo.setStreetLocationCity(jCustomer.getStringForKey("ShippingCity"));
		custInfo.setStreetLocationState(jCustomer.getStringForKey("ShippingState"));
		custInfo.setStreetLocationZip(jCustomer.getStringForKey("ShippingPostalCode"));
		custInfo.setStreetLocationCountry(jCustomer.getStringForKey("ShippingCountry"));

		return custInfo;
	}

    /**
     * Returns a new list of all map values sorted by name, ignoring case; if sorting throws, for
     * example on a null name inside the comparator, the error is logged and the list comes back in
     * an unspecified order.
     */
    public ArrayList<CustomerInformation> sort()
	{
        ArrayList<CustomerInformation> alCustomers = new ArrayList<CustomerInformation>();

        try
        {
	     	for (CustomerInformation custInfo : hCustomers.values())
	     	{
	     		alCustomers.add(custInfo);
	     	}
            Collections.sort(alCustomers,new VectorComparer());
        }
        catch (Exception ex)
        {
            norian.util.Debug.getInstance().log("Current - Customer Download - Error attempting to sort the customer data");
            norian.util.Debug.getInstance().log(ex);
        }
        return alCustomers;
    }

    /**
     * Orders customers by name ignoring case: "acme" vs "ACME" gives 0 and "Acme" vs "beta" gives
     * -1; a null name on either side throws NullPointerException.
     */
    class VectorComparer implements Comparator
	{
        public int compare (Object obj1, Object obj2)
        {
            int retval;
            CustomerInformation cust1 = (CustomerInformation) obj1;
            CustomerInformation cust2 = (CustomerInformation) obj2;
            String str1 = cust1.getName();
            String str2 = cust2.getName();

            if (str1.equalsIgnoreCase(str2))
            {
                retval = 0;
            }
            else if (str1.compareToIgnoreCase(str2) < 0)
            {
                retval = -1;
            }
            else
            {
                retval = 1;
            }
            return retval;
        }
    }

	public boolean cancel()
    {
        return false;
    }

    //  Constants for columns
    public final static int COL_ID = 0;
    public final static int COL_NAME = 1;
    public final static int COL_SOLD_NAME = 2;
    public final static int COL_SOLD_LINE1 = 3;
    public final static int COL_SOLD_LINE2 = 4;
    public final static int COL_SOLD_CITY = 5;
    public final static int COL_SOLD_STATE = 6;
    public final static int COL_SOLD_ZIP = 7;
    /**
     * Column count handed to DynamicTable; it must stay one more than the highest COL_ index
     * above.
     */
    public final static int COLS = 8;

    /**
     * Throws NullPointerException in the loop if custs is still null. The "Sold" columns are
     * filled from the street-location fields, and the country is not included.
     */
    public Document getDocument()
    throws Exception
    {
        // Parses the report template stored as a resource beside DOC and keeps only the first
        // document it yields.
        Document[] docs = XMLDocument.parse(DOC.getStringResource("CustomerList.xml"));
        Document doc = docs[0];
        // The report date is database time, not the local clock.
        doc.setData("today",styles.DFormat(DBObject.getDBTime(null)));
        doc.setData("Manufacturer",mfg);

        DynamicTable dt = new DynamicTable(COLS);
        dt.setHeader(COL_ID,"ID");
        dt.setHeader(COL_NAME,"Name");
        dt.setHeader(COL_SOLD_NAME,"SoldName");
        dt.setHeader(COL_SOLD_LINE1,"SoldLine1");
        dt.setHeader(COL_SOLD_LINE2,"SoldLine2");
        dt.setHeader(COL_SOLD_CITY,"SoldCity");
        dt.setHeader(COL_SOLD_STATE,"SoldState");
        dt.setHeader(COL_SOLD_ZIP,"SoldZip");
        for (CustomerInformation cust : custs)
        {
        	dt.addRow("");
        	dt.set(COL_ID,cust.getSAPCode());
        	dt.set(COL_NAME,cust.getName());
        	dt.set(COL_SOLD_NAME,cust.getStreetLocationName());
        	dt.set(COL_SOLD_LINE1,cust.getStreetLocationLine1());
        	dt.set(COL_SOLD_LINE2,cust.getStreetLocationLine2());
        	dt.set(COL_SOLD_CITY,cust.getStreetLocationCity());
        	dt.set(COL_SOLD_STATE,cust.getStreetLocationState());
        	dt.set(COL_SOLD_ZIP,cust.getStreetLocationZip());
        }
        // Sorting by the Name column happens in the table itself, independent of the order custs
        // already has.
        dt.sort(COL_NAME);
        doc.setData("TABLES",dt);
        return doc;
    }

}

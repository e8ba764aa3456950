/*
 * Collects the print-dialog options for one purchase order and turns them, with fields of the
 * wrapped CHSC_PO, into a fixed array of fourteen key/value OrderData entries. setPrintOptions
 * fills the flags, the job/stock letter and the freight service from a JSON object, and
 * getOrderData reads them back, so the options should be set before it runs. The freight service
 * string drives several derived codes: order type, ship-via, INCO terms and the HLI freight name.
 * calculateJS chooses job or stock from line prices grouped by manufacturer, the freight service,
 * commission, the account flags and a comparison of distributor and order ship addresses.
 */
package ingen.oasis.specialization.hue.orders;

import ingen.oasis.specialization.hue.orders.client.OrderData;

import ixraren.chs.DBLogin;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.orders.CHSC_PO_TYPE;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS_Factory;

import java.math.BigDecimal;
import java.sql.SQLException;
import java.util.HashMap;

import norian.addresses.compare.StringMatch;
import norian.json.JObject;
import norian.math.BDMath;
import norian.util.NString;

/**
 * The data needed to make an tOrder.Orders_AddOrder
 */
public class AddOrder_data {
	/**
	 * Order that supplies the freight account, update action, order type code, lines, context and
	 * ship address read by getOrderData and calculateJS; it is set only in the constructor.
	 */
	CHSC_PO po;

	// These are indexed by whse id
	// To make this more simple, used name of whse.
	HashMap<Integer, String> hsWhse;
	private boolean bNationalAccount;
	private boolean bInternationalOrder;
	private boolean bRDC;
	private boolean bQuickShip;
	private boolean bEnergySolutions;
	/**
	 * setFreightService casts any Object, so this can hold null; getOrderType and getShipVia
	 * switch on "" in that case.
	 */
	private String strFreightService;
	/**
	 * Holds "J" or "S" once setPrintOptions has run; before that it is empty.
	 */
	private String strJobStock;
	private String strWillCallPhone;
	private String strWillCallEmail;
	
	// the customer RMA information
	private String strRMASONumber;
	private String strRMAInvoiceNumber;
	
	/**
	 * Freight service and job/stock start as empty strings and the warehouse map starts empty; the
	 * will-call and RMA strings stay null until their setters run.
	 */
	public AddOrder_data(CHSC_PO po) {
		this.strFreightService = "";
		this.strJobStock = "";
		this.hsWhse = new HashMap<Integer, String>();
		this.po = po;
	}
	
	public void setPrintOptions(JObject jPrintOptions) {
		setNationalAccount(jPrintOptions.getBooleanForKey("NationalAccount"));
		setInternationalOrder(jPrintOptions.getBooleanForKey("InternationalOrder"));
		setRDC(jPrintOptions.getBooleanForKey("RDCOrder"));
		setQuickShip(jPrintOptions.getBooleanForKey("QuickShip"));
		setEnergySolutions(jPrintOptions.getBooleanForKey("EnergySolutions"));
		// Only the exact value "No" gives "J"; any other value gives "S".
		setJobStock(NString.equals(jPrintOptions.getStringForKey("JobStock"), "No")? "J" : "S");
		setFreightService(jPrintOptions.getStringForKey("FreightService"));
}  

	public void setNationalAccount(boolean bNationalAccount) {
		this.bNationalAccount = bNationalAccount;
	}

	public boolean isNationalAccount() {
		return bNationalAccount;
	}

	public void setInternationalOrder(boolean bInternationalOrder) {
		this.bInternationalOrder = bInternationalOrder;
	}

	public boolean isInternationalOrder() {
		return bInternationalOrder;
	}

	public void setRDC(boolean bRDC) {
		this.bRDC = bRDC;
	}

	public boolean isRDC() {
		return bRDC;
	}

	public void setQuickShip(boolean bQuickShip) {
		this.bQuickShip = bQuickShip;
	}

	public boolean isQuickShip() {
		return bQuickShip;
	}
	

	public void setEnergySolutions(boolean bEnergySolutions) {
		this.bEnergySolutions = bEnergySolutions;
	}

	public boolean isEnergySolutions() {
		return bEnergySolutions;
	}

	
	/**
	 * A second call with the same id replaces the earlier name; getWarehouse returns null for an
	 * id never set.
	 */
	public void setWarehouse(Integer whse, String name) {
		hsWhse.put(whse, name);
	}
	
	public String getWarehouse(int whse) {
		return hsWhse.get(whse);
	}
	
	/**
	 * The cast throws ClassCastException when the argument is not a String; null is stored as
	 * null.
	 */
	public void setFreightService(Object objName) {
		this.strFreightService = (String) objName;
	}

	public String getFreightService() {
		return strFreightService;
	} 	
	public void setJobStock(Object objName) {
		this.strJobStock = (String) objName;
	}

	public String getJobStock() {
		return strJobStock;
	} 
	
	public void setWillCallPhone(Object objName) {
		this.strWillCallPhone = (String) objName;
	}

	public String getWillCallPhone() {
		return strWillCallPhone;
	} 

	public void setWillCallEmail(Object objName) {
		this.strWillCallEmail = (String) objName;
	}

	public String getWillCallEmail() {
		return strWillCallEmail;
	} 	


	/**
	 * Matching is exact and case-sensitive: the five rush names give "ZRSH", and every other
	 * value, null included, gives "ZORD", so the second case group ends the same as the default.
	 * For example "UPS Red" gives "ZRSH" and "Ground" gives "ZORD".
	 */
	public String getOrderType() {
		String strOrderType = "";
		// Rush freight services get the rush order type
		switch(strFreightService == null ? "" : strFreightService) {
		case "Will Call":
		case "UPS Blue":
		case "UPS Red":
		case "FedEx 1":
		case "FedEx 2":
			strOrderType = "ZRSH";
			break;
		case "Ground":
		case "FedEx Ground":
		case "Standard":
		case "UPS Orange":
		case "Fedex US 3rd Day DOM US":
		case "3rd Party":
			strOrderType = "ZORD";
			break;
		default:
			strOrderType = "ZORD";
			break;
		}
		return strOrderType;
	}
	
	/**
	 * "Will Call" gives "02", the express and third-party names give "93", and anything else, null
	 * included, gives "01". "Fedex US 3rd Day DOM US" gives "93" here but "ZORD" in getOrderType.
	 */
	public String getShipVia() {
		String strShipVia = "";
		// Maps the freight service to a ship via code
		switch(strFreightService == null ? "" : strFreightService) {
		case "Will Call":
			strShipVia = "02";
			break;
		case "Ground":
		case "FedEx Ground":
		case "Standard":
		case "UPS Orange":
			strShipVia = "01";
			break;			
		case "UPS Blue":
		case "UPS Red":
		case "3rd Party":
		case "FedEx 1":
		case "FedEx 2":
		case "Fedex US 3rd Day DOM US":
			strShipVia = "93";
			break;
		default:
			strShipVia = "01";
			break;
		}
		return strShipVia;
	}
	
	
	/**
	 * Each slot index is fixed, and flags become "Y" or "N". SQLException comes from the order
	 * type lookup and from calculateJS.
	 */
	public OrderData[] getOrderData() throws SQLException {
		OrderData[] ods = new OrderData[14];
		ods[0] = new OrderData();
		ods[0].setStrKey("DLG_EnergySolutions");
		ods[0].setStrValue(isEnergySolutions() ? "Y" : "N" );
		ods[1] = new OrderData();
		ods[1].setStrKey("DLG_FreightService");
		ods[1].setStrValue(getFreightService());
		ods[2] = new OrderData();
		ods[2].setStrKey("DLG_INCOTerms");
		// A blank freight account gives "CPU" for will call, in any letter case, and "XOB"
		// otherwise. Any freight account gives "ZOB".
		if (NString.blank(po.getFreightAccount())) {
			if (strFreightService != null && strFreightService.equalsIgnoreCase("WILL CALL")) {
				ods[2].setStrValue("CPU");
			} else {
				ods[2].setStrValue("XOB");
			}
		} else {
			ods[2].setStrValue("ZOB");
		}
		ods[3] = new OrderData();
		ods[3].setStrKey("DLG_JobStock");
		ods[3].setStrValue(getJobStock());
		ods[4] = new OrderData();
		ods[4].setStrKey("DLG_NationalAccount");
		ods[4].setStrValue(isNationalAccount() ? "Y" : "N");
		ods[5] = new OrderData();
		ods[5].setStrKey("DLG_International");
		ods[5].setStrValue(isInternationalOrder() ? "Y" : "N");
		ods[6] = new OrderData();
		ods[6].setStrKey("DLG_QuickShip");
		ods[6].setStrValue(isQuickShip() ? "Y" : "N");
		ods[7] = new OrderData();
		ods[7].setStrKey("OASIS_Revision");
		ods[7].setStrValue(DBLogin.getRelease());
		ods[8] = new OrderData();
		ods[8].setStrKey("OASIS_UpdateAction");
		ods[8].setStrValue(po.getUpdateAction());
		ods[9] = new OrderData();
		ods[9].setStrKey("OASIS_OrderType");
		// The code is looked up through the order's own connection; a code with no match is sent
		// as "CODE: " plus the raw code, so an unmatched code Q becomes "CODE: Q".
		CHSC_PO_TYPE type = CHSC_PO_TYPE.getByCode(po.getConnection(), po.getOrderType());
		if (type != null) {
			ods[9].setStrValue(type.getDescription());
		} else {
			ods[9].setStrValue("CODE: " + po.getOrderType());
		}
		ods[10] = new OrderData();
		ods[10].setStrKey("OASIS_Calculated_JS");
		ods[10].setStrValue(calculateJS());
		ods[11] = new OrderData();
		ods[11].setStrKey("DLG_FreightServiceHLI");

		// Map the freight service name to its HLI name
		String strFreightService = getFreightService();
		// These names differ from the ones getOrderType and getShipVia test, such as "UPS 2 Day"
		// mapping to "UPS BLUE". "Standard" maps to an empty string, and an unmatched name passes
		// through unchanged, so "UPS Red" stays "UPS Red".
		if (NString.equals(strFreightService, "Standard")) {
			ods[11].setStrValue("");
		} else if (NString.equals(strFreightService, "Will Call")) {
			ods[11].setStrValue("WILL CALL");
		} else if (NString.equals(strFreightService, "UPS Ground")) {
			ods[11].setStrValue("GROUND");
		} else if (NString.equals(strFreightService, "UPS Next Day Air")) {
			ods[11].setStrValue("UPS NEXT DAY");
		} else if (NString.equals(strFreightService, "UPS 2 Day")) {
			ods[11].setStrValue("UPS BLUE");
		} else if (NString.equals(strFreightService, "UPS 3 Day")) {
			ods[11].setStrValue("UPS ORANGE");
		} else if (NString.equals(strFreightService, "UPS Saturday")) {
			ods[11].setStrValue("UPS SATURDAY");
		} else if (NString.equals(strFreightService, "FedEx Ground")) {
			ods[11].setStrValue("FEDEX GROUND");
		} else if (NString.equals(strFreightService, "FedEx 2Day")) {
			ods[11].setStrValue("FEDEX 2DAY");
		} else if (NString.equals(strFreightService, "FedEx Priority Overnight")) {
			ods[11].setStrValue("FEDEX 1");
		} else if (NString.equals(strFreightService, "Other Third Party")) {
			ods[11].setStrValue("3RD PARTY");
		} else {
			ods[11].setStrValue(getFreightService());
		}
		ods[12] = new OrderData();
		ods[12].setStrKey("DLG_WillCallPhone");
		ods[12].setStrValue(getWillCallPhone());
		ods[13] = new OrderData();
		ods[13].setStrKey("DLG_WillCallEmail");
		ods[13].setStrValue(getWillCallEmail());
	
		return ods;
	}
	
	/**
	 * Calculates whether the order is a job or a stock order.
	 * @return S, J or ?
	 * @throws SQLException
	 */
	String calculateJS() throws SQLException {
		// DO the 75% rule with the line_price for JB vs Non-JB .
		//
		// If any parts are not 75 percent stock order must be a job.
		CHSC_POLINE line;
		BigDecimal bdNJB = BigDecimal.ZERO;
		BigDecimal bdJB = BigDecimal.ZERO;
		// Only non-blank part lines count; each one's total price goes to the JB sum when its HUE
		// manufacturer id is one of the five listed codes, and to the NJB sum otherwise, null id
		// included.
		for (int nRow = 0; nRow < po.getRowCount(); nRow++) {
			line = po.getLine(nRow);
			if (line.isPart() && ! line.isBlank()) {
				String str = Util.getHUEManufacturerID(po.getContext(), line.getManufacturerID());
					if (str != null && (str.equals("KIM") || str.equals("AAL") ||
						str.equals("BEAC") || str.equals("KV") || str.equals("LTCT"))) {

						bdJB = BDMath.add(bdJB,  line.getTotalPrice());
					} else {
						bdNJB = BDMath.add(bdNJB,  line.getTotalPrice());
				}
			}
		}

		double dJB = bdJB.doubleValue();
		double dNJB = bdNJB.doubleValue();
		// dr is the share of price outside the five manufacturers. With JB 30 and NJB 70, dr is
		// 0.7, below 0.75, so bHasNonStock is true. If both sums are zero, 0/0 gives NaN, the
		// comparison is false, and bHasNonStock is false.
		double dr = dNJB /(dJB+dNJB);
		boolean bHasNonStock =dr < 0.75;

		String strRC = "J";
		
		// The distributor is fetched before the branches but is read only in the final address
		// comparison.
		CHSC_DISTRIBUTORS dist = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(po.getContext(), po.getDistributorID());

		// The order of checks matters: will call gives "S" before the price share, commission or
		// account flags are looked at, and any of those three then gives "J" before addresses are
		// compared.
		if (NString.equals(getFreightService(), "Will Call")) {
			strRC = "S";
		} else if (bHasNonStock) {
			strRC = "J";
		} else if (!po.isCommissioned()) {
			strRC = "J";
		} else if (isNationalAccount() || isEnergySolutions()) {
			strRC = "J";
		} else {
			// Compare the distributor's ship address with the order's ship address
			int nRC = StringMatch.compare2LineAddress(dist.getShipLine1(), dist.getShipLine2(), dist.getShipCity(), dist.getShipState(), dist.getShipZip(),
					po.getShipLine1(), po.getShipLine2(), po.getShipCity(), po.getShipState(), po.getShipZip());
			// Results -1 and 0 give "J", 1 and 2 give "S", and any other result gives "?".
			switch (nRC) {
			case -1:
			case 0:	   // NO MATCH
				strRC = "J";
				break;
			case 1: // WEAK MATCH
			case 2: // ATTENTION LINE match
				strRC = "S";
				break;
			default:
				strRC = "?";
				break;
			}
		}
		return strRC;
	}
	
	// getter and setter for RMA
	public String getRMASONumber() {
		return strRMASONumber;
	}
	
	public String getRMAInvoiceNumber() {
		return strRMAInvoiceNumber;
	}

	public void setRMASONumber(String strRMASONumber) {
		this.strRMASONumber = strRMASONumber;
	}
	
	public void setRMAInvoiceNumber(String strRMAInvoiceNumber) {
		this.strRMAInvoiceNumber = strRMAInvoiceNumber;
	}
	
	public boolean isRMAOK() {
		// True only when both the sales order number and the invoice number are non-blank.
		return (!(NString.isBlank(strRMASONumber)) && !(NString.isBlank(strRMAInvoiceNumber)));
	}	
}

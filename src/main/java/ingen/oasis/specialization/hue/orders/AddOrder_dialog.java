/*
 * Modal dialog that gathers order-level choices for a purchase order: whether it ships to the
 * distributor's address, a freight service, order-type checkboxes, and a warehouse for each line.
 * activate builds the dialog and calls setValues, which loads the distributor, manufacturer,
 * freight options and earlier selections, then shows it; the modal show blocks until Ok or Cancel
 * disposes it. On Ok, getValues checks the choices and builds an AddOrder_data, and saveSelection
 * stores the widget state as an XML attachment on the PO. Some freight choices then hand off to
 * WillCall_dialog. The caller gets the data, or null when the dialog is cancelled or a check
 * fails.
 */
package ingen.oasis.specialization.hue.orders;

import ingen.oasis.specialization.hue.json.service.HUEHTTPService;
import ingen.oasis.specialization.hue.supervisor.Security;
import ingen.oasis.specialization.hue.supervisor.Service;
import ingen.oasis.specialization.hue.supervisor.Warehouses;

import ixraren.chs.UserContext;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.orders.CHSC_POLINE;
import ixraren.chs.orders.CHSC_PO_ATTACHMENTS;
import ixraren.chs.quotes.CHSC_QUOTE_ATTACHMENTS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_WAREHOUSE;
import ixraren.chs.supervisor.CHSC_MANUFACTURER_WAREHOUSE_Factory;
import ixraren.swing.GUI;
import ixraren.swing.JComboBoxArrayModel;
import ixraren.swing.LabeledComboBox;
import ixraren.swing.Message;
import ixraren.swing.Question;
import ixraren.util.PreferencesXML;
import ixraren.util.StringExtras;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;

import norian.json.JArray;
import norian.json.JObject;
import norian.util.Debug;
import norian.util.NString;

/**
 * Fields hold state shared by setValues, the checks in getValues and the Ok handler, so setValues
 * must run before the dialog is shown or any of those run.
 */
public class AddOrder_dialog extends JDialog {

    /**
     * File name and description of the PO attachment that holds the saved selections; a parent
     * quote attachment of the same name seeds a new one.
     */
    public static final String HUBBELL_QA = "HubbellQA.xml";
    UserContext context;
    CHSC_PO po;
    CHSC_DISTRIBUTORS dist;
    /**
     * Result read by activate after the modal dialog closes; it stays null until getValues passes
     * and is reset to null by any failed check.
     */
    AddOrder_data data = null;
    /**
     * Warehouses after filter, used both for the header warehouse combo and for every line row.
     */
    CHSC_MANUFACTURER_WAREHOUSE[] whses = null;

    /**
     * Maps line UID to its line row; getValues walks this map, not the panel, to fill per-line
     * warehouse codes.
     */
    HashMap<Integer, AddOrder_dialog_line> hLines = new HashMap<Integer, AddOrder_dialog_line>();
    /**
     * Freight value saved when the freight combo is hidden, taken in setValues from the PO's own
     * freight type.
     */
    String strFreightTypeToSave;
    /**
     * Written by validateFreightType only when the service reports Complete, so setValues reads it
     * right after that call.
     */
    String strMappedFreight;
    /**
     * Overwritten by each service call; it holds the most recent request.
     */
    HUEHTTPService hhsGet;
    CHSC_MANUFACTURERS mfg;
    /**
     * Chooses how getValues reads the freight combo: true only when the service returned at least
     * one freight type.
     */
    boolean bDownloadedFreight = false;
    ArrayList<String> alFreightTypes;

    /**
     * Set as the last step of setValues; punchWhses ignores warehouse combo events until then.
     */
    public boolean bGUIReady = false;

    /**
     * Fallback freight table chosen per region in setValues; combo index i maps to row i - 1
     * because index 0 is a blank entry.
     */
    String[][] strFreightService;

    /**
     * Each row is {display name, code, category}; for example combo index 2 gives row 1, name
     * "Will Call" with code "500075".
     */
    public static String[][] strFreightServiceUS = { { "Standard", "", "Standard" },
	    { "Will Call", "500075", "WILL CALL" }, { "UPS Ground", "500059", "Standard" },
	    { "UPS Next Day Air", "500062", "Rush" }, { "UPS Next Day Air Early", "500063", "Rush" },
	    { "UPS Next Day Air Saver", "500064", "Rush" }, { "UPS 2 Day Early", "500302", "Rush" },
	    { "UPS 2 Day", "500060", "Rush" }, { "UPS 3 Day", "500061", "Standard" },
	    { "UPS Saturday", "500066", "Rush" }, { "FedEx Ground", "500032", "Standard" },
	    { "FedEx First Overnight", "500037", "Rush" }, { "FedEx Priority Overnight", "500036", "Rush" },
	    { "FedEx Standard Overnight", "500038", "Rush" }, { "FedEx 2Day", "500033", "Rush" },
	    { "FedEx 3Day", "500034", "Standard" }, { "FedEx Saturday", "500039", "Rush" },
	    { "Other Third Party", "500025", "3RD PARTY" } };

    public static String[][] strFreightServiceCA = { { "Ground", "501638", "Standard" },
	    { "WILL CALL", "500075", "WILL CALL" }, { "Clarke", "501599", "Standard" },
	    { "DHL", "500020", "Standard" }, { "DHL Air", "501244", "Standard" },
	    { "FEDEX Ground", "500032", "Standard" }, { "FEDEX Air", "501612", "Standard" },
	    { "Manitoulin", "501616", "Standard" }, { "Midland Transport", "501595", "Standard" },
	    { "Purolator Courier", "501590", "Standard" }, { "Purolator Air", "501624", "Standard" },
	    { "Tiger Ground", "501632", "Standard" }, { "Tiger Air", "501631", "Standard" },
	    { "UPS ExpressSaver AIR", "501634", "Standard" }, { "Other Carrier", "501635", "Standard" } };

    /**
     * Returns the validated data, or null when no owner window is found, setValues throws, or the
     * user cancels.
     */
    public static AddOrder_data activate(Component cmp, UserContext context, CHSC_PO po) {
	AddOrder_data data = null;
	AddOrder_dialog dlg = null;
	// A dialog owner is preferred over a frame; if neither is found dlg stays null and nothing is
	// shown.
	if (GUI.locateJDialog(cmp) != null) {
	    dlg = new AddOrder_dialog(GUI.locateJDialog(cmp));
	} else if (GUI.locateJFrame(cmp) != null) {
	    dlg = new AddOrder_dialog(GUI.locateJFrame(cmp));
	}

	if (dlg != null) {
	    try {
		dlg.setValues(context, po);
		dlg.setSize(600, 400);
		GUI.centerWindowOnWindow(dlg, cmp);
		// The dialog is modal, so this call blocks until Ok or Cancel disposes it, and data is
		// read only afterwards.
		dlg.setVisible(true);
		data = dlg.data;
	    } catch (Exception ex) {
		Message.msg(cmp, "Error gathering Current information", ex);
	    }
	}

	return data;
    }

    /**
     * True only when the global preference is exactly "Y"; a missing preference defaults to "N".
     * Each call reads the preference again.
     */
    public boolean isCanada() throws Exception {
	return context.getGlobalPreferences(null).get("HUBB_SAP_CANADA", "N").equals("Y");
    }

    /**
     * Loads everything the dialog shows; any exception, such as a failed date parse below,
     * propagates to activate.
     */
    void setValues(UserContext context, CHSC_PO po) throws Exception {
	this.context = context;
	this.po = po;
	dist = CHSC_DISTRIBUTORS_Factory.getInstance().getDistributor(context, po.getDistributorID());

	mfg = CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(po.getContext(), po.getManufacturerID());

	if (isCanada())
	    strFreightService = strFreightServiceCA;
	else
	    strFreightService = strFreightServiceUS;

	// In the Canadian setup all order-type checkboxes are hidden, so their saved or default state
	// goes into the data unseen.
	if (isCanada()) {
	    cbNationalAccount.setVisible(false);
	    cbInternationalOrder.setVisible(false);
	    cbRDC.setVisible(false);
	    cbQuickShip.setVisible(false);
	    cbEnergySolutions.setVisible(false);
	}

	cbQuickShip.setVisible(false);

	// Decides whether the freight combo is needed. If the service validates the PO's freight, the
	// mapped value (or the raw one when no mapping came back) is saved and the combo hidden. If
	// not, an exact match with a fallback row name, for example "FedEx 2Day" in the US table, also
	// hides it. Otherwise, and when the PO freight is blank, the combo is shown.
	String strGeneralTabFreight = po.getFreightType();
	boolean bShowFreight = true;
	if (!NString.blank(strGeneralTabFreight)) {
	    boolean bValid = validateFreightType(strGeneralTabFreight);
	    if (bValid == false) {
		for (String[] astr : strFreightService) {
		    if (NString.equals(strGeneralTabFreight, astr[0])) {
			bShowFreight = false;
			strFreightTypeToSave = astr[0];
			break;
		    }
		}
	    } else {
		bShowFreight = false;
		if (!NString.blank(strMappedFreight))
		    strFreightTypeToSave = strMappedFreight;
		else
		    strFreightTypeToSave = strGeneralTabFreight;
	    }

	}

	// Can drop down freight type vs. entry from po general
	if (bShowFreight) {
	    // An empty list and an exception both lead to the built-in table, so the dialog still
	    // offers choices when the service is unreachable.
	    try {
		alFreightTypes = getFreightTypes();
		if (!alFreightTypes.isEmpty()) {
		    bDownloadedFreight = true;
		    Debug.getInstance().log("Using new freight types from service");
		} else {
		    bDownloadedFreight = false;
		    Debug.getInstance().log("No freight types returned from service.");
		    Debug.getInstance().log("Using old failsafe freight types");
		}
	    } catch (Exception ex) {
		bDownloadedFreight = false;
		Debug.getInstance().log(ex);
		Debug.getInstance().log("Failed to get freight types from service.");
		Debug.getInstance().log("Using old failsafe freight types");
	    }

	    // A blank first entry is always added; getValues treats a blank selection as no choice and
	    // reports it.
	    if (bDownloadedFreight) { // Populate drop down with downloaded
				      // freight Types
		cmbFreightService.addItem("");
		for (String strFreightType : alFreightTypes) {
		    cmbFreightService.addItem(strFreightType);
		}
	    } else { // populate drop down with failsafe freight typess
		cmbFreightService.addItem("");
		for (String[] astr : strFreightService)
		    cmbFreightService.addItem(astr[0]);
	    }
	    cmbFreightService.setValue("");// not required, but just in case
	} else { // Not required if bShowFreight is false
	    cmbFreightService.setVisible(false);
	}

	cmbJobStock.addItem("");
	cmbJobStock.addItem("No");
	cmbJobStock.addItem("Yes");

	// Warehouses are refreshed when the preference is blank, or when it is older than 30 days
	// before the database time; a value 31 days old triggers a refresh, one 10 days old does not.
	String strPref = context.getGlobalPreferences(po.getManufacturerID()).get("HUE_Warehouse_Update", "");
	if (NString.blank(strPref)) {
	    Warehouses.GetWarehouses(mfg);
	    System.out.println(strPref);
	} else {
	    // The stored preference must match this pattern, otherwise parse throws and setValues
	    // fails.
	    DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
	    Date PrefDate = df.parse(strPref);
	    System.out.print(PrefDate);

	    Date dateNow = po.getContext().getDBTime();
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(dateNow);
	    cal.add(Calendar.DATE, -30);
	    Date dateBefore30Days = cal.getTime();

	    if (dateBefore30Days.after(PrefDate))
		Warehouses.GetWarehouses(mfg);

	}

	// Read after the possible refresh so newly fetched warehouses appear.
	whses = CHSC_MANUFACTURER_WAREHOUSE_Factory.getInstance()
		.getManufacturerWarehouses(context.getAnyConnection(), po.getManufacturerID());

	whses = filter(whses);
	// The model gets a blank entry first, followed by the filtered warehouses.
	cmbWarehouse.setModel(new JComboBoxArrayModel("", whses));

	cmbJobStock.setSelectedIndex(0);

	// Restores earlier selections from the PO attachment; with no attachment the defaults stay.
	CHSC_PO_ATTACHMENTS att = CHSC_PO_ATTACHMENTS.getSpecializationAttachment(context, po.getDBID(), po.getPOID(),
		HUBBELL_QA);
	if (att != null) {
	    byte[] bytes = att.getAttachment();
	    // A null body becomes an empty XML string rather than failing.
	    String strAttachment = bytes == null ? "" : new String(bytes);
	    PreferencesXML xmlp = new PreferencesXML(strAttachment);
	    xmlp.get("cbNationalAccount", cbNationalAccount);
	    xmlp.get("cbInternationalOrder", cbInternationalOrder);
	    xmlp.get("cbRDC", cbRDC);
	    xmlp.get("cbQuickShip", cbQuickShip);
	    xmlp.get("cbEnergySolutions", cbEnergySolutions);
	    // Runs after setSelectedIndex(0), so a saved job/stock choice overrides the blank default.
	    xmlp.get("cmbJobStock", cmbJobStock.getCMB());
	}

	// Only lines that are not blank, not RMA, not cancelled, not split and are parts get a row and
	// a map entry.
	for (int nIndex = 0; nIndex < po.getRowCount(); nIndex++) {
	    CHSC_POLINE line = po.getLine(nIndex);
	    if (!line.isBlank() && !line.isRMA() && line.isPart() && !line.isCancelled() && !line.isSplit()) {
		AddOrder_dialog_line lineGUI = new AddOrder_dialog_line(whses, line);
		hLines.put(line.getLineUID(), lineGUI);
		pnlLines.add(lineGUI);
	    }
	}

	// The Items tab is removed from view, but the line rows stay in hLines and are still read in
	// getValues.
	tabs.remove(pnlWarehouses);

	// Commits the context's work once the reads and any warehouse refresh are done.
	context.commit();

	bGUIReady = true;

    }

    /**
     * Returns an empty list when there is no security identity, the request isn't sent, Content is
     * missing, Complete is false or the mappings array is empty; setValues treats empty as a
     * reason to use the fallback table. Exceptions propagate to setValues.
     */
    public ArrayList<String> getFreightTypes() throws Exception {
	ArrayList<String> alFreightTypes = new ArrayList<String>();

	Security security = Security.getSecurity(context, mfg);
	if (security != null) { // Security Check
	    // The identity object becomes the request headers, and "Type" selects the service
	    // operation.
	    JObject jHeaders = security.getJIdentity().getJObject();

	    jHeaders.set("Type", "FreightTypes"); // Set type

	    String strApi = "/API?ajax=FreightTypeService";
	    URL url = Service.getURL(context, strApi);

	    hhsGet = new HUEHTTPService(url, HUEHTTPService.HTTPMETHODS.GET, HUEHTTPService.CONTENTTYPE.JSON);
	    boolean bSent = hhsGet.executeApacheService(jHeaders);

	    if (bSent) { // Response Received
		boolean bCompleted = false;

		JObject jResponse = new JObject(hhsGet.getResponseContent());
		JObject jContent = jResponse.getObjectForKey("Content");
		if (jContent != null)
		    bCompleted = jContent.getBooleanForKey("Complete");

		if (bCompleted) { // Response data no errors
		    // Each mapping contributes its "HLIFreight" string, in array order, to the combo list.
		    JArray jFreightTypes = jContent.getArrayForKey("FreightMappings");
		    if (jFreightTypes != null && jFreightTypes.getSize() > 0) { // got
										// freight
			for (int i = 0; i < jFreightTypes.getSize(); i++) {
			    JObject jFreight = jFreightTypes.getObject(i);
			    alFreightTypes.add(jFreight.getStringForKey("HLIFreight"));
			}
		    }
		}
	    }
	}

	return alFreightTypes;
    }

    /**
     * Returns true only when the service answers Complete and Valid; every exception is logged and
     * turned into false. As a side effect it sets strMappedFreight when the answer is Complete.
     */
    public boolean validateFreightType(String strFreightType) {
	boolean bValid = false;
	try {

	    Security security = Security.getSecurity(context, mfg);
	    if (security != null) { // Security Check
		JObject jHeaders = security.getJIdentity().getJObject();
		jHeaders.set("FreightType", strFreightType);
		jHeaders.set("Type", "Validate");

		String strApi = "/API?ajax=FreightTypeService";

		URL url = Service.getURL(context, strApi);

		hhsGet = new HUEHTTPService(url, HUEHTTPService.HTTPMETHODS.GET, HUEHTTPService.CONTENTTYPE.JSON);
		boolean bSent = hhsGet.executeApacheService(jHeaders);
		if (bSent) { // Response Received
		    boolean bCompleted = false;

		    JObject jResponse = new JObject(hhsGet.getResponseContent());
		    JObject jContent = jResponse.getObjectForKey("Content");

		    if (jContent != null)
			bCompleted = jContent.getBooleanForKey("Complete");
		    if (bCompleted) {
			bValid = jContent.getBooleanForKey("Valid");
			strMappedFreight = jContent.getStringForKey("MappedFreight");
		    }
		}
	    }

	} catch (Exception ex) {
	    Debug.getInstance().log("Failed validating Freight Service");
	    Debug.getInstance().log(ex);
	    bValid = false;
	}

	return bValid;
    }

    /**
     * Copies the header warehouse selection into every line row; other components in pnlLines,
     * such as the header row, are skipped by the type check.
     */
    void punchWhses() {
	if (bGUIReady) {
	    for (Component c : pnlLines.getComponents()) {
		if (c instanceof AddOrder_dialog_line) {
		    AddOrder_dialog_line l = (AddOrder_dialog_line) c;
		    l.setWhse(cmbWarehouse.getSelectedItem());
		}

	    }
	}
    }

    /**
     * Keeps warehouses whose ID is not blank and whose ship county equals "HUE"; of three
     * warehouses with counties "HUE", blank and "XYZ", only the first survives. A new array is
     * built, and the caller's array is left unchanged.
     */
    CHSC_MANUFACTURER_WAREHOUSE[] filter(CHSC_MANUFACTURER_WAREHOUSE[] whses) {
	ArrayList<CHSC_MANUFACTURER_WAREHOUSE> al = new ArrayList<CHSC_MANUFACTURER_WAREHOUSE>();
	for (CHSC_MANUFACTURER_WAREHOUSE w : whses) {
	    String strID = w.getMFGWHSEID();
	    String strHUECheck = w.getShipCounty();
	    if (!NString.blank(strID) && !NString.blank(strHUECheck) && NString.equals(strHUECheck, "HUE"))
		al.add(w);
	}

	whses = new CHSC_MANUFACTURER_WAREHOUSE[al.size()];
	for (int nIndex = 0; nIndex < whses.length; nIndex++)
	    whses[nIndex] = al.get(nIndex);

	return whses;
    }

    /**
     * Returns true only when every check passes, leaving data filled; on any failure data ends
     * null. Steps run in order: checkboxes, job/stock, line warehouses, freight, then saving the
     * selection.
     */
    boolean getValues() {
	boolean bOk = true;
	try {

	    data = new AddOrder_data(po);

	    data.setNationalAccount(cbNationalAccount.isSelected());

	    // A global international preference of "Y" forces the international flag on regardless of
	    // the checkbox.
	    data.setInternationalOrder(cbInternationalOrder.isSelected()
		    || context.getGlobalPreferences(null).get("HUBB_SAP_INTERNATIONAL", "N").equals("Y"));
	    data.setRDC(cbRDC.isSelected());
	    data.setQuickShip(cbQuickShip.isSelected());
	    data.setEnergySolutions(cbEnergySolutions.isSelected());

	    // Index 0 is the blank entry. This path returns early, so unlike the freight failures it
	    // skips saveSelection.
	    if (cmbJobStock.getSelectedIndex() == 0) {
		Message.msg(this, "Please select an option before continuing", "Job shipping to distributor?");
		bOk = false;
		data = null;
		return false;
	    }
	    // Index 1 ("No") records "J"; index 2 ("Yes") records "S".
	    if (cmbJobStock.getSelectedIndex() == 1) {
		data.setJobStock("J");
	    } else {
		data.setJobStock("S");
		if (NString.equals(po.getShipName(), dist.getShipName())
			&& NString.equals(po.getShipLine1(), dist.getShipLine1())
			&& NString.equals(po.getShipLine2(), dist.getShipLine2())
			&& NString.equals(po.getShipCity(), dist.getShipCity())
			&& NString.equals(po.getShipState(), dist.getShipState())
			&& !NString.equals(po.getShipZip(), dist.getShipZip()))
		{
		}
	    }

	    // Warehouse codes are keyed by line UID; lines whose row has no warehouse are left out.
	    for (Integer n : hLines.keySet()) {
		Object o = hLines.get(n);
		if (o instanceof AddOrder_dialog_line) {
		    AddOrder_dialog_line lineGUI = (AddOrder_dialog_line) o;
		    if (lineGUI.getWhse() != null)
			data.setWarehouse(n, lineGUI.getWhse().getCode());
		}
	    }

	    // With the combo hidden, the freight chosen in setValues is used as-is with no account
	    // checks.
	    if (!cmbFreightService.isVisible()) {
		data.setFreightService(strFreightTypeToSave);
	    } else {
		if (cmbFreightService.getSelectedIndex() >= 0) {
		    // Downloaded types are checked by their text, since there is no code column for them.
		    if (bDownloadedFreight) {
			String strTXT = (String) cmbFreightService.getSelectedItem();
			if (NString.blank(strTXT)) {
			    Message.msg(this, "Freight Service Required!",
				    "Please select a valid freight service from the Freight Service drop down");
			    cmbFreightService.getLabel().setForeground(Color.red);
			    bOk = false;
			    data = null;
			} else {
			    data.setFreightService(strTXT);
			    // A third-party service needs a freight account on the PO; will call forbids one.
			    if (NString.equals("3RD PARTY", strTXT) && StringExtras.isBlankNULL(po.getFreightAccount())) {
				Message.msg(this, "Freight account required!",
					"Freight account is required for 3rd Party.\n\nReturn to the order and add the freight account to the order general tab.");
				bOk = false;
				data = null;
			    }
			    if (NString.equals("WILL CALL", strTXT) && !StringExtras.isBlankNULL(po.getFreightAccount())) {
				Message.msg(this, "Freight account not allowed!",
					"Freight account is not allowed for Will Call.\n\nReturn to the order and remove the freight account on the order general tab.");
				bOk = false;
				data = null;
			    }
			    // With no freight account, only "UPS RED" and "UPS BLUE" prompt; any other text
			    // containing UPS passes unchecked.
			    if (strTXT.toUpperCase().contains("UPS") && StringExtras.isBlankNULL(po.getFreightAccount())) {
				switch (strTXT.toUpperCase()) {
				case "UPS RED":
				case "UPS BLUE":

				    String strRC = Question.question(this, "Freight account request",
					    "Please enter a freight account number if customer has requested expedited shipping at their expense.",
					    "Continue", "Cancel");

				    if (strRC != null && strRC.equals("Continue")) {

				    } else {
					bOk = false;
					data = null;
				    }

				    break;

				}

			    }
			    // With no freight account, "FEDEX 1" and "FEDEX 2DAY" prompt, and any other text
			    // containing FEDEX, for example "FEDEX GROUND", is rejected.
			    if (strTXT.toUpperCase().contains("FEDEX") && StringExtras.isBlankNULL(po.getFreightAccount())) {
				switch (strTXT.toUpperCase()) {
				case "FEDEX 1":
				case "FEDEX 2DAY":

				    String strRC = Question.question(this, "Freight account request",
					    "Please enter a freight account number if customer has requested expedited shipping at their expense.",
					    "Continue", "Cancel");

				    if (strRC != null && strRC.equals("Continue")) {

				    } else {
					bOk = false;
					data = null;
				    }

				    break;

				default:
				    Message.msg(this, "Freight account required!",
					    "Freight account is required for FedEx.\n\nReturn to the order and add the freight account on the order general tab.");

				    bOk = false;
				    data = null;
				    break;

				}

			    }
			}

		    } else { // Populate Freight from failsafe
			// Fallback path: the row is found by index, so selecting index 4 in the US table reads
			// row 3, "UPS Next Day Air".
			String strItem = (String) cmbFreightService.getSelectedItem();
			if (NString.blank(strItem)) {
			    Message.msg(this, "Freight Service Required!",
				    "Please select a valid freight service from the Freight Service drop down");
			    cmbFreightService.getLabel().setForeground(Color.red);
			    bOk = false;
			    data = null;
			} else {
			    // Get freight code
			    String strF = strFreightService[cmbFreightService.getSelectedIndex() - 1][1];
			    String strTXT = strFreightService[cmbFreightService.getSelectedIndex() - 1][0];

			    data.setFreightService(strTXT);
			    // Freight service account validation
			    // 3rd party
			    if (strF.equals("500025")) { // 3rd

				if (StringExtras.isBlankNULL(po.getFreightAccount())) {
				    Message.msg(this, "Freight account required!",
					    "Freight account is required for 3rd party.\n\nReturn to the order and add the freight account to the order general tab.");
				    bOk = false;
				    data = null;
				}
			    }
			    // Will Call
			    if (strF.equals("500075")) { // will call is selected and freight
							 // account exists
				if (StringExtras.isBlankNULL(po.getFreightAccount()) == false) {
				    Message.msg(this, "Freight account not allowed!",
					    "Freight account is not allowed for Will Call.\n\nReturn to the order and remove the freight account on the order general tab.");
				    bOk = false;
				    data = null;
				}
			    }
			    // FedEx Freight Validation 500032, 500037,500036,500038,500033,500034,500039
			    if (((((strF.equals("500032") || strF.equals("500037")) || strF.equals("500036"))
				    || strF.equals("500038")) || strF.equals("500033")) || strF.equals("500034")
				    || strF.equals("500039")) {
				if (StringExtras.isBlankNULL(po.getFreightAccount())) {
				    Message.msg(this, "Freight account required!",
					    "Freight account is required for FedEx.\n\nReturn to the order and add the freight account on the order general tab.");
				    bOk = false;
				    data = null;
				}
			    }

			}
		    } // Success Populate Freight from failsafe
		} // Freight Selection from failsafe

	    } // Freight Verification Visible vs. Auto-populate

	    // Runs even when a freight check failed, so the user's selections persist before data is
	    // cleared.
	    saveSelection();
	    if (!bOk) {
		data = null;
	    }
	} catch (Exception ex) {
	    // Any unexpected exception is logged and counts as a failed check.
	    ixraren.util.Debug.log(ex);
	    bOk = false;
	    data = null;
	}
	return bOk;
    }

    /**
     * Takes the existing attachment XML, or seeds a new one from the parent quote's attachment,
     * writes the current widget states into it, then saves and commits. Errors are logged and
     * swallowed, so the Ok flow continues either way.
     */
    void saveSelection() {
	try {
	    String str = "";
	    CHSC_PO_ATTACHMENTS att = CHSC_PO_ATTACHMENTS.getSpecializationAttachment(context, po.getDBID(),
		    po.getPOID(), HUBBELL_QA);
	    if (att == null) {
		// When the parent type is 1 the parent is read as a quote, and its saved answers become
		// the starting XML.
		if (po.getParentType() == 1) {
		    // load saved quote data
		    CHSC_QUOTE_ATTACHMENTS attQ = CHSC_QUOTE_ATTACHMENTS.getSpecializationAttachment(context,
			    po.getParentDBID(), po.getParentID(), HUBBELL_QA);
		    if (attQ != null)
			str = new String(attQ.getAttachment());
		}
		// create a new attachment
		att = (CHSC_PO_ATTACHMENTS) po.newAttachment(context);
	    } else
		str = new String(att.getAttachment());

	    PreferencesXML xmlp = new PreferencesXML(str);
	    xmlp.set("cbNationalAccount", cbNationalAccount);
	    xmlp.set("cbInternationalOrder", cbInternationalOrder);
	    xmlp.set("cbRDC", cbRDC);
	    xmlp.set("cbQuickShip", cbQuickShip);
	    xmlp.set("cbEnergySolutions", cbEnergySolutions);
	    xmlp.set("cmbJobStock", cmbJobStock.getCMB());
	    xmlp.set("cmbFreightService", cmbFreightService.getCMB());

	    // File name and description both use the same constant, which is what
	    // getSpecializationAttachment looks up by.
	    att.setFileName(HUBBELL_QA);
	    att.setDescription(HUBBELL_QA);
	    att.setAttachment(xmlp.getXML().getBytes());
	    att.save(context.getAnyConnection());
	    // The connection is committed right after the save, apart from any later order processing.
	    context.getAnyConnection().commit();

	} catch (Exception ex) {
	    ixraren.util.Debug.log(ex);
	}
    }

    /**
     * An error during setup is only printed; the dialog is still created and returned to activate.
     */
    public AddOrder_dialog(JFrame frm) {
	super(frm);
	try {
	    initComponents();
	    initGUI();
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }

    public AddOrder_dialog(JDialog dlg) {
	super(dlg);
	try {
	    initComponents();
	    initGUI();
	} catch (Exception e) {
	    e.printStackTrace();
	}

    }

    /**
     * Enter triggers Ok and Esc triggers Cancel; the RDC checkbox is hidden in every region.
     */
    void initGUI() {
	getRootPane().setDefaultButton(cmdOk);
	GUI.addESCListener(this, cmdCancel);

	cbRDC.setVisible(false);

    }

    /**
     * Makes the three checkboxes act as one choice: clicking one clears the other two. For
     * example, a click on National Account clears International and Energy Solutions; Quick Ship
     * and RDC are not touched.
     */
    void changeOthers(AWTEvent evt) {
	if (cbNationalAccount != evt.getSource())
	    cbNationalAccount.setSelected(false);
	if (cbInternationalOrder != evt.getSource())
	    cbInternationalOrder.setSelected(false);
	if (cbEnergySolutions != evt.getSource())
	    cbEnergySolutions.setSelected(false);

    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    // <editor-fold defaultstate="collapsed" desc="Generated
    // Code">//GEN-BEGIN:initComponents
    private void initComponents() {

	tabs = new JTabbedPane();
	jPanel3 = new JPanel();
	jPanel4 = new JPanel();
	jPanel6 = new JPanel();
	jLabel1 = new JLabel();
	jPanel7 = new JPanel();
	cmbJobStock = new LabeledComboBox();
	jPanel8 = new JPanel();
	cmbFreightService = new LabeledComboBox();
	jSeparator1 = new JSeparator();
	jPanel11 = new JPanel();
	jLabel3 = new JLabel();
	jPanel10 = new JPanel();
	jPanel9 = new JPanel();
	cbRDC = new JCheckBox();
	cbQuickShip = new JCheckBox();
	cbNationalAccount = new JCheckBox();
	cbEnergySolutions = new JCheckBox();
	cbInternationalOrder = new JCheckBox();
	pnlWarehouses = new JPanel();
	jScrollPane1 = new JScrollPane();
	jPanel2 = new JPanel();
	pnlLines = new JPanel();
	jPanel5 = new JPanel();
	cmbWarehouse = new JComboBox<>();
	lblType = new JLabel();
	lblPart = new JLabel();
	jLabel2 = new JLabel();
	jPanel1 = new JPanel();
	cmdOk = new JButton();
	cmdCancel = new JButton();

	// Modal plus dispose-on-close means closing the window also ends the blocking show in
	// activate, with data still null.
	setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
	setModal(true);
	jPanel3.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

	jPanel4.setLayout(new javax.swing.BoxLayout(jPanel4, javax.swing.BoxLayout.Y_AXIS));

	jPanel6.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

	jLabel1.setFont(new java.awt.Font("Dialog", 1, 24));
	jLabel1.setText("Please enter related information for Current");
	jPanel6.add(jLabel1);

	jPanel4.add(jPanel6);

	jPanel7.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

	cmbJobStock.setCaption("Is this order shipping to the Distributor\u2019s address?  ");
	jPanel7.add(cmbJobStock);

	jPanel4.add(jPanel7);

	jPanel8.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

	cmbFreightService.setCaption("Freight Service:  ");
	cmbFreightService.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		AddOrder_dialog.this.action(evt);
	    }
	});
	jPanel8.add(cmbFreightService);

	jPanel4.add(jPanel8);

	jPanel4.add(jSeparator1);

	jPanel11.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

	jLabel3.setFont(new java.awt.Font("Dialog", 1, 18));
	jLabel3.setText("Select order type (if applicable):");
	jPanel11.add(jLabel3);

	jPanel4.add(jPanel11);

	jPanel10.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

	jPanel9.setLayout(new javax.swing.BoxLayout(jPanel9, javax.swing.BoxLayout.PAGE_AXIS));

	cbRDC.setText("RDC Order");
	cbRDC.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		cbRDCActionPerformed(evt);
	    }
	});
	jPanel9.add(cbRDC);

	cbQuickShip.setText("Quick Ship");
	jPanel9.add(cbQuickShip);

	cbNationalAccount.setText("National Account");
	cbNationalAccount.addMouseListener(new java.awt.event.MouseAdapter() {
	    public void mouseClicked(java.awt.event.MouseEvent evt) {
		AddOrder_dialog.this.mouseClicked(evt);
	    }
	});
	jPanel9.add(cbNationalAccount);

	cbEnergySolutions.setText("Energy Solutions");
	cbEnergySolutions.addMouseListener(new java.awt.event.MouseAdapter() {
	    public void mouseClicked(java.awt.event.MouseEvent evt) {
		AddOrder_dialog.this.mouseClicked(evt);
	    }
	});
	jPanel9.add(cbEnergySolutions);

	cbInternationalOrder.setText("International, Alaska, or Hawaii");
	cbInternationalOrder.addMouseListener(new java.awt.event.MouseAdapter() {
	    public void mouseClicked(java.awt.event.MouseEvent evt) {
		AddOrder_dialog.this.mouseClicked(evt);
	    }
	});
	jPanel9.add(cbInternationalOrder);

	jPanel10.add(jPanel9);

	jPanel4.add(jPanel10);

	jPanel3.add(jPanel4);

	tabs.addTab("General", jPanel3);

	pnlWarehouses.setLayout(new java.awt.BorderLayout());

	jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 0, 0));

	pnlLines.setLayout(new javax.swing.BoxLayout(pnlLines, javax.swing.BoxLayout.Y_AXIS));

	jPanel5.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 5, 0));

	cmbWarehouse.setForeground(new java.awt.Color(102, 102, 102));
	cmbWarehouse.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));
	cmbWarehouse.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		cmbWarehouseActionPerformed(evt);
	    }
	});
	jPanel5.add(cmbWarehouse);

	lblType.setFont(new java.awt.Font("Tahoma", 1, 11));
	lblType.setText("Type");
	lblType.setMaximumSize(new java.awt.Dimension(50, 14));
	lblType.setPreferredSize(new java.awt.Dimension(50, 14));
	jPanel5.add(lblType);

	lblPart.setFont(new java.awt.Font("Tahoma", 1, 11));
	lblPart.setText("Part");
	lblPart.setMaximumSize(new java.awt.Dimension(250, 14));
	lblPart.setPreferredSize(new java.awt.Dimension(250, 14));
	jPanel5.add(lblPart);

	pnlLines.add(jPanel5);

	jPanel2.add(pnlLines);

	jScrollPane1.setViewportView(jPanel2);

	pnlWarehouses.add(jScrollPane1, java.awt.BorderLayout.CENTER);

	jLabel2.setText("Request items to be shipped from selected warehouse:");
	pnlWarehouses.add(jLabel2, java.awt.BorderLayout.PAGE_START);

	tabs.addTab("Items", pnlWarehouses);

	getContentPane().add(tabs, java.awt.BorderLayout.CENTER);

	jPanel1.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

	cmdOk.setText("Ok");
	cmdOk.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		cmdOkActionPerformed(evt);
	    }
	});
	jPanel1.add(cmdOk);

	cmdCancel.setText("Cancel");
	cmdCancel.addActionListener(new java.awt.event.ActionListener() {
	    public void actionPerformed(java.awt.event.ActionEvent evt) {
		cmdCancelActionPerformed(evt);
	    }
	});
	jPanel1.add(cmdCancel);

	getContentPane().add(jPanel1, java.awt.BorderLayout.PAGE_END);

	pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The dialog closes only when getValues passes; certain freight services first need
     * WillCall_dialog to succeed.
     */
    private void cmdOkActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdOkActionPerformed
	if (getValues()) {
	    // Compared in upper case, so "Will Call" from the US table matches "WILL CALL".
	    switch (data.getFreightService().toUpperCase()) {
	    case "WILL CALL":
	    case "UPS RED":
	    case "UPS BLUE":
	    case "FEDEX 1":
	    case "FEDEX 2DAY":

		boolean bAddedWillCall = WillCall_dialog.activate(this, context, po, data);
		if (bAddedWillCall) {
		    dispose();
		} else {
		    // If the follow-up dialog is declined, a visible freight selection is reset to blank
		    // and this dialog stays open with no result.
		    data = null;
		    if (cmbFreightService.isVisible())
			cmbFreightService.setSelectedIndex(0);
		}

		break;
	    default:
		dispose();
		break;
	    }
	}
    }// GEN-LAST:event_cmdOkActionPerformed

    /**
     * Cancel is only reachable while data is null, so activate then returns null.
     */
    private void cmdCancelActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cmdCancelActionPerformed
	dispose();
    }// GEN-LAST:event_cmdCancelActionPerformed

    private void cbRDCActionPerformed(java.awt.event.ActionEvent evt) {
    }

    /**
     * Listens to mouse clicks only, so changeOthers runs when a checkbox is clicked.
     */
    private void mouseClicked(java.awt.event.MouseEvent evt) {
	changeOthers(evt);

    }

    private void action(java.awt.event.ActionEvent evt) {
    }

    /**
     * Every selection change pushes the chosen warehouse into all line rows, once bGUIReady is
     * set.
     */
    private void cmbWarehouseActionPerformed(java.awt.event.ActionEvent evt) {
	punchWhses();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JCheckBox cbEnergySolutions;
    private JCheckBox cbInternationalOrder;
    private JCheckBox cbNationalAccount;
    private JCheckBox cbQuickShip;
    private JCheckBox cbRDC;
    /**
     * Its visibility tells getValues whether freight comes from this combo or from the PO's own
     * freight type.
     */
    private LabeledComboBox cmbFreightService;
    private LabeledComboBox cmbJobStock;
    /**
     * Header combo whose selection is copied into every line row.
     */
    private JComboBox cmbWarehouse;
    private JButton cmdCancel;
    private JButton cmdOk;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private JPanel jPanel9;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator1;
    private JLabel lblPart;
    private JLabel lblType;
    /**
     * Holds the header row followed by one row per qualifying PO line.
     */
    private JPanel pnlLines;
    /**
     * Built here but removed from the tabs by setValues.
     */
    private JPanel pnlWarehouses;
    private JTabbedPane tabs;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>//GEN-END:Generated Code
    // </editor-fold>
}

/*
 * Stand-in for the host program's orders module specialization: the hooks a manufacturer
 * specialization may override for sending, printing and receiving purchase orders, with plain
 * defaults, and the registry of the modules by specialization name.
 */
package ixraren.chs.orders;

import ingen.oasis.interapp.orders.ITransactionSet;
import ingen.oasis.orders.printrenderer.Data;
import ixraren.chs.UserContext;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.specialization.ModuleSpecializations;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.print.templates.Document;

import java.awt.Component;
import java.io.File;

import norian.json.JObject;

public class Specialization {
	private static final ModuleSpecializations<Specialization> modules = new ModuleSpecializations<>();

	public static void add(ixraren.chs.supervisor.Specialization spec, Specialization module) {
		modules.add(spec, module);
	}

	/** The manufacturer's orders specialization, or null. */
	public static Specialization get(CHSC_MANUFACTURERS mfg) {
		return modules.get(mfg);
	}

	/** Whether the PO print shows the line UIDs. */
	public boolean showLineUID() {
		return false;
	}

	/** Adds the manufacturer's required data to the printed PO. */
	public void setMFGRequiredData(Document doc, CHSC_PO po) {
	}

	/** The part number the manufacturer knows the agency's part by; blank for none. */
	public String getRLPartNumber(UserContext context, CHSC_MANUFACTURERS mfg, String strPartNo) throws Exception {
		return "";
	}

	public boolean acceptsAttachments(CHSC_MANUFACTURERS mfg, CHSC_PO po) {
		return false;
	}

	/** Whether the PO may be sent electronically. */
	public boolean canESend(CHSC_MANUFACTURERS mfg, CHSC_PO po) {
		return false;
	}

	/** Whether a change order may go as a partial release only. */
	public boolean isPartialReleaseOnly(CHSC_PO po) {
		return false;
	}

	public boolean isValidPO(Component cmp, Data data, ITransactionSet tset, CHSC_PO po) {
		return true;
	}

	/** Called when the PO is changed. */
	public void change(CHSC_PO po) {
	}

	/** Sends the PO; answers 1 when sent, 0 when not. */
	public int send(Component cmp, CHSC_PO po, Data data, File[] atts) throws Exception {
		return 0;
	}

	public boolean canO4Send(CHSC_MANUFACTURERS mfg, CHSC_PO po) {
		return false;
	}

	/** The script of the web send-direct page; null for none. */
	public String getO4SendDirectPath() {
		return null;
	}

	/** Whether the web send-direct may go; reasons go into jResponse. */
	public boolean isValidSendO4(JObject jResponse, CHSC_PO po, Data data, JObject jPrintOptions, File[] atts) throws Exception {
		return false;
	}

	/** Sends the PO from the web; progress goes to the send-direct thread. */
	public int sendO4(UserContext context, int nThreadID, CHSC_PO po, Data data, JObject jPrintOptions, File[] atts) throws Exception {
		return 0;
	}

	public boolean isNewOrderSend(String strDBID) {
		return false;
	}

	public boolean canReceive() {
		return false;
	}

	/** Downloads the manufacturer's order status; what cannot be applied goes into env. */
	public void receive(UserContext context, CHSC_MANUFACTURERS mfg, MasterEnvelope env, long lID) throws Exception {
	}

	/** Refreshes one PO's status: -1 not found, 1 applied, 2 put in the download folder. */
	public int update1Order(UserContext context, CHSC_MANUFACTURERS mfg, long lID, CHSC_PO po) throws Exception {
		return -1;
	}

	public boolean hasForecast(UserContext context, CHSC_MANUFACTURERS mfg, ITransactionSet set, CHSC_PO po) {
		return false;
	}

	public void updateForecast(Component cmp, UserContext context, CHSC_MANUFACTURERS mfg, ITransactionSet set, CHSC_PO po) {
	}
}

/*
 * Stand-in for the host program's start: reads the data file, boots the plug-ins as the host does
 * (BootSequence), then either opens the host window or runs one entry:
 *   OASIS <data.json>                      the window: a tab per host panel the plug-in's menus name
 *   OASIS <data.json> cli NAME ARGS...     an entry registered with CLI.addCLI
 *   OASIS <data.json> job CLASS            a JobExecute, as the host's scheduler runs it
 *   OASIS <data.json> api CLASS QUERY      a web-interface handler; request JSON on standard input
 */
package ixraren.chs;

import ingen.oasis.core.BootSequence;
import ingen.oasis.interapp.CLI;
import ingen.oasis.interapp.api.APIContext;
import ingen.oasis.interapp.api.BaseAxiosApi;
import ingen.oasis.interapp.inventory.MFGStockStatus;
import ingen.oasis.interapp.jobs.JobData;
import ingen.oasis.interapp.jobs.JobExecute;
import ingen.oasis.interapp.plu.PriceListContext;
import ingen.oasis.orders.awi.senddirect.SendDirectThreadBottle;
import ingen.oasis.orders.editor.OrderEditor;
import ingen.oasis.orders.printrenderer.Data;
import ingen.oasis.projects2.ProjectTransactionSet;
import ingen.oasis.projects2.editor.bid.ProjectEditorBid;
import ingen.oasis.quotes2.data.QUOTE;
import ixraren.chs.batch.Batch;
import ixraren.chs.datatransfer.MasterEnvelope;
import ixraren.chs.orders.CHSC_PO;
import ixraren.chs.payments.CHSC_PAYMENT;
import ixraren.chs.projects.CHSC_PROJECT;
import ixraren.chs.quotes.CHSC_QUOTE;
import ixraren.chs.quotes.CHSC_QUOTEMANUFACTURER;
import ixraren.chs.specialization.WasSelected;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS;
import ixraren.chs.supervisor.CHSC_MANUFACTURERS_Factory;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.function.Function;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import norian.json.JObject;

public class OASIS {
	/** A host action: what it does with the panel it is offered on. */
	interface Action {
		void run(Component cmp) throws Exception;
	}

	private final UserContext context = UserLogin.getContext();
	private final JTabbedPane tabs = new JTabbedPane();

	public static void main(String[] args) throws Exception {
		RecordStore.open(args[0]);
		BootSequence.boot(UserLogin.getContext());
		String[] rest = args.length > 3 ? Arrays.copyOfRange(args, 3, args.length) : new String[0];
		Batch.setArgs(rest);
		if (args.length == 1) {
			SwingUtilities.invokeAndWait(() -> new OASIS().window());
		} else if (args[1].equals("cli")) {
			CLI.run(args[2], rest);
		} else if (args[1].equals("job")) {
			DBLogin.setBatch();
			JobData jd = new JobData();
			((JobExecute) Class.forName(args[2]).getDeclaredConstructor().newInstance()).run(UserLogin.getContext(), jd);
			System.out.println("Job " + args[2] + (jd.isException() ? " failed: " : " done: ") + (jd.getSummary() == null ? "" : jd.getSummary()));
		} else if (args[1].equals("api")) {
			String strRequest = new String(System.in.readAllBytes(), StandardCharsets.UTF_8).trim();
			BaseAxiosApi api = (BaseAxiosApi) Class.forName(args[2]).getDeclaredConstructor().newInstance();
			JObject res = api.process(new APIContext(UserLogin.getContext(), args.length > 3 ? args[3] : ""), null, new JObject(),
					strRequest.isEmpty() ? new JObject() : new JObject(strRequest), null);
			System.out.println(res.getJSON());
		} else {
			throw new IllegalArgumentException("Unknown form " + args[1] + ": cli, job or api");
		}
	}

	/** The host window: one tab per host panel, each with the plug-ins' menus and the host's actions. */
	void window() {
		JFrame frame = new JFrame("OASIS (host stand-in) - " + RecordStore.getFile().getName());
		Frame.setAFrame(frame);
		CHSC_PO po = first(CHSC_PO.class);
		CHSC_QUOTE quote = first(QUOTE.class);
		CHSC_PROJECT project = first(CHSC_PROJECT.class);
		CHSC_MANUFACTURERS mfg = first(CHSC_MANUFACTURERS.class);
		addTab(() -> new ingen.oasis.orders.POListPanel(), List.of("Receive order status", "Refresh the selected order", "Open"), this::receive, this::update1Order,
				open(dbo -> openOrder((CHSC_PO) dbo)));
		if (po != null) openOrder(po);
		if (project != null) openProject(project);
		if (quote != null) openQuote(quote);
		addTab(() -> new ingen.oasis.projects2.ProjectListPanel(context), List.of("Open"), open(dbo -> openProject((CHSC_PROJECT) dbo)));
		addTab(() -> new ingen.oasis.quotes2.QuoteListPanel(context), List.of("Open"), open(dbo -> openQuote((CHSC_QUOTE) dbo)));
		addTab(() -> new ixraren.chs.plu.PartsListPanel(), List.of("Update pricing"), this::updatePricing);
		addTab(() -> new ingen.oasis.pricing.PricingListPanel(), List.of("Update pricing"), this::updatePricing);
		addTab(() -> new ingen.oasis.invoices.InvoiceListPanel(), List.of("Download commission payment"), this::downloadPayment);
		addTab(() -> new ingen.oasis.manufacturers.ManufacturerListPanel(), List.of("Open"), open(dbo -> openManufacturer((CHSC_MANUFACTURERS) dbo)));
		if (mfg != null) openManufacturer(mfg);
		frame.add(tabs);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(1000, 700);
		frame.setVisible(true);
	}

	private static <T extends DBObject> T first(Class<T> type) {
		List<T> rows = RecordStore.rows(type);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** "Open": shows the editor tabs for the record selected in the list, in place of the ones shown before. */
	private Action open(Function<DBObject, Component> editors) {
		return cmp -> selected(cmp).stream().findFirst().ifPresent(dbo -> tabs.setSelectedComponent(editors.apply(dbo)));
	}

	/** The order editors' tabs for the PO; answers the first. */
	private Component openOrder(CHSC_PO po) {
		Component tab = addOrderEditor(new ixraren.chs.orders.MFGPOEditor(po));
		addOrderEditor(new ingen.oasis.orders.commissioned.OrderEditor(po));
		addOrderEditor(new ingen.oasis.orders.resell.OrderEditor(po));
		return tab;
	}

	private Component openProject(CHSC_PROJECT project) {
		Component tab = addTab(() -> new ixraren.chs.projects.ProjectEditor(context, project), List.of("Stock status"), this::stockStatus);
		addTab(() -> new ingen.oasis.projects2.editor.ProjectEditor(context, project), List.of("Open bid editor", "Stock status"), this::openBidEditor, this::stockStatus);
		return tab;
	}

	private Component openQuote(CHSC_QUOTE quote) {
		return addTab(() -> new ixraren.chs.quotes.PriceQuote(context, quote), List.of("Send RFQ", "Send specification registration", "Download RFQ response", "Stock status"),
				c -> sendQuote(c, quote, false), c -> sendQuote(c, quote, true), c -> downloadRFQResponse(c, quote), this::stockStatus);
	}

	private Component openManufacturer(CHSC_MANUFACTURERS mfg) {
		return addTab(() -> new ingen.oasis.manufacturers.editor.ManufacturerEditor(mfg), List.of("Configure"), this::configure);
	}

	/**
	 * A tab for the panel: the plug-ins' menus for it, then a "Host" menu of the actions under their labels. It takes the
	 * place of the tab of the same panel class, if there is one.
	 */
	private Component addTab(Callable<Component> panel, List<String> labels, Action... actions) {
		Component cmp;
		try {
			cmp = panel.call();
		} catch (Exception ex) {
			throw new IllegalStateException(ex);
		}
		JMenuBar bar = new JMenuBar();
		for (ixraren.chs.oasis.Plugin plugin : ixraren.chs.oasis.Plugin.getPlugins()) {
			JMenu menu = plugin.getCustomMenu(cmp);
			if (menu != null) bar.add(menu);
		}
		if (actions.length > 0) {
			JMenu host = new JMenu("Host");
			for (int n = 0; n < actions.length; n++) {
				JMenuItem item = new JMenuItem(labels.get(n));
				Action action = actions[n];
				item.addActionListener(e -> perform(action, cmp));
				host.add(item);
			}
			bar.add(host);
		}
		JPanel tab = new JPanel(new BorderLayout());
		tab.add(bar, BorderLayout.NORTH);
		tab.add(cmp, BorderLayout.CENTER);
		int nIndex = tabs.indexOfTab(cmp.getClass().getName());
		if (nIndex < 0) tabs.addTab(cmp.getClass().getName(), tab);
		else tabs.setComponentAt(nIndex, tab);
		return tab;
	}

	/** An order editor's host actions are buttons on its tool bar, so the editor is each button's grandparent. */
	private Component addOrderEditor(OrderEditor ed) {
		addButton(ed, "Send order", this::sendOrder);
		addButton(ed, "Web send-direct", this::sendDirect);
		addButton(ed, "Stock status", c -> stockStatus(ed));
		return addTab(() -> ed, List.of());
	}

	private void addButton(OrderEditor ed, String strLabel, Action action) {
		JButton button = new JButton(strLabel);
		button.addActionListener(e -> perform(action, button));
		ed.getToolBar().add(button);
	}

	private void perform(Action action, Component cmp) {
		try {
			action.run(cmp);
		} catch (Exception ex) {
			ex.printStackTrace();
			JOptionPane.showMessageDialog(cmp, ex.toString(), "Host action failed", JOptionPane.ERROR_MESSAGE);
		}
	}

	private static void report(Component cmp, String strMessage) {
		System.out.println(strMessage);
		JOptionPane.showMessageDialog(cmp, strMessage);
	}

	private CHSC_MANUFACTURERS manufacturer(String strManufacturerID) throws Exception {
		return CHSC_MANUFACTURERS_Factory.getInstance().getManufacturer(context, strManufacturerID);
	}

	/** The records selected in the panel; none when the panel has no selection. */
	private static List<DBObject> selected(Component cmp) {
		DBObject[] dbos = ((WasSelected) cmp).getSelected();
		return dbos == null ? new ArrayList<>() : Arrays.asList(dbos);
	}

	void sendOrder(Component button) throws Exception {
		CHSC_PO po = ((OrderEditor) button.getParent().getParent()).getPO();
		CHSC_MANUFACTURERS mfg = manufacturer(po.getManufacturerID());
		ixraren.chs.orders.Specialization spec = ixraren.chs.orders.Specialization.get(mfg);
		if (spec == null) throw new IllegalStateException("The PO's manufacturer has no order specialization");
		if (!spec.canESend(mfg, po)) {
			report(button, "PO# " + po.getPONumber() + " can't be sent electronically");
			return;
		}
		String strPartial = po.isNewOrder() ? "" : " (partial release only: " + spec.isPartialReleaseOnly(po) + ")";
		int n = spec.send(button, po, new Data(context, po), new File[0]);
		System.out.println("Send order PO# " + po.getPONumber() + ": " + n + strPartial);
		context.commit(); // the host saves the PO, with the attachments the send added, after the send
	}

	void sendDirect(Component button) throws Exception {
		CHSC_PO po = ((OrderEditor) button.getParent().getParent()).getPO();
		CHSC_MANUFACTURERS mfg = manufacturer(po.getManufacturerID());
		ixraren.chs.orders.Specialization spec = ixraren.chs.orders.Specialization.get(mfg);
		if (!spec.canO4Send(mfg, po)) {
			report(button, "PO# " + po.getPONumber() + " can't be sent electronically");
			return;
		}
		JObject jResponse = new JObject(), jPrintOptions = new JObject();
		Data data = new Data(context, po);
		if (spec.isValidSendO4(jResponse, po, data, jPrintOptions, new File[0])) {
			int nThreadID = SendDirectThreadBottle.getInstance().newThreadID();
			spec.sendO4(context, nThreadID, po, data, jPrintOptions, new File[0]);
			jResponse.set("Status", SendDirectThreadBottle.getInstance().getStatusText(nThreadID));
			for (String[] as : SendDirectThreadBottle.getInstance().getMessages(nThreadID))
				norian.json.JDialog.addMessage(jResponse, as[0], as[1]);
		}
		report(button, jResponse.getJSON());
	}

	void receive(Component cmp) throws Exception {
		long lID = System.currentTimeMillis();
		MasterEnvelope env = new MasterEnvelope(context, "OrderStatus");
		for (CHSC_MANUFACTURERS mfg : RecordStore.rows(CHSC_MANUFACTURERS.class)) {
			ixraren.chs.orders.Specialization spec = ixraren.chs.orders.Specialization.get(mfg);
			if (spec != null && spec.canReceive()) spec.receive(context, mfg, env, lID);
		}
		report(cmp, "Order status received");
	}

	void update1Order(Component cmp) throws Exception {
		for (DBObject dbo : selected(cmp)) {
			CHSC_PO po = (CHSC_PO) dbo;
			CHSC_MANUFACTURERS mfg = manufacturer(po.getManufacturerID());
			ixraren.chs.orders.Specialization spec = ixraren.chs.orders.Specialization.get(mfg);
			if (spec != null) report(cmp, "Refresh PO# " + po.getPONumber() + ": " + spec.update1Order(context, mfg, System.currentTimeMillis(), po));
		}
	}

	/** The PO's manufacturer on an order editor; elsewhere the user picks one. */
	void stockStatus(Component cmp) throws Exception {
		String strPart = JOptionPane.showInputDialog(cmp, "Part number");
		if (strPart == null) return;
		CHSC_MANUFACTURERS mfg = cmp instanceof OrderEditor ? manufacturer(((OrderEditor) cmp).getPO().getManufacturerID())
				: pick(cmp, "Manufacturer", "Stock status", RecordStore.rows(CHSC_MANUFACTURERS.class));
		if (mfg != null) MFGStockStatus.getInstance().showStockStatus(cmp, mfg, strPart);
	}

	/** The record the user picks from the list, the first by default; null when cancelled. */
	@SuppressWarnings("unchecked")
	private static <T> T pick(Component cmp, String strLabel, String strTitle, List<T> list) {
		return (T) JOptionPane.showInputDialog(cmp, strLabel, strTitle, JOptionPane.QUESTION_MESSAGE, null, list.toArray(), list.isEmpty() ? null : list.get(0));
	}

	/** The manufacturers the quote goes to. */
	private static List<CHSC_QUOTEMANUFACTURER> quoteManufacturers(CHSC_QUOTE quote) {
		return RecordStore.find(CHSC_QUOTEMANUFACTURER.class, m -> quote.getDBID().equals(m.getDBID()) && quote.getQuoteID() == m.getQuoteID());
	}

	/** The print options are asked for as the host's print dialog does, blank by default. */
	void sendQuote(Component cmp, CHSC_QUOTE quote, boolean bSpecificationRegistration) throws Exception {
		String strOptions = JOptionPane.showInputDialog(cmp,
				"Print options (SELL_PRICE:, QUOTE_OPTIONS:, WINNING_OPTIONS:, PENDING_OPTIONS:, SUPPRESS_ZEROS:)", "");
		if (strOptions == null) return;
		for (CHSC_QUOTEMANUFACTURER qm : quoteManufacturers(quote)) {
			CHSC_MANUFACTURERS mfg = manufacturer(qm.getManufacturerID());
			ixraren.chs.quotes.Specialization spec = ixraren.chs.quotes.Specialization.get(mfg);
			if (spec == null) continue;
			Vector<Object> parmsV = new Vector<>(List.of(qm));
			ixraren.chs.quotes.printrenderer.Data data = new ixraren.chs.quotes.printrenderer.Data(context, quote, mfg, parmsV, strOptions);
			boolean b = bSpecificationRegistration ? spec.canESendSpecificationRegistration(mfg, quote) && spec.sendSpecificationRegistration(cmp, quote, data, new File[0])
					: spec.canESend(mfg, quote) && spec.send(cmp, quote, data, new File[0]);
			System.out.println((bSpecificationRegistration ? "Specification registration " : "RFQ ") + quote.getQuoteNumber() + " to " + mfg.getManufacturerID() + ": " + b);
			context.commit(); // the host saves the quote, with the attachments the send added, after each send
		}
	}

	void downloadRFQResponse(Component cmp, CHSC_QUOTE quote) throws Exception {
		for (CHSC_QUOTEMANUFACTURER qm : quoteManufacturers(quote)) {
			ixraren.chs.quotes.Specialization spec = ixraren.chs.quotes.Specialization.get(manufacturer(qm.getManufacturerID()));
			if (spec != null) spec.updateRFQResponse1MFG(cmp, context, quote, qm.getManufacturerID());
		}
	}

	/** The bid editor works on its own copy of the project, as a newly opened editor does. */
	void openBidEditor(Component cmp) {
		CHSC_PROJECT project = ((ingen.oasis.projects2.editor.ProjectEditor) cmp).getTransactionSet().getProject();
		ProjectTransactionSet pts = ingen.oasis.projects2.ProjectTransactionSet_Factory.getInstance().getTransactionSetForProject(cmp, context, project);
		JFrame frame = new JFrame("Bid editor");
		frame.add(new ProjectEditorBid(context, pts, pts.getPhases().get(0)));
		frame.setSize(900, 500);
		frame.setVisible(true);
	}

	void updatePricing(Component cmp) throws Exception {
		String strCatalog = JOptionPane.showInputDialog(cmp, "Catalog number (xxx% for a search)");
		if (strCatalog == null) return;
		for (CHSC_MANUFACTURERS mfg : RecordStore.rows(CHSC_MANUFACTURERS.class)) {
			ingen.oasis.interapp.plu.Specialization spec = ingen.oasis.interapp.plu.Specialization.get(mfg);
			if (spec == null) continue;
			PriceListContext plc = new PriceListContext(context);
			plc.setManufacturerID(mfg.getManufacturerID());
			boolean b = spec.updatePricing(plc, strCatalog);
			report(cmp, "Update pricing " + mfg.getManufacturerID() + " " + strCatalog + ": " + b + " " + plc.getMessages());
		}
	}

	void downloadPayment(Component cmp) throws Exception {
		CHSC_PAYMENT pmt = pick(cmp, "Payment", "Download commission payment", RecordStore.rows(CHSC_PAYMENT.class));
		if (pmt == null) return;
		for (CHSC_MANUFACTURERS mfg : RecordStore.rows(CHSC_MANUFACTURERS.class)) {
			ingen.oasis.payments2.interapp.Specialization spec = ingen.oasis.payments2.interapp.Specialization.get(mfg);
			if (spec != null && spec.hasPaymentDownload(mfg.getManufacturerID()))
				System.out.println("Commission download " + mfg.getManufacturerID() + ": " + spec.download(cmp, context, mfg.getManufacturerID(), pmt, null));
		}
	}

	/** The editor saves its manufacturer after the configure dialog, with the preferences and settings it wrote. */
	void configure(Component cmp) throws Exception {
		CHSC_MANUFACTURERS mfg = ((ingen.oasis.manufacturers.editor.ManufacturerEditor) cmp).getManufacturer();
		ixraren.chs.supervisor.Specialization.get(mfg.getSpecializationModule()).configure(cmp, mfg);
		mfg.save(context.getAnyConnection());
		context.commit();
	}
}

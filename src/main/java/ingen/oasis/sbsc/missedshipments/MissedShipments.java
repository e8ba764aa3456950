/*
 * Defines the report that ties the selection panel to the processor. activate gets a user context,
 * wraps a new instance in a report dialog and shows it. process runs MissedShipments_Processor to
 * build documents and then prints them. Saved parameters are the selection panel's XML
 * preferences.
 */
package ingen.oasis.sbsc.missedshipments;

import ingen.oasis.interapp.reports.IStatus;
import ingen.oasis.reports2.grp.processor.GenericReport;
import ingen.oasis.reports2.interapp.ReportDialogFactory;

import ixraren.chs.UserContext;
import ixraren.chs.UserLogin;
import ixraren.swing.Message;

import java.awt.Component;

import javax.swing.JDialog;

public class MissedShipments extends GenericReport {
	/**
	 * Any exception from login, dialog creation or display is shown in a message here and not
	 * thrown back to the menu handler.
	 */
	public static void activate(Component cmp) {
        try {
            UserContext context = UserLogin.getContext(cmp, 8192, 2);
            JDialog dlg = ReportDialogFactory.getInstance().newDialog(cmp, context, new MissedShipments(), null);
            dlg.setVisible(true);
        } catch (Exception ex) {
            Message.msg(cmp, "Error running report", ex);
        }
    }
	/**
	 * Each report instance owns one panel. getContent returns it, and the processor casts
	 * report.getContent() back to this class, so both must stay the same type.
	 */
	MissedShipments_selection sel = new MissedShipments_selection();

	public String getParameters() {
		return sel.getPreferences();
	}

	public void setParameters(String preferences) {
		sel.setPreferences(preferences);
	}

	public MissedShipments() {
		setTitle("Aged Invoices Report - Prototype");
	}

	@Override
	public Component getContent() {
		return sel;
	}

	public String getDefaultFormFileName() {
		return "MissedShipments.xml";
	}

	public String getName() {
		return "Missed Shipments Report";
	}

	public boolean process(UserContext context, IStatus status)
			throws Exception {
		MissedShipments_Processor proc = new MissedShipments_Processor(context,
				this, status);
		proc.processDocuments();
		proc.printAvailableDocuments(status.getComponent(),
						getPrinterOption());
		return true;
	}

	public int getFormEditorFlags() {
		return 1;
	}

	public String getDisplayParameters() {
		return "";
	}
}

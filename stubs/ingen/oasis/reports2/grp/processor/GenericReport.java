/*
 * Stand-in for the host program's report base: a named report with a selection panel (getContent),
 * saved parameters, a print form and a print destination (PrinterJob form, "swing:" unless the report
 * dialog sets another); process builds and prints it, usually through a GenericReport_Processor.
 */
package ingen.oasis.reports2.grp.processor;

import ingen.oasis.interapp.reports.IReport;
import ingen.oasis.interapp.reports.IStatus;

import ixraren.chs.UserContext;

public abstract class GenericReport implements IReport {

	String strTitle;
	String strPrinterOption = "swing:";

	public void setTitle(String str) {
		strTitle = str;
	}

	public String getTitle() {
		return strTitle == null ? getName() : strTitle;
	}

	public String getDefaultFormFileName() {
		return null;
	}

	/** The selection as text, kept between runs; null for none. */
	public String getParameters() {
		return null;
	}

	public void setParameters(String str) {
	}

	public String getPrinterOption() {
		return strPrinterOption;
	}

	public void setPrinterOption(String str) {
		strPrinterOption = str;
	}

	/** Builds and prints the report; false when nothing was printed. */
	public abstract boolean process(UserContext context, IStatus status) throws Exception;
}

/* Stand-in for the host program's report: what the report engine asks of it. */
package ingen.oasis.interapp.reports;

import java.awt.Component;

public interface IReport {

	String getName();

	/** The report's selection panel. */
	Component getContent();

	/** The print template (XMLDocument form), a resource beside the report's class; null for none. */
	String getDefaultFormFileName();
}

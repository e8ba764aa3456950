/* Stand-in for the host program's report progress: status text, a count, and the user's stop request. */
package ingen.oasis.interapp.reports;

import java.awt.Component;

public interface IStatus {

	/** The window the report runs from. */
	Component getComponent();

	void setStatus(String str);

	/** Status text and how many of the total count are done. */
	void setStatus(String str, int nDone);

	void setTotalCount(int n);

	boolean isRequestStop();
}

/* Stand-in for the host program's report field: one column of a report, its value read from each report object. */
package ingen.oasis.interapp.reports;

import ixraren.chs.UserContext;

public abstract class Field {

	public abstract String getName();

	public String getDisplayName() {
		return getName();
	}

	public String getDescription() {
		return getDisplayName();
	}

	/** Print width in points. */
	public int getDefaultWidth() {
		return 75;
	}

	/** The value for the object; for a null object, a sample value. */
	public abstract Object getValue(UserContext context, Object object) throws Exception;
}

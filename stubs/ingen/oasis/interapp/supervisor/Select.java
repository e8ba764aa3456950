/* Stand-in for the host program's record pickers: a plain Swing choice among the stored records. */
package ingen.oasis.interapp.supervisor;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.CHSC_DISTRIBUTORS;
import ixraren.sql.RecordStore;

import java.awt.Component;

import javax.swing.JOptionPane;

public class Select {
	private static final Select one = new Select();

	public static Select getInstance() {
		return one;
	}

	/**
	 * Lets the user pick a distributor whose name starts with strName (all when null); null when
	 * cancelled. strRole, bActiveOnly and nKind narrow the host's search; this stand-in does not use them.
	 */
	public CHSC_DISTRIBUTORS selectDistributor(UserContext context, Component cmp, String strName, String strRole, String strTitle,
			boolean bActiveOnly, int nKind) {
		CHSC_DISTRIBUTORS[] dists = RecordStore.find(CHSC_DISTRIBUTORS.class, d -> strName == null
				|| (d.getDistributorName() != null && d.getDistributorName().toUpperCase().startsWith(strName.toUpperCase())))
				.toArray(new CHSC_DISTRIBUTORS[0]);
		if (dists.length == 0) return null;
		return (CHSC_DISTRIBUTORS) JOptionPane.showInputDialog(cmp, "Select " + strTitle, strTitle, JOptionPane.QUESTION_MESSAGE, null,
				dists, dists[0]);
	}
}

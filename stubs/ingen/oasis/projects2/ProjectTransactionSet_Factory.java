/* Stand-in for the host program's loader of projects for editing. */
package ingen.oasis.projects2;

import ixraren.chs.UserContext;
import ixraren.chs.projects.CHSC_PROJECT;

import java.awt.Component;

public class ProjectTransactionSet_Factory {
	private static final ProjectTransactionSet_Factory instance = new ProjectTransactionSet_Factory();

	public static ProjectTransactionSet_Factory getInstance() {
		return instance;
	}

	/** The project loaded and locked for editing. */
	public ProjectTransactionSet getTransactionSetForProject(Component cmp, UserContext context, CHSC_PROJECT project) {
		return new ProjectTransactionSet(context, project);
	}
}

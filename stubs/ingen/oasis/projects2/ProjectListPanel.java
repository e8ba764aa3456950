/* Stand-in for the host program's project list: every project of the store in a table. */
package ingen.oasis.projects2;

import ixraren.chs.UserContext;
import ixraren.chs.projects.CHSC_PROJECT;
import ixraren.chs.supervisor.RecordTablePanel;
import ixraren.sql.RecordStore;

public class ProjectListPanel extends RecordTablePanel {

	public ProjectListPanel(UserContext context) {
		super(RecordStore.rows(CHSC_PROJECT.class), "DBID", "ProjectID", "ProjectName");
	}
}

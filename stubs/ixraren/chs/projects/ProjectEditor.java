/* Stand-in for the host program's older project editor: the project's quotes in a table. */
package ixraren.chs.projects;

import ingen.oasis.quotes2.data.QUOTE;

import ixraren.chs.UserContext;
import ixraren.chs.supervisor.RecordTablePanel;
import ixraren.sql.RecordStore;

import java.util.Objects;

public class ProjectEditor extends RecordTablePanel {

	public ProjectEditor(UserContext context, CHSC_PROJECT project) {
		super(RecordStore.find(QUOTE.class, q -> Objects.equals(q.getParentDBID(), project.getDBID()) && q.getParentID() == project.getProjectID()),
				"QuoteNumber", "Project", "BidName", "Location", "LocationState", "BidDate", "Status");
	}
}

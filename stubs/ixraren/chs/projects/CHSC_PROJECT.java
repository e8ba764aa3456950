/* Stand-in for the host program's project record: store table CHSC_PROJECT, keyed (DBID, ProjectID). */
package ixraren.chs.projects;

import ixraren.chs.UserContext;
import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.util.Objects;

public class CHSC_PROJECT extends DBObject {

	public CHSC_PROJECT() {
	}

	/** A new, unsaved project of the user's database with the next project ID. */
	public CHSC_PROJECT(UserContext context) {
		set("DBID", context.getDBID());
		set("ProjectID", RecordStore.nextID(CHSC_PROJECT.class, "ProjectID"));
		set("EntryDate", context.getDBTime());
	}

	/** The project, or null. */
	public static CHSC_PROJECT getProject(UserContext context, String strDBID, int nProjectID) {
		return RecordStore.first(CHSC_PROJECT.class, p -> Objects.equals(strDBID, p.getDBID()) && p.getProjectID() == nProjectID);
	}

	public String getDBID() {
		return getString("DBID");
	}

	public int getProjectID() {
		return getInt("ProjectID");
	}

	public String getProjectName() {
		return getString("ProjectName");
	}

	public void setProjectName(String str) {
		set("ProjectName", str);
	}
}

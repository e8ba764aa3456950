/*
 * Stand-in for the host program's record of another name a project is known by: store table
 * CHSC_PROJECT_ALIAS, keyed (DBID, ProjectID, AliasID).
 */
package ixraren.chs.projects;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.Connection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public class CHSC_PROJECT_ALIAS extends DBObject {

	/** The project's aliases in AliasID order; empty when it has none. */
	public static CHSC_PROJECT_ALIAS[] getProjectAliasList(Connection conn, String strDBID, int nProjectID) {
		List<CHSC_PROJECT_ALIAS> list = RecordStore.find(CHSC_PROJECT_ALIAS.class,
				a -> Objects.equals(strDBID, a.getString("DBID")) && a.getInt("ProjectID") == nProjectID);
		list.sort(Comparator.comparingInt(a -> a.getInt("AliasID")));
		return list.toArray(new CHSC_PROJECT_ALIAS[0]);
	}

	public String getProjectName() {
		return getString("ProjectName");
	}
}

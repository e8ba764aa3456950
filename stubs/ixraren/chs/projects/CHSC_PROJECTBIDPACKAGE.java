/*
 * Stand-in for the host program's project phase (bid package) record: store table
 * CHSC_PROJECTBIDPACKAGE, keyed (DBID, ProjectID, PackageID). A phase's quotes have the project as
 * parent and the PackageID as ParentSubID.
 */
package ixraren.chs.projects;

import ixraren.sql.DBObject;
import ixraren.sql.RecordStore;

import java.sql.Connection;
import java.util.Objects;

public class CHSC_PROJECTBIDPACKAGE extends DBObject {

	/** The phase, or null. */
	public static CHSC_PROJECTBIDPACKAGE getProjectBid(Connection conn, String strDBID, int nProjectID, int nPackageID) {
		return RecordStore.first(CHSC_PROJECTBIDPACKAGE.class,
				b -> Objects.equals(strDBID, b.getDBID()) && b.getProjectID() == nProjectID && b.getPackageID() == nPackageID);
	}

	public String getDBID() {
		return getString("DBID");
	}

	public int getProjectID() {
		return getInt("ProjectID");
	}

	public int getPackageID() {
		return getInt("PackageID");
	}

	public String getPackageName() {
		return getString("PackageName");
	}

	public void setPackageName(String str) {
		set("PackageName", str);
	}
}

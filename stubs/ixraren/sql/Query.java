/*
 * Stand-in for the host program's query builder: a select of one table's keys (DBID and the table's ID,
 * e.g. POID for CHSC_PO) under an alias, and the WHERE conditions added to it as SQL text. It only keeps
 * the text; whoever loads the records reads the table, alias and conditions.
 */
package ixraren.sql;

import java.util.ArrayList;
import java.util.List;

public class Query {

	final String strTable;
	final String strAlias;
	final List<String> alWhere = new ArrayList<>();

	public Query(String strTable, String strAlias) {
		this.strTable = strTable;
		this.strAlias = strAlias;
	}

	public String getTable() {
		return strTable;
	}

	public void addWhere(String strCondition) {
		alWhere.add(strCondition);
	}

	/** e.g. SELECT po.DBID, po.POID FROM CHSC_PO po WHERE (a) AND (b) */
	public String getQuery() {
		String strID = strTable.substring(strTable.lastIndexOf('_') + 1) + "ID";
		StringBuilder sb = new StringBuilder("SELECT " + strAlias + ".DBID, " + strAlias + "." + strID + " FROM " + strTable + " " + strAlias);
		for (int n = 0; n < alWhere.size(); n++)
			sb.append(n == 0 ? " WHERE (" : " AND (").append(alWhere.get(n)).append(")");
		return sb.toString();
	}
}

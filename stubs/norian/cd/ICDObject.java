/* Stand-in for the host library's column-data object: named column values, read by name. */
package norian.cd;

public interface ICDObject {
	String[] getColumns() throws Exception;

	Object getByName(String strColumn) throws Exception;
}

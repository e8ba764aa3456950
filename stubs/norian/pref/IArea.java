/* Stand-in for the host library's preference area: named values with defaults. */
package norian.pref;

public interface IArea {
	String get(String strName, String strDefault);

	int get(String strName, int nDefault);

	boolean get(String strName, boolean bDefault);

	void set(String strName, String strValue);

	void set(String strName, int nValue);

	void set(String strName, boolean bValue);
}

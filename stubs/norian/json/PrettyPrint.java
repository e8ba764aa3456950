/* Stand-in for the host library's JSON pretty printer: one member a line, indented two spaces a level. */
package norian.json;

public class PrettyPrint {
	public void print(JValue value, StringBuilder sb) {
		JValue.write(value, sb, 2, 0);
	}
}

/* Stand-in for the host library's JSON object that keeps its members in the order of the text it was read from (every JObject here does). */
package norian.json;

public class JOrderedObject extends JObject {
	public JOrderedObject(String strJSON) {
		super(strJSON);
	}
}

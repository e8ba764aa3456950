/*
 * Stand-in for the host library's dialog messages for the web client: a web API handler adds them to
 * its JSON response, under "Messages", as {"Title": ..., "Message": ...}, and the client shows them.
 */
package norian.json;

public class JDialog {
	/** Adds a message box for the client to show. */
	public static void msg(JObject response, String strTitle, String strMessage) {
		addMessage(response, strTitle, strMessage);
	}

	public static void addMessage(JObject response, String strTitle, String strMessage) {
		JArray ja = response.getArrayForKey("Messages");
		if (ja == null)
			response.set("Messages", ja = new JArray());
		JObject jo = new JObject();
		jo.set("Title", strTitle);
		jo.set("Message", strMessage);
		ja.add(jo);
	}
}

/* Stand-in for the host library's JSON web call (POST), over the JDK's HttpURLConnection; see JSONGet. */
package norian.json;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

public class JSONPost extends JSONGet {
	public JSONPost(URL url) {
		super(url);
	}

	public JSONPost(String strURL) throws MalformedURLException {
		super(strURL);
	}

	/** Posts the object as the application/json body; the reply as a JObject, null for an empty reply. */
	public JObject postWithJsonConentType(JObject jRequest) throws IOException {
		return send("POST", jRequest.getJSON());
	}
}

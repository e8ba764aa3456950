/*
 * Stand-in for the host library's JSON web call (GET), over the JDK's HttpURLConnection. The request
 * properties go out as HTTP headers; HTTPS trusts what the JDK's default trust store trusts (set it
 * with javax.net.ssl.trustStore and friends).
 */
package norian.json;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class JSONGet {
	protected final URL url;
	private final Map<String, String> hmProperties = new LinkedHashMap<>();

	public JSONGet(URL url) {
		this.url = url;
	}

	public JSONGet(String strURL) throws MalformedURLException {
		this(new URL(strURL));
	}

	/** Sets a request header; a null value leaves it out. */
	public void addRequestProperty(String strName, String strValue) {
		hmProperties.put(strName, strValue);
	}

	/** The reply as a JObject, null for an empty reply. */
	public JObject get() throws IOException {
		return send("GET", null);
	}

	/**
	 * Sends the request with strBody (UTF-8 JSON) when it is not null. A reply with an error status
	 * is still returned when its body is a JSON object; otherwise the error status throws.
	 */
	protected JObject send(String strMethod, String strBody) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		try {
			conn.setRequestMethod(strMethod);
			conn.setRequestProperty("Accept", "application/json");
			hmProperties.forEach((k, v) -> {
				if (v != null)
					conn.setRequestProperty(k, v);
			});
			if (strBody != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(strBody.getBytes(StandardCharsets.UTF_8));
				}
			}
			int nCode = conn.getResponseCode();
			String str = "";
			try (InputStream in = nCode >= 400 ? conn.getErrorStream() : conn.getInputStream()) {
				if (in != null)
					str = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
			if (nCode >= 400 && !str.trim().startsWith("{"))
				throw new IOException("HTTP " + nCode + " " + conn.getResponseMessage() + " from " + url + (str.isBlank() ? "" : ": " + str));
			return str.isBlank() ? null : new JObject(str);
		} finally {
			conn.disconnect();
		}
	}
}

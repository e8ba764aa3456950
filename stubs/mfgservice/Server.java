/*
 * Stand-in for the manufacturer's REST service: a small HTTP(S) server on this machine.
 *   java -cp <classes and org.json> mfgservice.Server <data.json> [settings.properties]
 * Settings: http.ports (comma list, default 8090), https.port (default 443), keystore and
 * keystore.password (HTTPS is on when the keystore file exists). POST .../OASIS_<operation> with
 * Basic login; GET/POST .../HUE_QA/API?ajax=... with the Identity. What is sent is kept in memory
 * for later calls; the data file is never written.
 */
package mfgservice;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

public class Server {
	final Store store;
	final Orders orders;
	final Sales sales;
	final Api api;

	Server(Store store) {
		this.store = store;
		orders = new Orders(store);
		sales = new Sales(store);
		api = new Api(store);
	}

	public static void main(String[] args) throws Exception {
		if (args.length < 1) {
			System.err.println("usage: mfgservice.Server <data.json> [settings.properties]");
			System.exit(2);
		}
		Properties props = new Properties();
		if (args.length > 1)
			try (InputStream in = new FileInputStream(args[1])) {
				props.load(in);
			}
		Server server = new Server(new Store(Path.of(args[0])));
		int nOpen = 0;
		for (String strPort : props.getProperty("http.ports", "8090").split(","))
			nOpen += server.listen(HttpServer.create(), Integer.parseInt(strPort.trim()), "http");
		String strKeystore = props.getProperty("keystore", "");
		if (!strKeystore.isEmpty() && Files.exists(Path.of(strKeystore))) {
			char[] acPass = props.getProperty("keystore.password", "").toCharArray();
			KeyStore ks = KeyStore.getInstance(new java.io.File(strKeystore), acPass);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, acPass);
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create();
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			nOpen += server.listen(https, Integer.parseInt(props.getProperty("https.port", "443").trim()), "https");
		} else if (!strKeystore.isEmpty())
			System.err.println("HTTPS off: no keystore " + strKeystore + " (make it with keytool -genkeypair)");
		if (nOpen == 0) System.exit(1);
	}

	int listen(HttpServer http, int nPort, String strScheme) {
		try {
			http.bind(new InetSocketAddress(nPort), 0);
			http.createContext("/", this::handle);
			http.start();
			System.out.println("Manufacturer service stand-in: " + strScheme + "://localhost:" + nPort + "/");
			return 1;
		} catch (Exception ex) {
			System.err.println("Cannot listen on port " + nPort + ": " + ex);
			return 0;
		}
	}

	synchronized void handle(HttpExchange ex) {
		int nCode = 200;
		JSONObject jReply;
		try {
			String strBody = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			JSONObject jBody = strBody.isBlank() ? new JSONObject() : new JSONObject(strBody);
			String strPath = ex.getRequestURI().getPath();
			String strOp = strPath.substring(strPath.lastIndexOf('/') + 1);
			Map<String, String> query = query(ex.getRequestURI().getRawQuery());
			if (strOp.equals("API") && query.containsKey("ajax")) {
				JSONObject id = api.identity(ex.getRequestHeaders(), jBody);
				jReply = id == null ? null : api.answer(query, ex.getRequestHeaders(), jBody, id);
				if (id == null) nCode = 401;
				else if (jReply.isEmpty()) nCode = 404;
				strOp = ex.getRequestURI().getRawQuery();
			} else if (!ex.getRequestMethod().equals("POST")) {
				nCode = 405;
				jReply = null;
			} else if (!basicLogin(ex.getRequestHeaders().getFirst("Authorization"))) {
				nCode = 401;
				ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"mfgservice\"");
				jReply = null;
			} else {
				jReply = operation(strOp, jBody);
				if (jReply == null) nCode = 404;
			}
			if (nCode != 200) jReply = new JSONObject().put("Error", new JSONObject().put("StatusCode", nCode).put("Message", message(nCode, strOp)));
		} catch (Exception e) {
			nCode = 400;
			jReply = new JSONObject().put("Error", new JSONObject().put("StatusCode", nCode).put("Message", String.valueOf(e)));
		}
		System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + nCode);
		try (OutputStream out = ex.getResponseBody()) {
			byte[] ab = jReply.toString(1).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
			ex.sendResponseHeaders(nCode, ab.length);
			out.write(ab);
		} catch (Exception e) {
			System.err.println(e);
		}
	}

	static String message(int nCode, String strOp) {
		return nCode == 401 ? "Login failed" : nCode == 404 ? "Unknown call " + strOp : nCode == 405 ? "Use POST" : "Error";
	}

	JSONObject operation(String strOp, JSONObject jBody) {
		switch (strOp) {
			case "OASIS_CreateOrders": return orders.createOrders(jBody);
			case "OASIS_GetOrderList": return orders.getOrderList(jBody);
			case "OASIS_GetOrder": return orders.getOrder(jBody);
			case "OASIS_GetInvoiceList": return orders.getInvoiceList(jBody);
			case "OASIS_CreateQuote": return sales.createQuote(jBody);
			case "OASIS_GetQuote": return sales.getQuote(jBody);
			case "OASIS_ProductSearch": return sales.productSearch(jBody);
			case "OASIS_PriceValidation": return sales.priceValidation(jBody);
			case "OASIS_GetStockStatus": return sales.stockStatus(jBody);
			case "OASIS_GetCustomerList": return sales.customerList(jBody);
			default: return null;
		}
	}

	/** Basic user:password that is a login of the data. */
	boolean basicLogin(String strAuth) {
		if (strAuth == null || !strAuth.startsWith("Basic ")) return false;
		String[] astr = new String(Base64.getDecoder().decode(strAuth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
		return astr.length == 2 && store.login(astr[0], astr[1]) != null;
	}

	static Map<String, String> query(String strQuery) {
		Map<String, String> map = new HashMap<>();
		if (strQuery != null)
			for (String str : strQuery.split("&")) {
				String[] astr = str.split("=", 2);
				map.put(URLDecoder.decode(astr[0], StandardCharsets.UTF_8), astr.length > 1 ? URLDecoder.decode(astr[1], StandardCharsets.UTF_8) : "");
			}
		return map;
	}
}

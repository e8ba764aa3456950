/*
 * Runs the two example programs against a local HTTPS service and checks what they print. A key
 * pair is made with the JDK's keytool, and the service is started on free ports with that
 * keystore. The same keystore is loaded as the trust store of the default HTTPS socket factory. A
 * ServiceRoute sends the examples' host name to the local port. System.out and the default factory
 * are swapped only while the examples run and are restored afterwards.
 */
package ingen.oasis.specialization.hue.quotes.designhubb;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ingen.oasis.specialization.hue.quotes.lst.ServiceRoute;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.junit.jupiter.api.Test;

/**
 * S6: UploadDataExample and RequestDataExample post to https://web3.quoting.example, here a service
 * stand-in of their own with a keytool key (the README's hosts-file entry and trust store, as a
 * route and a trusted socket factory), and print its reply.
 */
class RequestDataExampleTest {
	@Test
	void examplesPostOverTlsAndPrintTheReply() throws Exception {
		Path dir = Files.createTempDirectory("tls"), p12 = dir.resolve("mfgservice.p12"), props = dir.resolve("service.properties");
		// The certificate's subject alternative name is the host the examples call, so host name
		// checking passes once the route maps that host to this server.
		Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-alias", "mfgservice",
				"-keyalg", "RSA", "-keysize", "2048", "-validity", "2", "-storetype", "PKCS12", "-keystore", p12.toString(), "-storepass", "changeit",
				"-dname", "CN=mfgservice stand-in", "-ext", "SAN=dns:web3.quoting.example").inheritIO().start();
		// A nonzero exit from keytool stops the test before the server is started.
		assertEquals(0, p.waitFor());
		int nHttps = freePort();
		// Both the HTTP and HTTPS ports come from freePort; the properties file points the server
		// at the generated keystore.
		Files.writeString(props, "http.ports=" + freePort() + "\nhttps.port=" + nHttps + "\nkeystore=" + p12 + "\nkeystore.password=changeit\n");
		mfgservice.Server.main(new String[] { "examples/service.json", props.toString() });
		TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		tmf.init(KeyStore.getInstance(p12.toFile(), "changeit".toCharArray()));
		SSLContext ssl = SSLContext.getInstance("TLS");
		// Null key managers and random source leave those to the defaults; only trust is replaced,
		// so the generated self-signed certificate is accepted.
		ssl.init(null, tmf.getTrustManagers(), null);
		// The previous default factory is kept so it can be restored in finally.
		SSLSocketFactory previous = HttpsURLConnection.getDefaultSSLSocketFactory();
		PrintStream out = System.out;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());
		// The route is closed by try-with-resources after both examples run; upload runs first,
		// since the request reads the quote just uploaded.
		try (ServiceRoute route = new ServiceRoute("web3.quoting.example", nHttps)) {
			System.setOut(new PrintStream(baos, true, UTF_8));
			UploadDataExample.main(new String[0]);
			RequestDataExample.main(new String[0]);
		} finally {
			System.setOut(out);
			HttpsURLConnection.setDefaultSSLSocketFactory(previous);
		}
		String str = baos.toString(UTF_8);
		assertTrue(str.contains("Data Upload Response: {") && str.contains("\"LineCount\":4") && str.contains("\"Quantity\":45"), str);
		// the request example reads the session's data and the quote just uploaded to it
		assertTrue(str.contains("Data Request Response: {") && str.contains("\"ProjectName\":\"Acme Test Project\"")
				&& str.contains("\"Response\":{") && str.contains("\"CatalogNumber\":\"HLB-17H9\""), str);
	}

	static int freePort() throws Exception {
		// Binding port 0 lets the system pick any free port; the socket is closed on return,
		// leaving the port free for the server.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}
}

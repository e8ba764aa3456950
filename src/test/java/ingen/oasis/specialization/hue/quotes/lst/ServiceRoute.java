package ingen.oasis.specialization.hue.quotes.lst;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Test helper: while open, the JDK's HTTP(S) calls to one host name go through a local proxy to the
 * service stand-in's port (in place of a hosts-file entry and a fixed port), and the bytes of plain
 * HTTP exchanges are kept (an HTTPS call is tunnelled).
 */
public final class ServiceRoute implements AutoCloseable {
	/**
	 * Port 0 picks a free port, with a backlog of 50, bound to loopback only.
	 */
	private final ServerSocket server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
	/**
	 * Field initialisers run before the constructor body, so this captures the selector in place
	 * before setDefault replaces it.
	 */
	private final ProxySelector previous = ProxySelector.getDefault();
	private final ByteArrayOutputStream exchange = new ByteArrayOutputStream();

	public ServiceRoute(String strHost, int nTargetPort) throws IOException {
		Proxy proxy = new Proxy(Proxy.Type.HTTP, server.getLocalSocketAddress());
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				// Other hosts, and URIs with no host (where getHost is null), get NO_PROXY.
				return List.of(strHost.equalsIgnoreCase(uri.getHost()) ? proxy : Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException ex) {
			}
		});
		Thread th = new Thread(() -> {
			// accept throws once close has closed the socket, and the catch then returns, ending
			// the thread.
			while (!server.isClosed())
				try {
					Socket client = server.accept();
					Thread thServe = new Thread(() -> serve(client, nTargetPort));
					// Daemon threads keep a stray connection from holding the JVM open after the
					// tests.
					thServe.setDaemon(true);
					thServe.start();
				} catch (IOException ex) {
					return;
				}
		});
		th.setDaemon(true);
		th.start();
	}

	void serve(Socket client, int nTargetPort) {
		try (client; Socket target = new Socket(InetAddress.getLoopbackAddress(), nTargetPort)) {
			InputStream in = client.getInputStream();
			StringBuilder sb = new StringBuilder();
			// Reads one byte at a time up to the blank line that ends the headers, so no body
			// bytes are consumed here. If the stream ends first, the method returns and the try
			// closes both sockets.
			for (int c; !sb.toString().endsWith("\r\n\r\n"); sb.append((char) c))
				if ((c = in.read()) < 0) return;
			// A CONNECT request asks for an HTTPS tunnel, whose bytes are encrypted and so not
			// kept.
			boolean bTunnel = sb.toString().startsWith("CONNECT ");
			if (bTunnel) client.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
			else copy(sb.toString().getBytes(StandardCharsets.ISO_8859_1), sb.length(), target.getOutputStream(), true);
			// Client-to-target copying runs on its own thread while this thread copies the
			// replies, so neither direction waits on the other.
			Thread up = new Thread(() -> pipe(in, target, !bTunnel));
			up.start();
			pipe(target.getInputStream(), client, !bTunnel);
			// The join waits for the upload side before the try closes both sockets.
			up.join();
		} catch (Exception ex) {
			// the client or the service closed the connection
		}
	}

	void pipe(InputStream in, Socket to, boolean bKeep) {
		byte[] ab = new byte[8192];
		try {
			// read returns -1 at end of stream, which ends the loop. shutdownOutput then passes
			// that end on while the other direction can still flow.
			for (int n; (n = in.read(ab)) > 0;)
				copy(ab, n, to.getOutputStream(), bKeep);
			to.shutdownOutput();
		} catch (IOException ex) {
			// closed
		}
	}

	void copy(byte[] ab, int n, OutputStream out, boolean bKeep) throws IOException {
		// The lock guards against the two pipe threads of one connection writing at once.
		if (bKeep) synchronized (exchange) {
			exchange.write(ab, 0, n);
		}
		out.write(ab, 0, n);
	}

	/** The plain HTTP bytes that passed, both ways. */
	public String exchange() {
		synchronized (exchange) {
			// Bytes are decoded as UTF-8 even though headers were read as ISO-8859-1; the two
			// agree for ASCII.
			return exchange.toString(StandardCharsets.UTF_8);
		}
	}

	@Override
	public void close() throws IOException {
		// The selector is restored before the server closes, so later calls in the JVM stop being
		// routed here.
		ProxySelector.setDefault(previous);
		server.close();
	}
}

/*
 * Prepares the host for a test. A manufacturer's service is started once per JVM on a free port.
 * Each open call writes an edited copy of examples/host.json to a new temp directory, points its
 * locator URLs at that port, opens it as the record store and boots it. committed reads the file
 * back to show what the host saved.
 */
package ingen.oasis.specialization.hue;

import ingen.oasis.core.BootSequence;
import ixraren.chs.UserLogin;
import ixraren.sql.RecordStore;

import java.io.IOException;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.Consumer;

import org.json.JSONObject;

/**
 * Test fixture: the manufacturer's service stand-in on a free port (started once), and a fresh copy
 * of the sample data file pointed at it, opened and booted the way the launcher does.
 */
public final class HostFixture {
	/**
	 * Zero means the service has not started yet; it is read and set only inside the synchronized
	 * servicePort.
	 */
	private static int nPort;

	private HostFixture() {
	}

	public static synchronized int servicePort() throws Exception {
		if (nPort == 0) {
			// Binding port 0 lets the OS pick a free port; the socket is closed right away so the
			// service can bind that port.
			try (ServerSocket socket = new ServerSocket(0)) {
				nPort = socket.getLocalPort();
			}
			Path props = Files.createTempFile("service", ".properties");
			Files.writeString(props, "http.ports=" + nPort + "\n");
			// The service gets its sample data and the properties file that names the chosen port.
			mfgservice.Server.main(new String[] { "examples/service.json", props.toString() });
		}
		return nPort;
	}

	/** Opens a copy of examples/host.json, changed by the edit, with the Locator servers on the stand-in. */
	public static Path open(Consumer<JSONObject> edit) throws Exception {
		JSONObject data = new JSONObject(Files.readString(Path.of("examples/host.json")));
		String strBase = "http://localhost:" + servicePort();
		JSONObject locator = data.getJSONObject("locator");
		locator.getJSONObject("NOCUE").put("URL", strBase + "/RESTAdapter/").put("DesignSuite", strBase + "/designsuite/");
		locator.getJSONObject("HLIHUE").put("URL", strBase + "/HUE/");
		// The edit runs after the locator URLs are set, so a test can still override them, and
		// before the file is written.
		edit.accept(data);
		Path file = Files.createTempDirectory("host").resolve("host.json");
		Files.writeString(file, data.toString(2));
		// Each call opens a new file, so one test never sees another's committed records.
		RecordStore.open(file.toString());
		BootSequence.boot(UserLogin.getContext());
		return file;
	}

	public static Path open() throws Exception {
		return open(data -> {
		});
	}

	/** The records of a table of the data file as last committed. */
	public static org.json.JSONArray committed(Path file, String strTable) throws IOException {
		// optJSONArray gives null when the table has no records, which tests use to assert that
		// nothing was committed.
		return new JSONObject(Files.readString(file)).getJSONObject("records").optJSONArray(strTable);
	}
}

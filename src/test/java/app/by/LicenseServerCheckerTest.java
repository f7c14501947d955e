/*
 * Expects checkLicenseServer to succeed against a local HTTP server, with a visible frame as
 * parent. Binding port 0 lets the system pick a free port, which is read back for the call.
 */
package app.by;

import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.time.Duration;

import javax.swing.JFrame;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class LicenseServerCheckerTest {
	@Test
	void checksThroughProgressDialogWithParent() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/servlet/CheckLicenseServerConnection", x -> {
			x.sendResponseHeaders(200, 3);
			try (OutputStream o = x.getResponseBody()) {
				o.write("OK\n".getBytes());
			}
		});
		server.start();
		JFrame frame = new JFrame();
		try {
			frame.setVisible(true);
			String port = String.valueOf(server.getAddress().getPort());
			// The preemptive timeout runs the call on another thread and fails after 20 seconds
			// rather than letting a blocked call hang the run.
			assertTrue(assertTimeoutPreemptively(Duration.ofSeconds(20),
					() -> LicenseServerChecker.checkLicenseServer("127.0.0.1", port, frame)));
		} finally {
			frame.dispose();
			server.stop(0);
		}
	}
}

/*
 * Checks that the Teamwork server probe succeeds when only the servlet path answers on a loopback
 * HTTP server, and that the same probe fails once that server has stopped.
 */
package app.by;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class TeamworkServerCheckerTest {
	@Test
	void fallsBackToServletPath() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from the server address
		// below.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/servlet/CheckTeamworkServerConnection", x -> {
			x.sendResponseHeaders(200, 3);
			try (OutputStream o = x.getResponseBody()) {
				o.write("OK\n".getBytes());
			}
		});
		server.start();
		String port = String.valueOf(server.getAddress().getPort());
		try {
			assertTrue(TeamworkServerChecker.checkTeamworkServer("127.0.0.1", port, null));
		} finally {
			server.stop(0);
		}
		// This runs after stop, so nothing listens on the port any more and the check must return
		// false.
		assertFalse(TeamworkServerChecker.checkTeamworkServer("127.0.0.1", port, null));
	}
}

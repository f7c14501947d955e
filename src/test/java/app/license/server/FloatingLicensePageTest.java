/*
 * Checks that port validation fails and explains why when another program already listens on the
 * port.
 */
package app.license.server;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.jupiter.api.Test;

import com.sun.net.httpserver.HttpServer;

class FloatingLicensePageTest {
	@Test
	void refusesPortHeldByAnotherProgram() throws Exception {
		FloatingLicensePage page = new FloatingLicensePage(true);
		String[] errMsg = new String[1];
		// A local HTTP server on a system-picked port holds that port while validatePort runs;
		// errMsg is a one-slot array that the page fills with its message.
		HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		other.start();
		try {
			String port = String.valueOf(other.getAddress().getPort());
			assertFalse(page.validatePort(port, errMsg));
			assertTrue(errMsg[0].contains("\"" + port + "\" is used by another application"), errMsg[0]);
		} finally {
			other.stop(0);
		}
	}
}

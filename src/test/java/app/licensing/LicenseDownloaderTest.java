/*
 * Starts the license server on a free port, confirms that the checker reaches it, and expects a
 * license fetch from it to return an empty array.
 */
package app.licensing;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import app.by.LicenseServerChecker;

import com.vp.platform.installer.floatinglicense.ShutdownServerMain;
import com.vp.platform.installer.floatinglicense.StartServerMain;

class LicenseDownloaderTest {
	@Test
	void getsNoLicencesFromRefusingServer() throws Exception {
		String port;
		// Binding port 0 and closing the socket finds a free port, which is passed to the server
		// through a system property before it starts.
		try (ServerSocket s = new ServerSocket(0)) {
			port = String.valueOf(s.getLocalPort());
		}
		System.setProperty("LicenseServer.port", port);
		StartServerMain.main(new String[0]);
		try {
			assertTrue(LicenseServerChecker.checkLicenseServer("127.0.0.1", port, null));
			assertEquals(0, LicenseDownloader.fetchLicenses(new ServerAddress("http://", "127.0.0.1", port, null), null).length);
		} finally {
			// Shuts the server down even when an assertion fails, so the port is not left bound.
			ShutdownServerMain.main(new String[0]);
		}
	}
}

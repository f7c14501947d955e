/*
 * Starts the license server on a free port through its main method and checks that it answers.
 * Then shuts it down through its own main method and polls until it no longer answers.
 */
package com.vp.platform.installer.floatinglicense;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.ServerSocket;

import org.junit.jupiter.api.Test;

import app.by.LicenseServerChecker;

class StartServerMainTest {
	@Test
	void startsAndStopsLicenseServer() throws Exception {
		String port;
		// Port 0 lets the system pick a free port. The socket is closed at once so that the server
		// can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			port = String.valueOf(s.getLocalPort());
		}
		System.setProperty("LicenseServer.port", port);
		StartServerMain.main(new String[0]);
		assertTrue(LicenseServerChecker.checkLicenseServer("127.0.0.1", port, null));
		ShutdownServerMain.main(new String[0]);
		boolean running = true;
		// Up to 50 checks 100 ms apart give the server time to stop after the shutdown call
		// returns.
		for (int i = 0; i < 50 && running; i++) {
			Thread.sleep(100);
			running = LicenseServerChecker.checkLicenseServer("127.0.0.1", port, null);
		}
		assertFalse(running);
	}
}

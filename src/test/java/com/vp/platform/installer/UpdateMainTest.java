/*
 * Runs UpdateMain as its own process in auto-update mode against a local HTTP server that serves a
 * newer version of a one-file product. Checks that PAUSE on standard input holds the download and
 * RESUME lets it finish. A daemon thread copies the process output into a queue, which await scans
 * with a deadline. At the end the downloaded file holds the new content and the installed file is
 * still old.
 */
package com.vp.platform.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import app.installer4.UpdateInstallerTest;

class UpdateMainTest {

	/** Waits for a line starting with the prefix; returns whether it came. */
	private static boolean await(BlockingQueue<String> lines, String prefix, long seconds) throws Exception {
		// The deadline is absolute and each poll waits only for the time left, so many
		// non-matching lines cannot stretch the wait. Lines read before a match are consumed and
		// lost to later calls.
		long end = System.currentTimeMillis() + seconds * 1000;
		for (String line; (line = lines.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null;) {
			if (line.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	@Test
	void autoUpdateDownloadPausesAndResumesOnStdin(@TempDir File tmp) throws Exception {
		File product = new File(tmp, "product");
		File site = new File(tmp, "site");
		// The product is described as 20100101 with a.txt "old", and the site as 20100202 with
		// "new", so the server offers a newer version.
		UpdateInstallerTest.describe(product, "20100101", UpdateInstallerTest.write(product, "a.txt", "old"));
		UpdateInstallerTest.describe(site, "20100202", UpdateInstallerTest.write(site, "a.txt", "new"));
		HttpServer server = UpdateInstallerTest.serve(site);
		String classes = new File(UpdateMain.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		// The child uses the class path UpdateMain came from, and stderr is merged into stdout so
		// the reader sees both.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp",
				classes, UpdateMain.class.getName(), "-process", "-debug", "-autoUpdate=10.0;20100101",
				"-server=http://127.0.0.1:" + server.getAddress().getPort() + "/", "-directory=" + product)
				.redirectErrorStream(true).directory(tmp).start();
		BlockingQueue<String> lines = new LinkedBlockingQueue<String>();
		Thread reader = new Thread(() -> new BufferedReader(new InputStreamReader(process.getInputStream())).lines()
				.forEach(lines::add));
		// As a daemon, a reader still blocked on output cannot keep the test JVM alive.
		reader.setDaemon(true);
		reader.start();
		try {
			PrintStream stdin = new PrintStream(process.getOutputStream(), true);
			// PAUSE is sent before any output is awaited, so progress is expected to stop at 0.
			stdin.println("[auto_update]PAUSE");
			assertTrue(await(lines, "[auto_update progress]downloading...: 0", 60));
			// For three seconds after the pause, no "has update" line may appear.
			assertFalse(await(lines, "[auto_update]has update;", 3));
			stdin.println("[auto_update]RESUME");
			assertTrue(await(lines, "[auto_update]has update;", 30));
			assertTrue(await(lines, "[auto_update]shutdown;", 30));
			stdin.close();
			assertTrue(process.waitFor(30, TimeUnit.SECONDS));
		} finally {
			// The process and the server are stopped even when an assertion fails.
			process.destroy();
			server.stop(0);
		}
		// The download is kept as autoupdate/0.tmp under the product directory, apart from the
		// installed a.txt.
		File downloaded = new File(product, "autoupdate/0.tmp");
		assertEquals("new", new String(Files.readAllBytes(downloaded.toPath())));
		assertEquals("old", new String(Files.readAllBytes(new File(product, "a.txt").toPath())));
	}
}

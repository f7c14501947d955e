/*
 * Exercises DownloadTask through its listener list, whose execute runs the download and reports
 * success in the first slot of the done array. The first test serves a file from a temporary site
 * and checks the copy. It also checks that a missing path leaves done false. The second test
 * serves a body of unknown length and has a listener cancel on the first data.
 */
package app.download;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import app.installer4.UpdateInstallerTest;
import platform.installer.update.BackgroundTask;

class DownloadExecutorTest {

	@Test
	void downloadsOverHttpAndReportsAMissingFile(@TempDir File dir) throws Exception {
		// Serves the site directory holding f.bin, which contains the text payload.
		HttpServer server = UpdateInstallerTest.serve(UpdateInstallerTest.write(dir, "site/f.bin", "payload").getParentFile());
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			// The target lies in a sub directory that does not exist yet, so the download has to
			// create it.
			File target = new File(dir, "sub/f.bin");
			boolean[] done = new boolean[1];
			// done is a one-slot array so that execute can report success back through it.
			new DownloadTask("f", base + "/f.bin", target).getListeners().execute(true, true, null, done, new boolean[1]);
			assertTrue(done[0]);
			assertEquals("payload", new String(Files.readAllBytes(target.toPath())));

			// Reuses done, which is still true from the first download, so the false below shows
			// this call cleared it.
			new DownloadTask("m", base + "/none", new File(dir, "m")).getListeners().execute(true, true, null, done,
					new boolean[1]);
			assertFalse(done[0]);
		} finally {
			server.stop(0);
		}
	}

	@Test
	void aCancelledDownloadOfUnknownLengthIsNotReportedAsDone(@TempDir File dir) throws Exception {
		// the server sends the file without a content length (chunked)
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, 0);
			// Writes 300 KB of zeros and then closes the exchange, which ends the chunked body.
			exchange.getResponseBody().write(new byte[300 * 1024]);
			exchange.close();
		});
		server.start();
		try {
			DownloadTask task = new DownloadTask("f", "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin",
					new File(dir, "f.bin"));
			task.getListeners().addListener(new DownloadListener() {
				public boolean shouldSkip(BackgroundTask monitor) { return false; }
				public boolean onData(BackgroundTask monitor, int count) { return false; } // the user cancels
				public void onFinished(BackgroundTask monitor, boolean succeeded) { }
				public void onCleanup(File targetFile) { }
			});
			boolean[] done = new boolean[1];
			task.getListeners().execute(true, true, null, done, new boolean[1]);
			// Returning false from onData stops the download. With no length known, the partial
			// file must not count as done.
			assertFalse(done[0]);
		} finally {
			server.stop(0);
		}
	}
}

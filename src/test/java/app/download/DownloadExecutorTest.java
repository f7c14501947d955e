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

class DownloadExecutorTest {

	@Test
	void downloadsOverHttpAndReportsAMissingFile(@TempDir File dir) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			byte[] body = "payload".getBytes();
			if (exchange.getRequestURI().getPath().equals("/f.bin")) {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			File target = new File(dir, "sub/f.bin");
			boolean[] done = new boolean[1];
			new DownloadTask("f", base + "/f.bin", target).getListeners().execute(true, true, null, done, new boolean[1]);
			assertTrue(done[0]);
			assertEquals("payload", new String(Files.readAllBytes(target.toPath())));

			new DownloadTask("m", base + "/none", new File(dir, "m")).getListeners().execute(true, true, null, done,
					new boolean[1]);
			assertFalse(done[0]);
		} finally {
			server.stop(0);
		}
	}
}

/*
 * Drives the update installer end to end: each test builds a product folder and a site folder with
 * update descriptor files, serves the site over a local HTTP server, and checks the product folder
 * after the run. Two tests run the installer in process. The other two start it in a separate JVM
 * so that its relaunch and exit behaviour can be observed. The static helpers write, describe and
 * serve are the shared setup steps.
 */
package app.installer4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import platform.installer.task.FilesInfo;
import platform.installer.update.ProductUpdateXml;

public class UpdateInstallerTest {

	/**
	 * Creates the parent folders first so that nested paths such as lib/a.txt can be written; an
	 * existing file is overwritten.
	 */
	public static File write(File dir, String path, String text) throws Exception {
		File file = new File(dir, path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
		return file;
	}

	/** Writes the update xmls of a folder listing the given files. */
	public static void describe(File dir, String build, File... files) {
		// The descriptor writer works through the shared install manager, so the service must
		// point at this folder before the xmls are written; afterwards the manager still points at
		// the folder described last.
		InstallManager.getInstance().setService(new DirectoryInstallService(dir));
		new File(dir, "resources").mkdirs();
		FilesInfo[] info = { new FilesInfo(dir, files, null) };
		ProductUpdateXml.writeUpdateXml(new File(dir, "resources/vpproductinstallation.xml"), info, "", "Agilian",
				build, "10.0", "rel", "20131204", "1", false);
		// The update info file is written with no file list and with the final flag set, unlike
		// the installation descriptor above.
		ProductUpdateXml.writeUpdateXml(new File(dir, "resources/vpupdateinfo.xml"), null, "", "Agilian", build, "10.0",
				"rel", "20131204", "1", true);
	}

	public static HttpServer serve(File root) throws Exception {
		// Port 0 lets the system pick a free port, which the tests read back through getAddress to
		// build the -server argument.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The request path is resolved under the root, so /resources/vpupdateinfo.xml maps to
			// root/resources/vpupdateinfo.xml; anything that is not a regular file gets a 404 with
			// no body (length -1).
			File file = new File(root, exchange.getRequestURI().getPath());
			if (file.isFile()) {
				byte[] body = Files.readAllBytes(file.toPath());
				// Names ending in .xml are sent as text/xml and all others as a binary type.
				exchange.getResponseHeaders().set("Content-Type", file.getName().endsWith(".xml") ? "text/xml" : "application/octet-stream");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	void quietUpdateBringsChangedAndNewFilesAndDeletesRemovedOnes(@TempDir File tmp) throws Exception {
		File product = new File(tmp, "product");
		File site = new File(tmp, "site");
		// The product at build 20100101 has a changed file, an unchanged one and one the site
		// lacks; the site at 20100202 also adds lib/c.txt.
		describe(product, "20100101", write(product, "lib/a.txt", "old"), write(product, "b.txt", "same"),
				write(product, "gone.txt", "x"));
		describe(site, "20100202", write(site, "lib/a.txt", "new"), write(site, "b.txt", "same"),
				write(site, "lib/c.txt", "added"));
		HttpServer server = serve(site);
		try {
			// Runs in process with the arguments for processing, quiet mode and the product
			// folder; the finally block stops the server even if the update throws.
			new UpdateInstaller(new String[] { "-process", "-q", "-productName=ag",
					"-server=http://127.0.0.1:" + server.getAddress().getPort() + "/", "-directory=" + product }, false, null, null);
		} finally {
			server.stop(0);
		}
		assertEquals("new", new String(Files.readAllBytes(new File(product, "lib/a.txt").toPath())));
		assertEquals("added", new String(Files.readAllBytes(new File(product, "lib/c.txt").toPath())));
		assertFalse(new File(product, "gone.txt").exists());
		// The descriptor read back afterwards must show the site's build and a list of exactly the
		// three site files.
		assertEquals("20100202", ProductUpdateXml.readDefaultProductInfo().getBuild());
		assertEquals(3, ProductUpdateXml.readDefaultFileList().size());
	}

	@Test
	void quietUpdateOfAnInstallationWithoutFileListBringsAllFiles(@TempDir File tmp) throws Exception {
		File product = new File(tmp, "product");
		File site = new File(tmp, "site");
		describe(site, "20100202", write(site, "lib/a.txt", "new"));
		// The product has only a bare descriptor root with no file list, so every file the site
		// lists has to be fetched.
		write(product, "resources/vpproductinstallation.xml", "<productupdate/>");
		HttpServer server = serve(site);
		try {
			new UpdateInstaller(new String[] { "-process", "-q", "-productName=ag",
					"-server=http://127.0.0.1:" + server.getAddress().getPort() + "/", "-directory=" + product }, false, null, null);
		} finally {
			server.stop(0);
		}
		assertEquals("new", new String(Files.readAllBytes(new File(product, "lib/a.txt").toPath())));
	}

	@Test
	void bootstrapRelaunchesTheUpdateFromACopyOfTheInstallerJar(@TempDir File tmp) throws Exception {
		File product = new File(tmp, "product");
		File site = new File(tmp, "site");
		describe(product, "20100101", write(product, "a.txt", "old"));
		describe(site, "20100202", write(site, "a.txt", "new"));
		// This is the folder or jar the installer class was loaded from; it serves as the
		// launcher's class path and as the content of the jar.
		String classes = new File(UpdateInstaller.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		File jar = new File(product, "lib/platforminstaller.jar");
		jar.getParentFile().mkdirs();
		String bin = new File(System.getProperty("java.home"), "bin").getPath();
		// Packs those classes into lib/platforminstaller.jar with the JDK jar tool; exit code 0
		// means the jar was written.
		assertEquals(0, new ProcessBuilder(bin + "/jar", "cf", jar.getPath(), "-C", classes, ".").start().waitFor());
		// The launcher runs with product/bin as its working folder and is given neither -directory
		// nor -process.
		File work = new File(product, "bin");
		work.mkdirs();
		HttpServer server = serve(site);
		try {
			Process launcher = new ProcessBuilder(bin + "/java", "-cp", classes, UpdateInstaller.class.getName(), "-q",
					"-server=http://127.0.0.1:" + server.getAddress().getPort() + "/").directory(work)
					.redirectErrorStream(true).redirectOutput(new File(tmp, "out.txt")).start();
			assertTrue(launcher.waitFor(60, TimeUnit.SECONDS));
			// the relaunched copy updates the folder and puts itself in as .install4j/user.jar
			File userJar = new File(product, ".install4j/user.jar");
			// The relaunched copy can still be writing after the launcher exits, so the test polls
			// up to 60 times at 500 ms (about 30 seconds) until user.jar reaches the jar's size.
			for (int i = 0; i < 60 && userJar.length() < jar.length(); i++) {
				Thread.sleep(500);
			}
			assertEquals(jar.length(), userJar.length());
			assertEquals("new", new String(Files.readAllBytes(new File(product, "a.txt").toPath())));
		} finally {
			server.stop(0);
		}
	}

	@Test
	void aFifthRetryEndsTheRun(@TempDir File tmp) throws Exception {
		String classes = new File(UpdateInstaller.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		File out = new File(tmp, "out.txt");
		// Starts a separate JVM with -updateindex=4 and a server address; the run must end with
		// exit code 0 and print the retry limit message instead of retrying again.
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-cp", classes,
				UpdateInstaller.class.getName(), "-process", "-q", "-debug", "-updateindex=4", "-server=http://127.0.0.1:9/",
				"-directory=" + tmp).redirectErrorStream(true).redirectOutput(out).start();
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, process.exitValue());
		assertTrue(new String(Files.readAllBytes(out.toPath())).contains("try too much times"));
	}
}

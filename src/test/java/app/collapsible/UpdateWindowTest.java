/*
 * Drives the update wizard end to end through its Swing window. A local HTTP server publishes a
 * newer build from a site tree, and the installer runs on its own thread. The test finds buttons
 * by their text and clicks them until the product files match the site. The find, search and click
 * helpers poll every open window, so they keep working while the installer builds its screens in
 * the background.
 */
package app.collapsible;

import static app.installer4.UpdateInstallerTest.describe;
import static app.installer4.UpdateInstallerTest.write;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.sun.net.httpserver.HttpServer;

import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.installer4.UpdateInstallerTest;
import app.server.ServerInfo;
import platform.installer.update.ProductUpdateXml;

public class UpdateWindowTest {

	/** Waits for a showing component of the type that passes the test. */
	public static <T extends Component> T find(Class<T> type, Predicate<T> test) throws Exception {
		// Polls up to 300 times with 100 ms pauses, about 30 seconds in all, and then returns
		// null.
		for (int i = 0; i < 300; i++) {
			for (Window w : Window.getWindows()) {
				T c = search(w, type, test);
				if (c != null) return c;
			}
			Thread.sleep(100);
		}
		return null;
	}

	private static <T extends Component> T search(Component c, Class<T> type, Predicate<T> test) {
		// A match must be of the requested type, be showing and pass the test. isInstance is
		// checked before the cast.
		if (type.isInstance(c) && c.isShowing() && test.test(type.cast(c))) return type.cast(c);
		// Searches depth first through the children. A non-container yields an empty array, so the
		// recursion stops at leaves.
		for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			T r = search(k, type, test);
			if (r != null) return r;
		}
		return null;
	}

	public static void click(String text) throws Exception {
		// Only an enabled button with exactly this text matches, so the click waits until the
		// wizard has enabled it.
		AbstractButton b = find(AbstractButton.class, x -> text.equals(x.getText()) && x.isEnabled());
		assertNotNull(b, text);
		// doClick runs on the event dispatch thread, and invokeAndWait blocks until its listeners
		// have returned.
		SwingUtilities.invokeAndWait(b::doClick);
	}

	@Test
	void updatesTheProductThroughAllFiveSteps(@TempDir File tmp) throws Exception {
		File product = new File(tmp, "product");
		File site = new File(tmp, "site");
		describe(product, "20100101", write(product, "lib/a.txt", "old"), write(product, "gone.txt", "x"));
		describe(site, "20100202", write(site, "lib/a.txt", "new"), write(site, "lib/c.txt", "added"));
		HttpServer server = UpdateInstallerTest.serve(site);
		try {
			// The installer is started on its own thread so that the test thread stays free to
			// find and click components.
			new Thread(() -> new UpdateInstaller(new String[] { "-process", "-productName=ag", "-directory=" + product }, false, null, null)).start();
			click("OK");
			click("Internal update server");
			// The URL field is identified as an enabled text field whose parent holds exactly two
			// components.
			JTextField url = find(JTextField.class, x -> x.isEnabled() && x.getParent().getComponentCount() == 2);
			SwingUtilities.invokeAndWait(() -> url.setText("http://127.0.0.1:" + server.getAddress().getPort() + "/"));
			click("Check Updates");
			click("Perform update");
			// An enabled Finish button marks the end of the update run.
			assertNotNull(find(AbstractButton.class, x -> "Finish".equals(x.getText()) && x.isEnabled()));
		} finally {
			server.stop(0);
		}
		assertEquals("new", new String(Files.readAllBytes(new File(product, "lib/a.txt").toPath())));
		assertTrue(new File(product, "lib/c.txt").exists());
		assertFalse(new File(product, "gone.txt").exists());
		// The default product info now carries the site's build, so the installation description
		// was replaced along with the files.
		assertEquals("20100202", ProductUpdateXml.readDefaultProductInfo().getBuild());
		// Disposing the shared window's frame keeps it from staying open into later tests.
		UpdateWindow.getInstance().getFrame().dispose();
	}

	@Test
	void aWorkflowProductChecksForAPatch(@TempDir File tmp) throws Exception {
		File product = new File(tmp, "product");
		File site = new File(tmp, "site");
		describe(product, "20100101", write(product, "a.txt", "old"));
		describe(site, "20100202", write(site, "a.txt", "new"));
		HttpServer server = UpdateInstallerTest.serve(site);
		try {
			new Thread(() -> new UpdateInstaller(new String[] { "-process", "-productName=bpvawf", "-directory=" + product }, false, null, null)).start();
			click("OK");
			// Sets the update source on the install session directly, instead of through the
			// server page, using the local server's URL.
			InstallManager.getInstance().getInstallSession().setSource(ServerInfo.fromUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/", false), false, null);
			// Opens the download step on the event thread. With a newer build on the site, that
			// step offers an update to that build.
			SwingUtilities.invokeAndWait(() -> UpdateWindow.getInstance().showDownload());
			assertNotNull(find(AbstractButton.class, x -> "Update to build: 20100202".equals(x.getText())));
		} finally {
			server.stop(0);
		}
		UpdateWindow.getInstance().getFrame().dispose();
	}
}

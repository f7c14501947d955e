/*
 * Runs the pre-install and post-install actions in sequence for the product and one integration
 * item aimed at a temporary folder. Checks the results on disk: the plug-in jar copied into that
 * folder, the product and suite registry files, and license server settings the product can read.
 * install is static so that the uninstall test can reuse it.
 */
package com.vp.platform.installer.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Iterator;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.install4j.runtime.installer.HostContext;
import com.vp.platform.installer.FontDetector;

import app.component.Component2;
import app.installer4.InstallManager;
import app.licensing.ConnectionSettingsLoader;
import app.licensing.ServerAddress;

class PostInstallActionTest {
	@TempDir
	File dir;

	/** Runs the install actions as the installer does: the product with its IntelliJ integration. */
	static void install(File dir) throws Exception {
		// Redirecting user.home makes the suite registry under the home folder land in the
		// temporary directory. The property is changed for the whole JVM and is not restored.
		System.setProperty("user.home", new File(dir, "home").getPath());
		// the font check runs FontDetector in a JVM of its own, on this class path
		File classes = new File(FontDetector.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		// Prepending keeps all existing class path entries after FontDetector's location.
		System.setProperty("java.class.path", classes + File.pathSeparator + System.getProperty("java.class.path"));
		// The jar placed under the suite's plug-in folder is the source the post-install action
		// copies into idea/plugins.
		File plugin = new File(dir, "suite/sde/sdeij/plugins/sdeIJ/lib/sde.jar");
		plugin.getParentFile().mkdirs();
		Files.writeString(plugin.toPath(), "plug-in");
		new File(dir, "idea").mkdirs();
		new File(dir, "installer").mkdirs();
		// The config names the edition and a floating license server, which the last assertion
		// reads back.
		Files.writeString(new File(dir, "installer/install_config.xml").toPath(), "<Install edition=\"Professional\">"
				+ "<FloatingLicenseServer protocol=\"http\" host=\"127.0.0.1\" port=\"1998\"/></Install>");
		HostContext context = new HostContext(new File(dir, "installer/installer"), new File(dir, "suite"), true);

		// The pre-install action must run first, because it sets up the install mode whose first
		// item is the product used below.
		assertTrue(new PreInstallAction().install(context));
		Component2 product = InstallManager.getInstance().getMode().toItemArray()[0];
		// Only the item with this id is activated and aimed at the idea folder; every other item
		// keeps its state.
		for (Iterator it = product.getState().getComponentIterator(); it.hasNext();) {
			Component2 item = (Component2) it.next();
			if (item.getId().equals("jaltator_integration_ij")) {
				item.getState().setInstallPath(new File(dir, "idea").getPath());
				item.getState().setActive(true);
			}
		}
		assertTrue(new PostInstallAction().install(context));
	}

	@Test
	@Timeout(120)
	void copiesTheItemFilesAndWritesTheRegistry() throws Exception {
		install(dir);

		assertEquals("plug-in", Files.readString(new File(dir, "idea/plugins/sdeIJ/lib/sde.jar").toPath()));
		String products = Files.readString(new File(dir, "suite/resources/.product_installation.xml").toPath());
		assertTrue(products.contains("id=\"jaltator\""), products);
		String suites = Files.readString(new File(dir, "home/.config/ModelStudio/.vpsuite_installation.xml").toPath());
		assertTrue(suites.contains(new File(dir, "suite").getPath()), suites);
		ServerAddress server = ConnectionSettingsLoader.loadConnectionSettings(true).server; // as the installed product reads it
		assertEquals("http://127.0.0.1:1998", server.getProtocol() + server.getHost() + ":" + server.getPort());
	}
}

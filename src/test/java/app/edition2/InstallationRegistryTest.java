/*
 * Tests InstallationRegistry against a fake suite in a temporary directory. setUp points user.home
 * there, writes an installation description and installs a mode offering a single SqlProduct. The
 * tests register that product and read it back from both the per-user registry file and the
 * suite's marker. They check that a suite whose description was deleted is dropped. They also
 * check that a marker already used by another product makes the registry write a numbered file.
 */
package app.edition2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.component.Component2;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import app.sql.SqlProduct;

class InstallationRegistryTest {
	@TempDir
	Path tmp;
	File suite;
	InstallerComponent mode;

	@BeforeEach
	void setUp() throws Exception {
		// user.home is redirected so that the registry file under home/.config is written inside
		// the temp directory.
		System.setProperty("user.home", tmp.resolve("home").toString());
		suite = tmp.resolve("suite").toFile();
		new File(suite, "resources").mkdirs();
		// The presence of this description file marks the suite as installed. A minimal root
		// element is enough content.
		Files.write(new File(suite, "resources/vpproductinstallation.xml").toPath(), "<product/>".getBytes());
		InstallManager.getInstance().setService(new DirectoryInstallService(suite));
		// The instance initializer calls initialize while the component is built. buildItems
		// offers the single SqlProduct, and the activation hooks do nothing.
		mode = new InstallerComponent("Test", "icon/TitleImage.png") {
			{
				initialize();
			}

			protected void buildItems() {
				addItem(new SqlProduct(), null);
			}

			protected void activateItem(Component2 item) {
			}

			protected void deactivateItem(Component2 item) {
			}
		};
		InstallManager.getInstance().setMode(mode);
	}

	@Test
	void registersAndReadsBackProduct() throws Exception {
		Component2 product = mode.toItemArray()[0];
		// Registering writes the user's registry file and a marker in the suite, and both are
		// checked below.
		InstallationRegistry.refreshSuiteProducts(product);

		assertTrue(new File(tmp.toFile(), "home/.config/ModelStudio/.vpsuite_installation.xml").exists());
		// The suite path is stored in canonical form.
		assertEquals(suite.getCanonicalPath(), InstallationRegistry.getSuitePaths()[0]);
		assertNotNull(InstallationRegistry.getInstalledProducts().findItem("dbvasql"));
		InstalledProduct[] marker = InstallationRegistry.readProductProperties(suite);
		assertEquals("dbvasql", marker[0].getId());

		SqlProduct again = new SqlProduct();
		// A fresh SqlProduct that was never registered itself is found as installed locally from
		// the stored records.
		InstallationRegistry.refreshProducts(new Component2[] { again });
		assertTrue(again.getState().isInstalledLocally());
	}

	@Test
	void forgetsSuiteWhoseInstallationIsGone() throws Exception {
		InstallationRegistry.refreshSuiteProducts(mode.toItemArray()[0]);
		// Deleting the description makes the suite look uninstalled, so both lookups below return
		// null.
		new File(suite, "resources/vpproductinstallation.xml").delete();

		assertNull(InstallationRegistry.getSuitePaths());
		assertNull(InstallationRegistry.getInstalledProducts().findItem("dbvasql"));
	}

	@Test
	void readsTheNumberedFileOfASecondProductInTheSamePath() throws Exception {
		File taken = new File(suite, "resources/.vpsuite_installation.properties");
		// The plain marker already names another product, ag, at another suite path. Backslashes
		// become slashes because a properties file reads a backslash as an escape.
		Files.write(taken.toPath(), ("suite=" + tmp.resolve("other").toString().replace('\\', '/') + "\nid=ag\nname=Agilian\nversion=11.0\n").getBytes());
		Component2 product = mode.toItemArray()[0];
		InstallationRegistry.refreshSuiteProducts(product);
		// The second run must find the numbered file written by the first run, so no file with
		// suffix 2 appears.
		InstallationRegistry.refreshSuiteProducts(product);

		assertNotNull(InstallationRegistry.getInstalledProducts().findItem("dbvasql"));
		assertTrue(new File(suite, ".vpsuite_installation.properties1").exists());
		assertFalse(new File(suite, ".vpsuite_installation.properties2").exists());
	}
}

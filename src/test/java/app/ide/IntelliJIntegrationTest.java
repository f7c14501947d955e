/*
 * Checks that finishing a DbvaInstaller run copies the installation's orm.jar into the sdeIJ
 * plug-in's lib folder under the chosen IDE home. It then checks that unregistering the item,
 * after the installation registry has been refreshed, deletes the jar again.
 */
package app.ide;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.component.Component2;
import app.edition2.InstallationRegistry;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.installer5.DbvaInstaller;
import app.registry.ItemRegistry;

class IntelliJIntegrationTest {

	@TempDir
	File tmp;

	@Test
	void copiesOrmJarIntoThePluginAndRemovesItOnUninstall() throws Exception {
		System.setProperty("user.home", new File(tmp, "home").getPath());
		File install = new File(tmp, "install");
		EclipseIntegrationTest.write(new File(install, "resources/vpproductinstallation.xml"), "<installation/>");
		EclipseIntegrationTest.write(new File(install, "lib/orm.jar"), "orm");
		File idea = new File(tmp, "idea");
		new File(idea, "plugins").mkdirs();
		new File(idea, "lib").mkdirs();

		InstallManager.getInstance().setService(new DirectoryInstallService(install));
		DbvaInstaller mode = new DbvaInstaller();
		InstallManager.getInstance().setMode(mode);
		Component2 item = null;
		// The loop keeps the last IntelliJIntegration item; if none is found, item stays null and
		// the next line fails.
		for (Component2 c : mode.toItemArray()) {
			if (c instanceof IntelliJIntegration) {
				item = c;
			}
		}
		item.getState().setInstallPath(idea.getPath());
		// Only the install path and installedInRun are set; unlike EclipseIntegrationTest, the
		// item is not made active.
		item.getState().setInstalledInRun(true);
		mode.finish();

		File orm = new File(idea, "plugins/sdeIJ/lib/orm.jar");
		assertTrue(orm.isFile());

		// The refresh comes before unregistering, and the state is checked in between to read as
		// installed locally.
		InstallationRegistry.refreshProducts(mode.toItemArray());
		assertTrue(item.getState().isInstalledLocally());
		ItemRegistry.unregisterItem(item);
		assertFalse(orm.exists());
	}
}

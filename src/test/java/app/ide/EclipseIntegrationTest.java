/*
 * Exercises the EclipseIntegration item of a DbvaInstaller run against hand-made folders: an
 * installation holding one plug-in, and an IDE home holding only a jdt core jar. The first test
 * copies the item's package entries into the home as the install page would. It lets the mode's
 * finish write the installation marker, then runs the item's uninstaller in a child JVM and checks
 * that it removes the plug-in and marker but leaves the home's own jar. The other tests cover home
 * detection and the item's sde path.
 */
package app.ide;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.files.FileEntry;
import app.files.PackageFiles;
import app.install.ProductState;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.installer5.DbvaInstaller;

class EclipseIntegrationTest {

	@TempDir
	File tmp;

	/**
	 * Creates missing parent folders, then writes the text in the platform charset;
	 * IntelliJIntegrationTest uses it too.
	 */
	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}

	@Test
	void installsPluginAndMarkerAndTheUninstallerRemovesThem() throws Exception {
		File home = new File(tmp, "home");
		// Redirected so anything read or written under the user home stays in the temp folder; the
		// child JVM gets the same value through -D.
		System.setProperty("user.home", home.getPath());
		File install = new File(tmp, "install");
		write(new File(install, "resources/vpproductinstallation.xml"), "<installation/>");
		write(new File(install, "sde/sdeec/plugins/com.vp.dbva_11.0/plugin.xml"), "<plugin/>");
		File eclipse = new File(tmp, "eclipse");
		write(new File(eclipse, "plugins/org.eclipse.jdt.core_3.5.0.jar"), "jdt");

		InstallManager.getInstance().setService(new DirectoryInstallService(install));
		DbvaInstaller mode = new DbvaInstaller();
		InstallManager.getInstance().setMode(mode);
		EclipseIntegration item = (EclipseIntegration) mode.toItemArray()[0];
		ProductState state = item.getState();
		state.setActive(true);
		state.setInstallPath(eclipse.getPath());
		// Relative to the installation folder and built with the platform separator.
		assertEquals("sde" + File.separator + "sdeec", item.getSdePath());

		// what InstallFilesPage does for the item, then the wizard's finish
		for (FileEntry entry : PackageFiles.listEntries(install, item)) {
			File target = new File(eclipse, entry.getTargetPath());
			target.getParentFile().mkdirs();
			Files.copy(new File(install, entry.getPath()).toPath(), target.toPath());
			state.recordInstalledFile(target);
		}
		state.setInstalledInRun(true);
		mode.finish();

		File plugin = new File(eclipse, "plugins/com.vp.dbva_11.0/plugin.xml");
		File marker = new File(eclipse, "sde/.vpsuite_installation.properties");
		assertTrue(plugin.isFile());
		Properties p = new Properties();
		p.load(Files.newInputStream(marker.toPath()));
		assertEquals("dbva_integration_ec", p.getProperty("id"));
		// The marker names the installation by canonical path, so the comparison uses
		// getCanonicalPath rather than the raw temp path.
		assertEquals(install.getCanonicalPath(), p.getProperty("suite"));

		// the uninstaller the update tool runs for the item (UninstallIdeTask)
		String classes = new File(item.getUninstallerClass().getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
		Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
				"-Duser.home=" + home.getPath(), "-cp", classes + File.pathSeparator + System.getProperty("java.class.path"),
				item.getUninstallerClass().getName(), "silent").directory(install).inheritIO().start();
		// Fails if the child runs over 60 s or exits non-zero.
		assertTrue(process.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, process.exitValue());
		assertFalse(plugin.exists());
		assertFalse(marker.exists());
		assertFalse(new File(eclipse, "plugins/com.vp.dbva_11.0").exists());
		// The home's own jar has to survive the uninstall.
		assertTrue(new File(eclipse, "plugins/org.eclipse.jdt.core_3.5.0.jar").exists());
	}

	@Test
	void detectsTheVariantsOfEclipse() throws Exception {
		File myEclipse = new File(tmp, "myeclipse");
		write(new File(myEclipse, "plugins/org.eclipse.jdt.core.jar"), "jdt");
		write(new File(myEclipse, "myeclipse.ini"), "");
		File wsap = new File(tmp, "wsap");
		write(new File(wsap, "wsappdev.exe"), "");

		assertEquals('b', EclipseInstall.detectVersion(myEclipse));
		assertTrue(new EclipseInstall().isWsapInstall(wsap));
		// A folder that does not exist still gets a code back rather than an exception.
		assertEquals('0', EclipseInstall.detectVersion(new File(tmp, "none")));
		// The temp root holds only the two test folders and no plugins folder of its own.
		assertFalse(new EclipseInstall().isValidHome(tmp));
		// That folder has an executable but no plugins folder, so no jdt jar is found.
		assertFalse(new EclipseInstall().hasJdt(wsap));
	}

	@Test
	void pluginFolderWithoutAnEclipseHomeYet() throws Exception {
		InstallManager.getInstance().setService(new DirectoryInstallService(tmp));
		EclipseIntegration item = (EclipseIntegration) new DbvaInstaller().toItemArray()[0];

		// Holds even though no IDE home is set and the installation folder is empty.
		assertEquals("sde" + File.separator + "sdeec", item.getSdePath());
	}
}

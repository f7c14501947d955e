/*
 * Checks that updateShortcuts renames an existing desktop entry file after the entry's display
 * name. It also rewrites the file's Name and Exec lines to point at the launcher under the install
 * directory. The install directory and a mode with no items are registered on InstallManager
 * first.
 */
package app.edition2;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.component.Component2;
import app.desktop.DesktopEntry;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;

class ShortcutUtilTest {
	@TempDir
	Path tmp;

	@Test
	void renamesDesktopFileAndRewritesNameAndExec() throws Exception {
		// user.home is moved into the temp directory so that no shortcut under the real home is
		// touched.
		System.setProperty("user.home", tmp.resolve("home").toString());
		File install = tmp.resolve("install").toFile();
		new File(install, "resources").mkdirs();
		InstallManager.getInstance().setService(new DirectoryInstallService(install));
		InstallManager.getInstance().setMode(new InstallerComponent("Test", "icon/TitleImage.png") {
			protected void buildItems() {
			}

			protected void activateItem(Component2 item) {
			}

			protected void deactivateItem(Component2 item) {
			}
		});
		File apps = tmp.resolve("apps").toFile();
		apps.mkdirs();
		File old = new File(apps, "launcher_3.desktop");
		// The old file differs in file name, Name line and launcher path, so each of them has to
		// change.
		Files.write(old.toPath(), "[Desktop Entry]\nType=Application\nName=Launcher 3\nExec=/bin/sh \"/opt/old/launcher\"\n".getBytes());
		// The display name decides the new file name and the Name line. bin/Acme_Modeling is
		// resolved under the install directory for Exec.
		DesktopEntry entry = new DesktopEntry("jaltator_launcher", "Acme Modeling 11.0", "bin/Acme_Modeling", null);
		// setFile ties the entry to the existing file that gets renamed.
		entry.setFile(old);

		ShortcutUtil.updateShortcuts(new DesktopEntry[] { entry });

		File renamed = new File(apps, "Acme Modeling 11.0.desktop");
		String text = new String(Files.readAllBytes(renamed.toPath()));
		assertTrue(text.contains("Name=Acme Modeling 11.0\n"), text);
		// Exec keeps the /bin/sh prefix and the quotes, with the canonical install path joined to
		// the launcher's relative path.
		assertTrue(text.contains("Exec=/bin/sh \"" + install.getCanonicalPath() + "/bin/Acme_Modeling\""), text);
		// The entry itself now points at the renamed file.
		assertTrue(entry.getFilePath().endsWith("Acme Modeling 11.0.desktop"));
	}
}

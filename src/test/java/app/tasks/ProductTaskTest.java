/*
 * Runs a product task for an item against a temporary install folder. It checks that the item's
 * plugin jar is copied into the install path chosen for the item and is recorded as the last
 * installed file.
 */
package app.tasks;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.install.InstalledFile;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.progress.ProgressPanel;
import app.sde.SdeEcEdition;

public class ProductTaskTest {

	@Test
	void redeploysTheItemIntoItsFolder(@TempDir File tmp) throws Exception {
		File install = new File(tmp, "install");
		File ide = new File(tmp, "eclipse");
		new File(install, "sde/sdeec/plugins").mkdirs();
		// The source file under the install folder that the task is expected to deploy to
		// plugins/sde.jar under the item's path.
		Files.write(new File(install, "sde/sdeec/plugins/sde.jar").toPath(), "new".getBytes());
		InstallManager.getInstance().setService(new DirectoryInstallService(install));
		SdeEcEdition item = new SdeEcEdition();
		item.getState().setInstallPath(ide.getPath());
		new ProductTask(item, new ProgressPanel()).run();
		assertEquals("new", new String(Files.readAllBytes(new File(ide, "plugins/sde.jar").toPath())));
		InstalledFile[] recorded = item.getState().getInstalledFiles();
		// The recorded target is the absolute path of the destination file.
		assertEquals(new File(ide, "plugins/sde.jar").getAbsolutePath(), recorded[recorded.length - 1].getToPath());
	}
}

package app.changes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;

public class UpdateDispatcherTest {

	@Test
	void aPendingFileIsModifiedWhenTheInstallationHasItElseAdded(@TempDir File dir) throws Exception {
		new File(dir, "lib").mkdirs();
		Files.write(new File(dir, "lib/a.txt").toPath(), "old".getBytes());
		Files.write(new File(dir, "autoupdate.properties").toPath(), ("update=2\nupdate.0.name=lib/a.txt\nupdate.0.path=/dl/a.txt\n"
				+ "update.1.name=lib/c.txt\nupdate.1.path=/dl/c.txt\nremove=1\nremove.0.name=gone.txt\n").getBytes());
		InstallManager.getInstance().setService(new DirectoryInstallService(dir));
		UpdateChanges changes = UpdateDispatcher.getInstance();
		assertEquals("lib/c.txt", changes.getAddedFiles()[0].getName());
		assertEquals(new File("/dl/c.txt"), changes.getAddedFiles()[0].getLocation());
		assertEquals("lib/a.txt", changes.getModifiedFiles()[0].getName());
		assertEquals("gone.txt", changes.getRemovedFiles()[0].getName());
	}
}

/*
 * Verifies what UpdateDispatcher reports after an update session reads a pending update list from
 * autoupdate.properties. Each listed file comes back as added, with the site's hash and date and
 * the download path from the list. Only the file the user edited counts as modified. The product
 * and site trees are built with the UpdateInstallerTest helpers before the installer is
 * constructed.
 */
package app.changes;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.files.FileEntry;
import app.installer4.UpdateInstaller;
import app.installer4.UpdateInstallerTest;
import platform.installer.update.FileHasher;

public class UpdateDispatcherTest {

	@Test
	void pendingFilesCarryTheUpdatesEntryAndOnlyUserChangedOnesAreModified(@TempDir File tmp) throws Exception {
		File product = new File(tmp, "product");
		File site = new File(tmp, "site");
		File newA = UpdateInstallerTest.write(site, "lib/a.txt", "new");
		UpdateInstallerTest.describe(site, "20100202", newA, UpdateInstallerTest.write(site, "lib/c.txt", "added"),
				UpdateInstallerTest.write(site, "b.txt", "new b"));
		UpdateInstallerTest.describe(product, "20100101", UpdateInstallerTest.write(product, "lib/a.txt", "old"),
				UpdateInstallerTest.write(product, "b.txt", "old b"));
		// Overwrites b.txt after the product was described, which makes it the one file the user
		// has changed locally.
		UpdateInstallerTest.write(product, "b.txt", "changed by the user");
		// Lists three pending files, numbered 0 to 2, each with a download path under /dl, and no
		// removals. The xml key points at the site's installation description.
		Files.write(new File(product, "autoupdate.properties").toPath(), ("xml=" + new File(site, "resources/vpproductinstallation.xml")
				+ "\nupdate=3\nupdate.0.name=lib/a.txt\nupdate.0.path=/dl/0.tmp\nupdate.1.name=lib/c.txt\nupdate.1.path=/dl/1.tmp\n"
				+ "update.2.name=b.txt\nupdate.2.path=/dl/2.tmp\nremove=0\n").getBytes());
		// an update session, without a server, that takes the pending update's list
		new UpdateInstaller(new String[] { "-process", "-q", "-local=" + new File(tmp, "none"), "-directory=" + product },
				false, null, null);

		// Read after the installer's constructor has run, so the dispatcher reflects that
		// session's pending list.
		UpdateChanges changes = UpdateDispatcher.getInstance();
		FileEntry a = changes.getAddedFiles()[0];
		assertEquals("lib/a.txt", a.getPath());
		assertEquals(FileHasher.computeMd5(newA), a.getMd5());
		assertEquals(newA.lastModified(), a.getDate());
		// The location is the path given by update.0.path, not the file in the site tree.
		assertEquals(new File("/dl/0.tmp"), a.getLocation());
		assertEquals("lib/c.txt", changes.getAddedFiles()[1].getPath());
		// lib/a.txt was not edited locally, so b.txt is the only one of the three pending files
		// counted as modified.
		assertEquals(1, changes.getModifiedFiles().length);
		assertEquals("b.txt", changes.getModifiedFiles()[0].getPath());
	}
}

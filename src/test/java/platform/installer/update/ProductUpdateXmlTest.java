/*
 * Checks that synchronizeFiles gives each file a status by comparing local MD5 sums with the old
 * and new file lists, and sorts the entries into added, modified and removed lists. Also checks
 * that compareVersion orders versions by number, and that a missing installation file gives
 * product info with no build and no file list.
 */
package platform.installer.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.files.FileEntry;
import app.installer4.UpdateInstaller;

class ProductUpdateXmlTest {

	/**
	 * Writes the text and returns its MD5, so an entry can be made to match or differ from the
	 * file on disk.
	 */
	private static String local(File dir, String path, String text) throws Exception {
		File file = new File(dir, path);
		Files.write(file.toPath(), text.getBytes());
		return FileHasher.computeMd5(file);
	}

	private static FileEntry entry(String path, String md5) {
		return new FileEntry(path, path, md5, 1, 1, false);
	}

	@Test
	void synchronizeFilesMarksEachStatus(@TempDir File dir) throws Exception {
		// an update session without a server: the update stops before changing anything
		new UpdateInstaller(new String[] { "-process", "-q", "-local=" + new File(dir, "none"), "-directory=" + dir },
				false, null, null);
		// same.txt matches in both lists. upd.txt is unchanged locally and has a new hash.
		// mine.txt and del.txt were edited locally, and only mine.txt stays in the new list.
		// add.txt is new.
		String same = local(dir, "same.txt", "same");
		String old = local(dir, "upd.txt", "old");
		local(dir, "mine.txt", "edited");
		local(dir, "del.txt", "edited");
		FileEntry[] before = { entry("same.txt", same), entry("upd.txt", old), entry("mine.txt", old),
				entry("del.txt", old) };
		FileEntry[] after = { entry("same.txt", same), entry("upd.txt", "n1"), entry("mine.txt", "n2"),
				entry("add.txt", "n3") };
		List<String> seen = new ArrayList<String>();
		List<Object> added = new ArrayList<Object>(), modified = new ArrayList<Object>(), removed = new ArrayList<Object>();
		assertTrue(ProductUpdateXml.synchronizeFiles(null, before, after, added, modified, removed, dir.getPath(), true,
				new DefaultSyncListener() {
					public boolean onSyncFile(FileEntry entry, File localFile, int status) {
						seen.add(entry.getPath() + ":" + status);
						return true;
					}
				}, false, true));
		// containsAll ignores order and extra calls; the new file and the file changed only in the
		// new list share status 1 and both land in added.
		assertTrue(seen.containsAll(List.of("same.txt:7", "upd.txt:1", "mine.txt:2", "add.txt:1", "del.txt:4")), seen.toString());
		assertEquals(List.of(after[1], after[3]), added);
		assertEquals(List.of(after[2]), modified);
		assertEquals(List.of(before[3]), removed);
	}

	@Test
	void compareVersionReadsVersionsAsNumbers() {
		// 9.2 ranks below 10.0, so the parts are compared as numbers, not text; a null version
		// ranks below any other.
		assertEquals(-1, ProductUpdateXml.compareVersion("9.2", "10.0"));
		assertEquals(0, ProductUpdateXml.compareVersion("10", "10.0"));
		assertEquals(1, ProductUpdateXml.compareVersion("10.0", null));
	}

	@Test
	void aMissingInstallationFileGivesEmptyInfoAndNoFileList(@TempDir File dir) {
		File none = new File(dir, "none.xml");
		assertNull(ProductUpdateXml.readProductInfo(none).getBuild());
		assertNull(ProductUpdateXml.readFileList(none));
	}
}

/*
 * Checks that FileWriteChecker accepts an existing writable folder and rejects a folder or a file
 * whose path runs through a plain file, because such a path can never be created.
 */
package app.favorites;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class FileWriteCheckerTest {
	@TempDir
	File dir;

	@Test
	void aFolderThatCannotBeMadeIsReportedNotWritable() throws Exception {
		assertTrue(FileWriteChecker.checkFolderWritable(dir, false, null, FileWriteChecker.MODE_SILENT));
		File file = new File(dir, "plain.txt");
		file.createNewFile();
		// a folder below a plain file cannot be created, even by root
		assertFalse(FileWriteChecker.checkFolderWritable(new File(file, "sub"), false, null, FileWriteChecker.MODE_SILENT));
		// The same path trick makes the file check fail too.
		assertFalse(FileWriteChecker.checkFileWritable(new File(file, "out.txt"), false, null));
	}
}

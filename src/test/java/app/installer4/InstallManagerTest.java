/*
 * Exercises the shared install manager's file operations against a temporary folder served by a
 * directory install service, and checks each result by reading the files back directly. The single
 * test chains the operations: files written in early steps feed the copy, move and delete steps
 * later, so the order of the steps matters.
 */
package app.installer4;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Files;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.xml2.XmlDocumentLoader;

class InstallManagerTest {

	/**
	 * Reads the whole file with the platform default charset; the tests compare only ASCII text,
	 * so the charset does not change the result.
	 */
	private static String read(File file) throws Exception {
		return new String(Files.readAllBytes(file.toPath()));
	}

	@Test
	void fileOperationsRunThroughTheDirectoryService(@TempDir File dir) throws Exception {
		InstallManager manager = InstallManager.getInstance();
		// The manager is a singleton, so this service stays in place for any later test in the
		// same JVM that does not set its own.
		manager.setService(new DirectoryInstallService(dir));
		assertEquals(dir, manager.getInstallationDirectory());

		File deep = new File(dir, "a/b");
		assertTrue(manager.mkdirs(deep)); // makes the directories
		assertTrue(deep.isDirectory());
		File resources = new File(dir, "resources");
		assertTrue(manager.mkdir(resources)); // makes one directory
		assertTrue(resources.isDirectory());

		File file = new File(deep, "f.txt");
		manager.writeBytes("ab".getBytes(), file);
		manager.writeBytesWithFlag("cd".getBytes(), file, true);
		manager.appendLine("line", file.getAbsolutePath());
		// The three writes land in order in one file: "ab" from the plain write, then "cd" added
		// because the flag is true, then "line" plus a newline, giving "abcdline\n".
		assertEquals("abcdline\n", read(file));

		File streamed = new File(dir, "s.txt");
		manager.writeStream(new ByteArrayInputStream("stream".getBytes()), streamed);
		assertEquals("stream", read(streamed));
		File written = new File(dir, "w.txt");
		manager.writeFile(streamed, written);
		assertEquals("stream", read(written));

		// Folder c does not exist yet, so this assertion also requires copyFile to create missing
		// parent folders.
		File copy = new File(dir, "c/copy.txt");
		assertTrue(manager.copyFile(file, copy));
		assertEquals("abcdline\n", read(copy));
		File moved = new File(dir, "moved.txt");
		manager.moveFile(copy, moved);
		assertFalse(copy.exists());
		assertEquals("abcdline\n", read(moved));
		assertTrue(manager.isWritable(moved));

		Properties properties = new Properties();
		properties.setProperty("key", "value");
		File propertiesFile = new File(dir, "p.properties");
		manager.writeProperties(properties, propertiesFile);
		Properties loaded = new Properties();
		try (FileInputStream in = new FileInputStream(propertiesFile)) {
			loaded.load(in);
		}
		assertEquals("value", loaded.getProperty("key"));

		XmlDocumentLoader template = new XmlDocumentLoader();
		template.loadDocument("<product name=\"x\"/>");
		File xml = new File(dir, "t.xml");
		// The template comes from an XML string loaded in memory, and the check uses contains so
		// that any header written before the element is allowed.
		assertTrue(manager.writeTemplate(template, xml, true));
		assertTrue(read(xml).contains("<product name=\"x\""));

		assertTrue(manager.deleteFile(moved)); // deletes the file
		assertFalse(moved.exists());
		assertTrue(manager.deleteFile(file));
		assertFalse(file.exists());
	}

}

/*
 * Points the logger at a file in a temporary folder, logs one message, and checks that the file
 * text contains it. The log path is static, so it stays set for later tests in the same JVM.
 */
package app.jvm;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LoggerTest {
	@Test
	void writesMessageIntoLogFile(@TempDir File dir) throws Exception {
		File log = new File(dir, "vp.log");
		Logger.setLogPath(log.getAbsolutePath());
		Logger.logMessage("hello log");
		assertTrue(Files.readString(log.toPath()).contains("hello log"));
	}
}

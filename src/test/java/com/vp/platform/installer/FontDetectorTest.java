/*
 * Runs FontDetector in a separate JVM through the execution manager, passing one font name, and
 * collects its standard output lines. For each font it checks, it must print a start line "S:name"
 * followed by a matching "E:name". The named font must never appear.
 */
package com.vp.platform.installer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import app.exec.ExecuteManager;
import app.exec.ExecutionContext;
import app.exec.JavaExecution;

class FontDetectorTest {

	@Test
	void printsAStartAndEndLineForEachFontNotSkipped() throws Exception {
		final List<String> lines = new ArrayList<String>();
		JavaExecution java = ExecuteManager.getInstance().createJavaExecutionDefault();
		// The child JVM's class path is the location FontDetector was loaded from.
		java.setClasspath(new String[] { new File(FontDetector.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath() });
		java.setMainClass(FontDetector.class);
		java.setArguments(new String[] { "Dialog" });
		java.setObserver(new ExecutionContext() {
			public void onOutput(String line) {
				lines.add(line);
			}

			public void onError(String line) {
			}
		});

		assertTrue(java.execute(true));

		assertEquals(0, java.getProcess().exitValue());
		assertTrue(lines.size() >= 2);
		assertTrue(lines.get(0).startsWith("S:"));
		// The second line must end the same font that the first line started.
		assertEquals("E:" + lines.get(0).substring(2), lines.get(1));
		assertFalse(lines.contains("S:Dialog"));
		// Two lines per font, for every counted font but the skipped one: for example, 10 fonts
		// give 18 lines.
		assertEquals(2 * (FontDetector.evaluateFontCount() - 1), lines.size());
	}

}

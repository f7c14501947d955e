/*
 * Checks that preparing the license server leaves an existing port setting file untouched when no
 * mode is set.
 */
package com.vp.platform.installer.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.install4j.runtime.installer.HostContext;

class PrepareServerActionTest {
	@TempDir
	File dir;

	@Test
	void keepsThePreviousPortWhenNoModeIsSet() throws Exception {
		File setting = new File(dir, "server/bin/SuiteInstaller.LicenseServer.server.PortSetting");
		setting.getParentFile().mkdirs();
		// Seven lines: the port first, then other values, two of them blank.
		Files.write(setting.toPath(), Arrays.asList("18681", "admin@localhost", "", "localhost", "25", "mailer", ""));

		assertTrue(new PrepareServerAction().install(new HostContext(new File(dir, "installer/installer"), new File(dir, "server"), true)));

		// Every line, the blank ones included, must come back unchanged and in the same order.
		assertEquals(Arrays.asList("18681", "admin@localhost", "", "localhost", "25", "mailer", ""), Files.readAllLines(setting.toPath()));
	}
}

/*
 * Installs through PostInstallActionTest.install, then uninstalls from the suite folder. Checks
 * that the product registry file is deleted and the suite path is dropped from the suite registry
 * in the redirected home.
 */
package com.vp.platform.installer.action;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import com.install4j.runtime.installer.HostContext;

class UninstallActionTest {
	@TempDir
	File dir;

	@Test
	@Timeout(120)
	void unregistersTheInstalledProducts() throws Exception {
		PostInstallActionTest.install(dir);
		File products = new File(dir, "suite/resources/.product_installation.xml");
		// Checking that the file exists first shows that the later assertion proves a deletion.
		assertTrue(products.exists());

		// Uninstall is given only the suite folder, with a null installer file.
		assertTrue(new UninstallAction().uninstall(new HostContext(null, new File(dir, "suite"), true)));

		assertFalse(products.exists());
		String suites = Files.readString(new File(dir, "home/.config/ModelStudio/.vpsuite_installation.xml").toPath());
		assertFalse(suites.contains(new File(dir, "suite").getPath()), suites);
	}
}

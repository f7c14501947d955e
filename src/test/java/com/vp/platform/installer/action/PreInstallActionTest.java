/*
 * Checks the pre-install action against a fresh temporary layout. Without install_config.xml it
 * cancels. With one, it activates the product with the edition as its label and the suite folder
 * as its install path, and it sets the program group variable.
 */
package com.vp.platform.installer.action;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.install4j.api.context.UserCanceledException;
import com.install4j.runtime.installer.HostContext;

import app.component.Component2;
import app.installer4.InstallManager;

class PreInstallActionTest {
	@TempDir
	File dir;

	HostContext context;

	@BeforeEach
	void setUp() {
		// Runs before each test: user.home is redirected, and the installer folder is created for
		// the context's installer file, with the suite as the install directory.
		System.setProperty("user.home", new File(dir, "home").getPath());
		new File(dir, "installer").mkdirs();
		context = new HostContext(new File(dir, "installer/installer"), new File(dir, "suite"), true);
	}

	@Test
	void rejectsTheInstallationWithoutInstallConfig() {
		// A missing config surfaces as UserCanceledException rather than a false return.
		assertThrows(UserCanceledException.class, () -> new PreInstallAction().install(context));
	}

	@Test
	void selectsEditionAndInstallPathFromInstallConfig() throws Exception {
		Files.writeString(new File(dir, "installer/install_config.xml").toPath(),
				"<Install edition=\"professional\" programGroup=\"Modeling\"/>");

		assertTrue(new PreInstallAction().install(context));

		Component2 product = InstallManager.getInstance().getMode().toItemArray()[0];
		assertEquals("jaltator", product.getId());
		assertTrue(product.getState().getActive());
		// The lowercase "professional" in the config comes back as the label "Professional".
		assertEquals("Professional", product.getState().getLabel());
		// The install path is the absolute form of the suite folder given to the context.
		assertEquals(new File(dir, "suite").getAbsolutePath(), product.getState().getInstallPath());
		assertEquals("Modeling", context.getVariable("sys.programGroupName"));
	}
}

/*
 * Builds path panels for the IDE items of a JaltaTorInstaller Enterprise run set up on a temp
 * installation; PathPanelTest and IdeConfigPageTest use it too. The test here checks that
 * validating a NetBeansIntegration home rewrites its netbeans.conf to raise the heap option and
 * leaves the other options and lines untouched.
 */
package app.ide.setup;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.component.Component2;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import app.installer5.JaltaTorInstaller;
import jaltator.integration.NetBeansIntegration;

class NetBeansPanelTest {

	@TempDir
	File tmp;

	static void write(File file, String text) throws Exception {
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes());
	}

	/** The page of the given item in a JaltaTorInstaller run from a hand-made installation. */
	static PathPanel panelOf(File tmp, Class type) throws Exception {
		// user.home is redirected into tmp and is not restored afterwards.
		System.setProperty("user.home", new File(tmp, "home").getPath());
		File install = new File(tmp, "install");
		write(new File(install, "resources/vpproductinstallation.xml"), "<installation/>");
		InstallManager.getInstance().setService(new DirectoryInstallService(install));
		JaltaTorInstaller mode = new JaltaTorInstaller("Enterprise");
		InstallManager.getInstance().setMode(mode);
		// Only the first item of the given type is made active and viewed; null is returned when
		// none matches, and callers use the result without a check.
		for (Component2 item : mode.toItemArray()) {
			if (type.isInstance(item)) {
				item.getState().setActive(true);
				// The view is cast to PathPanel, so the item's view has to be one.
				return (PathPanel) mode.createView(item);
			}
		}
		return null;
	}

	@Test
	void raisesTheMaximumHeapOfNetBeans50() throws Exception {
		File home = new File(tmp, "netbeans");
		File conf = new File(home, "etc/netbeans.conf");
		// Example: -J-Xmx128m inside the quoted option string has to become -J-Xmx512m, with
		// -J-Xms32m and -J-Dfoo=1 kept in place.
		write(conf, "netbeans_jdkhome=/opt/jdk\nnetbeans_default_options=\"-J-Xms32m -J-Xmx128m -J-Dfoo=1\"\n");
		write(new File(home, "bin/netbeans"), "#!/bin/sh\n");
		// The launcher script and the nb5.0 folder make the folder look like a home of the version
		// the test name refers to.
		new File(home, "nb5.0").mkdirs();

		PathPanel panel = panelOf(tmp, NetBeansIntegration.class);
		panel.getPathField().setPath(home.getPath());
		// The rewrite happens during validate; no other call comes before the file is read back.
		assertTrue(panel.validate(new String[2], new Component[1]));

		String text = new String(Files.readAllBytes(conf.toPath()));
		assertTrue(text.contains("netbeans_default_options=\"-J-Xms32m -J-Xmx512m -J-Dfoo=1\""), text);
		assertTrue(text.contains("netbeans_jdkhome=/opt/jdk"));
	}
}

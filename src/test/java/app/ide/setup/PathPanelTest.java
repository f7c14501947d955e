/*
 * Checks two refusals in PathPanel validation: a folder with none of the IDE's files, and an IDE
 * home whose marker file names another installation. Messages come back in a two-slot array; the
 * first test reads the first slot and the second test reads the second.
 */
package app.ide.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.io.File;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import jaltator.integration.EclipseIntegration;
import jaltator.integration.IntelliJIntegration;

class PathPanelTest {

	@TempDir
	File tmp;

	@Test
	void refusesAFolderThatIsNoIdeHome() throws Exception {
		PathPanel panel = NetBeansPanelTest.panelOf(tmp, IntelliJIntegration.class);
		panel.getPathField().setPath(tmp.getPath());
		String[] messages = new String[2];

		assertFalse(panel.validate(messages, new Component[1]));
		assertEquals("Invalid Path", messages[0]);
	}

	@Test
	void refusesAnIdeHomeHoldingTheIntegrationOfAnotherSuite() throws Exception {
		File eclipse = new File(tmp, "eclipse");
		NetBeansPanelTest.write(new File(eclipse, "plugins/org.eclipse.jdt.core.jar"), "jdt");
		PathPanel panel = NetBeansPanelTest.panelOf(tmp, EclipseIntegration.class);
		panel.getPathField().setPath(eclipse.getPath());
		// The same home passes before the marker exists, so the later refusal comes from the
		// marker alone.
		assertTrue(panel.validate(new String[2], new Component[1]));

		// The suite path in the marker differs from the temp installation, and the refusal message
		// has to quote it.
		NetBeansPanelTest.write(new File(eclipse, "sde/.vpsuite_installation.properties"),
				"suite=/opt/other-suite\nid=jaltator_integration_ec\nname=VP-UML\nversion=11.0\n");
		String[] messages = new String[2];
		assertFalse(panel.validate(messages, new Component[1]));
		assertTrue(messages[1].contains("/opt/other-suite"), messages[1]);
	}
}

/*
 * Checks that IdeConfigPage, as the only screen and step of a wizard, shows the path panel of the
 * active IDE item when entered and, on Next, stores the typed home in that item's product state.
 * The page's calls run on the event thread, as the wizard would make them.
 */
package app.ide.setup;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import app.install.ProductState;
import app.screen.Screen;
import app.screen.WizardFlow;
import app.steps.SequentialStepController;
import app.steps.Step;
import jaltator.integration.EclipseIntegration;

class IdeConfigPageTest {

	@TempDir
	File tmp;

	@Test
	@Timeout(60)
	void showsThePageOfTheChosenItemAndAppliesTheIdeHome() throws Exception {
		File eclipse = new File(tmp, "eclipse");
		NetBeansPanelTest.write(new File(eclipse, "plugins/org.eclipse.jdt.core.jar"), "jdt");
		PathPanel panel = NetBeansPanelTest.panelOf(tmp, EclipseIntegration.class);
		new File(tmp, "install/resources/vpproductinstallation.xml").delete(); // a new installation
		IdeConfigPage page = new IdeConfigPage();
		// The flow object is not kept; the test needs only what constructing it with the page
		// does.
		new WizardFlow(new Screen[] { page }, new SequentialStepController(new Step[] { page }));

		SwingUtilities.invokeAndWait(page::onEnter);
		// onEnter places the item's panel directly inside the page's component.
		assertSame(page.getComponent(), panel.getComponent().getParent());
		panel.getPathField().setPath(eclipse.getPath());
		boolean[] next = new boolean[1];
		SwingUtilities.invokeAndWait(() -> next[0] = page.onNext());

		assertTrue(next[0]);
		ProductState state = panel.getProduct();
		assertEquals(eclipse.getPath(), state.getInstallPath());
	}
}

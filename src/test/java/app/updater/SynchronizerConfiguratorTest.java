/*
 * Drives the synchronizer configuration wizard from start to finish. The installer is started in
 * configuration mode on a temporary directory. The first two text fields found are filled with a
 * server URL and a mirror folder, and the wizard is clicked through. The settings store is then
 * polled until the saved values appear.
 */
package app.updater;

import static app.collapsible.UpdateWindowTest.click;
import static app.collapsible.UpdateWindowTest.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.edition2.SynchronizerSettingsStore;
import app.installer4.UpdateInstaller;
import app.update2.SynchronizerSettings;

public class SynchronizerConfiguratorTest {

	@Test
	void savesTheServerUrlAndTheFolder(@TempDir File tmp) throws Exception {
		File mirror = new File(tmp, "mirror");
		new File(tmp, "updatesynchronizer").mkdirs();
		new UpdateInstaller(new String[] { "-process", "-configuration", "-directory=" + tmp }, false, null, null);
		List<JTextField> fields = new ArrayList<JTextField>();
		// The predicate adds each new field once and accepts only when two distinct fields are
		// held, so the search goes on until both exist.
		find(JTextField.class, x -> (fields.contains(x) || fields.add(x)) && fields.size() == 2);
		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText("http://127.0.0.1:8080/update/");
			fields.get(1).setText(mirror.getPath());
		});
		click("Next >");
		click("Finish");
		SynchronizerSettings saved = null;
		// Up to 50 loads 100 ms apart, about five seconds, give saving time to complete after
		// Finish is clicked.
		for (int i = 0; i < 50 && (saved == null || saved.getDirectory() == null); i++, Thread.sleep(100)) {
			saved = SynchronizerSettingsStore.loadSettings();
		}
		assertEquals("http://127.0.0.1:8080/update/", saved.getServer());
		// The stored directory must equal the canonical form of the path typed into the second
		// field.
		assertEquals(mirror.getCanonicalPath(), saved.getDirectory());
	}
}

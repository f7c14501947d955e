/*
 * Starts the LicenseServerInstaller wizard, fills in a port and a key file on its first page, and
 * checks that Next writes the port to a setting file in the installation's bin folder and copies
 * the key file there. The two text fields are told apart by their column counts, 8 for the port
 * and 30 for the key path.
 */
package app.installer3;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.awt.Frame;
import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;
import p.ui.ComponentFinder;

class LicenseServerInstallerTest {
	@TempDir
	File dir;

	@Test
	@Timeout(60)
	void pageWritesThePortSetting() throws Exception {
		File keys = new File(dir, "floatinglicense.keys");
		Files.writeString(keys.toPath(), "keys");
		String port;
		// Binding port 0 lets the system pick a free port; the socket is closed right away, so the
		// number is only likely to stay free.
		try (ServerSocket s = new ServerSocket(0)) {
			port = String.valueOf(s.getLocalPort());
		}

		LicenseServerInstaller.main(new String[0]);
		InstallManager.getInstance().setService(new DirectoryInstallService(dir));
		ComponentFinder.waitFor(JTextField.class);
		Frame frame = Frame.getFrames()[Frame.getFrames().length - 1];
		SwingUtilities.invokeAndWait(() -> {
			ComponentFinder.find(frame, JTextField.class, f -> f.getColumns() == 8).setText(port);
			ComponentFinder.find(frame, JTextField.class, f -> f.getColumns() == 30).setText(keys.getPath());
			// All three steps run in one event call and the checks follow with no wait, so both
			// files have to be written by the time the click returns.
			ComponentFinder.button(frame, "Next >").doClick();
		});

		File bin = new File(dir, "bin");
		assertEquals(port, Files.readAllLines(new File(bin, "SuiteInstaller.LicenseServer.server.PortSetting").toPath()).get(0));
		assertEquals("keys", Files.readString(new File(bin, "floatinglicense.keys").toPath()));
	}
}

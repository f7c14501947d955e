/*
 * Runs the license server configuration against a temporary install folder and checks the files it
 * writes. These are a seven-line port setting file that ends in the encoded password, and a keys
 * file whose previous copy is kept as a numbered backup. A fresh config then loads the saved
 * settings back.
 */
package app.installer5;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.codec.Codec;
import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;

class LicenseServerConfigTest {
	@TempDir
	Path tmp;

	@Test
	void writesPortSettingAndBacksUpKeys() throws Exception {
		File install = tmp.resolve("fls").toFile();
		File bin = new File(install, "bin");
		bin.mkdirs();
		Files.writeString(new File(bin, "floatinglicense.keys").toPath(), "old keys");
		File keys = tmp.resolve("floatinglicense.keys").toFile();
		Files.writeString(keys.toPath(), "new keys");
		InstallManager.getInstance().setService(new DirectoryInstallService(install));
		LicenseServerConfig config = new LicenseServerConfig();
		// The config is registered as the manager's mode before install runs.
		InstallManager.getInstance().setMode(config);
		config.setConfig("admin@localhost", "", "localhost", "25", "mailer", "secret");
		// Points the first item at the new keys file outside the install folder; install copies
		// that file into bin.
		config.toItemArray()[0].getState().setTargetDir(keys);

		config.install();

		List<String> lines = Files.readAllLines(new File(bin, "SuiteInstaller.LicenseServer.server.PortSetting").toPath());
		// The password is stored as its codec encoding, not as the plain text.
		assertEquals(Arrays.asList("1998", "admin@localhost", "", "localhost", "25", "mailer", Codec.encode("secret".getBytes())), lines);
		assertEquals("old keys", Files.readString(new File(bin, "floatinglicense_backup1.keys").toPath()));
		assertEquals("new keys", Files.readString(new File(bin, "floatinglicense.keys").toPath()));

		LicenseServerConfig restored = new LicenseServerConfig();
		restored.loadConfig();
		assertEquals("1998", restored.getFrameImage());
		assertEquals("mailer", restored.getMailServerUser());
	}
}

package app.licensing;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.by.LicenseDirectory;

class ConnectionSettingsLoaderTest {
	@Test
	void readsServerFromUserLicenceFolder(@TempDir File home) throws Exception {
		String oldHome = System.getProperty("user.home");
		System.setProperty("user.home", home.getAbsolutePath());
		try {
			File config = LicenseDirectory.resolve("floatinglicense.config");
			config.getParentFile().mkdirs();
			Files.writeString(config.toPath(),
					"<LicenseServer><Server protocol=\"http://\" host=\"127.0.0.1\" port=\"1998\" accessCode=\"\"/></LicenseServer>");
			LicenseConnection c = ConnectionSettingsLoader.loadConnectionSettings(true);
			assertEquals("127.0.0.1", c.server.getHost());
			assertEquals("1998", c.server.getPort());
		} finally {
			System.setProperty("user.home", oldHome);
		}
	}
}

/*
 * Runs the server setup in local mode against a temporary install folder, then checks what it
 * wrote. The repository path must be in the web app properties and the two port values in
 * bin/port.properties. The license key file must be swapped: the old one is renamed with .bak and
 * the new one is copied in under its own name.
 */
package app.installer5;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import app.installer4.DirectoryInstallService;
import app.installer4.InstallManager;

class TeamworkServerSetupTest {
	@TempDir
	Path tmp;

	@Test
	void writesRepositoryPortsAndKey() throws Exception {
		File install = tmp.resolve("teamwork").toFile();
		File webInf = new File(install, "jetty/webapps/vpteamwork/WEB-INF");
		webInf.mkdirs();
		Files.writeString(new File(webInf, "old.zvpl").toPath(), "old key");
		File key = tmp.resolve("new.zvpl").toFile();
		Files.writeString(key.toPath(), "new key");
		InstallManager.getInstance().setService(new DirectoryInstallService(install));
		TeamworkServerSetup setup = new TeamworkServerSetup();
		InstallManager.getInstance().setMode(setup);
		setup.setPort(TeamworkServerSetup.MODE_LOCAL);
		// The setters are used as they are named: the value given to setFrameImage is read back as
		// port, and the one given to setTitleImage as stopPort.
		setup.setFrameImage("2999");
		setup.setTitleImage("8089");
		setup.setRepositoryPath(tmp.resolve("repo").toString());
		// The new key lives outside the install folder, so install must copy it into WEB-INF.
		setup.toItemArray()[0].getState().setTargetDir(key);

		setup.install();

		assertEquals(tmp.resolve("repo").toString(), load(new File(webInf, "VPTeamwork.properties")).getProperty("repository"));
		Properties ports = load(new File(install, "bin/port.properties"));
		assertEquals("2999", ports.getProperty("port"));
		assertEquals("8089", ports.getProperty("stopPort"));
		assertEquals("old key", Files.readString(new File(webInf, "old.zvpl.bak").toPath()));
		assertEquals("new key", Files.readString(new File(webInf, "new.zvpl").toPath()));
		assertTrue(!new File(webInf, "old.zvpl").exists());
	}

	/**
	 * FileReader uses the default charset; the values checked are plain ASCII.
	 */
	private static Properties load(File file) throws Exception {
		Properties p = new Properties();
		try (FileReader in = new FileReader(file)) {
			p.load(in);
		}
		return p;
	}
}

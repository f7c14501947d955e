package app.ide;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;

import app.component.Component2;
import app.installer4.InstallManager;
import app.jvm.Logger;
import app.jvm.SystemExec;

/**
 * A NetBeans installation. Versions are coded 'a' (3.6) to 'n' (7.x).
 */
public class NetBeansInstaller extends DbvaTarget {
	private static final String[] VERSIONS = { "3.6", "4.0", "4.1", "5.0", "5.5", "6.0", "6.1", "6.5", "6.7", "6.8", "6.9" };
	private static final String CLUSTER = "vpsdenb";

	public String getName() {
		return "NetBeans";
	}

	public String getDefaultPath() {
		return SystemExec.isWindows() ? "C:\\Program Files\\NetBeans" : userPath("netbeans");
	}

	public String getExample() {
		return SystemExec.isWindows() ? "C:\\Program Files\\NetBeans 6.9" : "/opt/netbeans-6.9";
	}

	public boolean isValidHome(File home) {
		return new File(new File(home, "etc"), "netbeans.conf").isFile() || new File(new File(home, "bin"), "netbeans").isFile();
	}

	/** The version code read from the nbX.Y cluster folder; 'n' for a 7.x installation without one. */
	public static char detectVersion(File home) {
		for (int i = VERSIONS.length - 1; i >= 0; i--) {
			if (new File(home, "nb" + VERSIONS[i]).isDirectory()) {
				return (char) ('a' + i);
			}
		}
		return new File(home, "nb").isDirectory() ? 'n' : 'b';
	}

	/** Copies the help jar of the installation into the module folder of the IDE. */
	public static void installHelp(String home, String dir, String jar, Component2 item) {
		File source = new File(new File(InstallManager.getInstance().getInstallationDirectory(), "resources"), jar);
		File target = new File(new File(new File(home, dir), "docs"), jar);
		try {
			if (source.exists()) {
				target.getParentFile().mkdirs();
				Files.copy(source.toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
				item.getState().recordInstalledFile(target);
			}
		} catch (Exception e) {
			Logger.logWarningException(e);
		}
	}

	/** Registers the plug-in module cluster in etc/netbeans.clusters. */
	public static void installModuleFiles(String home) {
		File clusters = new File(new File(home, "etc"), "netbeans.clusters");
		try {
			if (clusters.exists() && !new String(Files.readAllBytes(clusters.toPath())).contains(CLUSTER)) {
				FileWriter out = new FileWriter(clusters, true);
				try {
					out.write(System.getProperty("line.separator") + CLUSTER + System.getProperty("line.separator"));
				} finally {
					out.close();
				}
			}
		} catch (Exception e) {
			Logger.logWarningException(e);
		}
	}
}

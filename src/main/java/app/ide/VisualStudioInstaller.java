package app.ide;

import java.io.File;

import app.installer4.InstallManager;
import app.jvm.Logger;
import app.jvm.SystemExec;

/**
 * The Visual Studio installations of this machine (.NET 2003 to 2013), found through the
 * VSxxCOMNTOOLS variables each version sets.
 */
public class VisualStudioInstaller extends DbvaTarget {
	private static final String[] TOOLS = { "VS71COMNTOOLS", "VS80COMNTOOLS", "VS90COMNTOOLS", "VS100COMNTOOLS", "VS110COMNTOOLS", "VS120COMNTOOLS" };
	private static final String[] SETUP_DIRS = { "sdevs", "sdevs2005", "sdevs2008", "sdevs2010", "sdevs2012", "sdevs2013" };

	private final String[] paths = new String[TOOLS.length];

	public VisualStudioInstaller() {
		detectInstallations();
	}

	public String getName() {
		return "Visual Studio";
	}

	public String getDefaultPath() {
		return getVs2013Path() != null ? getVs2013Path() : "";
	}

	public String getExample() {
		return "C:\\Program Files\\Microsoft Visual Studio 12.0\\Common7\\IDE";
	}

	public boolean isValidHome(File home) {
		return new File(home, "devenv.exe").exists();
	}

	/** Looks the installations up again; true if one was found. */
	public boolean detectInstallations() {
		boolean found = false;
		for (int i = 0; i < TOOLS.length; i++) {
			String tools = SystemExec.isWindows() ? System.getenv(TOOLS[i]) : null;
			File ide = tools == null ? null : new File(new File(tools).getParentFile(), "IDE");
			paths[i] = ide != null && isValidHome(ide) ? ide.getAbsolutePath() : null;
			found |= paths[i] != null;
		}
		return found;
	}

	private boolean hasAny() {
		for (int i = 0; i < paths.length; i++) {
			if (paths[i] != null) {
				return true;
			}
		}
		return false;
	}

	public boolean hasStandardEdition() {
		return hasAny();
	}

	public boolean hasProfessionalEdition() {
		return hasAny();
	}

	public boolean hasEnterpriseEdition() {
		return hasAny();
	}

	public boolean hasUltimateEdition() {
		return hasAny();
	}

	public boolean hasTeamEdition() {
		return hasAny();
	}

	public boolean hasTrialEdition() {
		return hasAny();
	}

	/** Express editions have no devenv.exe, so they are never found. */
	public boolean hasExpressEdition() {
		return false;
	}

	public String getVs2003Path() {
		return paths[0];
	}

	public String getVs2005Path() {
		return paths[1];
	}

	public String getVs2008Path() {
		return paths[2];
	}

	public String getVs2010Path() {
		return paths[3];
	}

	public String getVs2012Path() {
		return paths[4];
	}

	public String getVs2013Path() {
		return paths[5];
	}

	public boolean hasVs2003() {
		return paths[0] != null;
	}

	public boolean hasVs2005() {
		return paths[1] != null;
	}

	public boolean hasVs2008() {
		return paths[2] != null;
	}

	public boolean hasVs2010() {
		return paths[3] != null;
	}

	public boolean hasVs2012() {
		return paths[4] != null;
	}

	public boolean hasVs2013() {
		return paths[5] != null;
	}

	/** 'a' (.NET 2003) to 'f' (2013) for the given IDE folder; 'a' if it is none of the found ones. */
	public char detectVersion(String path) {
		for (int i = 0; path != null && i < paths.length; i++) {
			if (path.equals(paths[i])) {
				return (char) ('a' + i);
			}
		}
		return 'a';
	}

	/** Runs the add-in setup program of the installation for the given Visual Studio folder. */
	public void runSetup(File installDir, String exe, String vsPath, File javaw) {
		run(new String[] { new File(installDir, exe).getAbsolutePath(), vsPath, javaw.getAbsolutePath() }, installDir);
	}

	/** Removes the add-in from the given Visual Studio folder. */
	public void removeAddin(String vsPath) {
		File installDir = InstallManager.getInstance().getInstallationDirectory();
		File exe = new File(new File(new File(installDir, "sde"), SETUP_DIRS[detectVersion(vsPath) - 'a']), "SetupVS.exe");
		run(new String[] { exe.getAbsolutePath(), "-uninstall", vsPath }, installDir);
	}

	private static void run(String[] command, File dir) {
		try {
			Process p = Runtime.getRuntime().exec(command, null, dir);
			p.waitFor();
		} catch (Exception e) {
			Logger.logWarningException(e);
		}
	}
}

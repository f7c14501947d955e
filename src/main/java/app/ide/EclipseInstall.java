package app.ide;

import java.io.File;

import app.jvm.SystemExec;

/**
 * An Eclipse installation (also MyEclipse and WebSphere Studio Application Developer).
 */
public class EclipseInstall extends DbvaTarget {

	public String getName() {
		return "Eclipse";
	}

	public String getDefaultPath() {
		return SystemExec.isWindows() ? "C:\\eclipse" : userPath("eclipse");
	}

	public String getExample() {
		return SystemExec.isWindows() ? "C:\\eclipse" : "/opt/eclipse";
	}

	public boolean isValidHome(File home) {
		return new File(home, "plugins").isDirectory();
	}

	/** 'b' for MyEclipse 7.5, 'a' for other Eclipse installations, '0' if the folder is no Eclipse home. */
	public static char detectVersion(File home) {
		File[] files = home.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			String name = files[i].getName().toLowerCase();
			if (name.startsWith("myeclipse") && (name.endsWith(".ini") || name.endsWith(".exe"))) {
				return 'b';
			}
		}
		return new File(home, "plugins").isDirectory() ? 'a' : '0';
	}

	/** True for a WebSphere Studio Application Developer installation. */
	public boolean isWsapInstall(File home) {
		return new File(home, "wsappdev.exe").exists() || new File(home, "wsappdev").exists();
	}

	/** True if the Java development tools are installed. */
	public boolean hasJdt(File home) {
		String[] plugins = new File(home, "plugins").list();
		for (int i = 0; plugins != null && i < plugins.length; i++) {
			if (plugins[i].startsWith("org.eclipse.jdt")) {
				return true;
			}
		}
		return false;
	}
}

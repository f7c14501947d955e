package app.setup;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import app.jvm.SystemExec;
import app.launch.OutputListener;
import app.product.InstallEdition;
import app.product.ShortcutHolder;

/**
 * Registers the application bundles of the launchers that have a shortcut on macOS with the
 * Launch Services, so that Finder, Spotlight and the Dock know them. Problems go to the listener.
 */
public class ShortcutRegistry {
	private static final String LSREGISTER = "/System/Library/Frameworks/CoreServices.framework/Frameworks/LaunchServices.framework/Support/lsregister";

	public static void registerAll(File installDir, ShortcutHolder[] holders, OutputListener listener) throws Exception {
		for (int h = 0; h < holders.length; h++) {
			InstallEdition[] launchers = holders[h] == null ? null : holders[h].getShortcuts();
			for (int i = 0; launchers != null && i < launchers.length; i++) {
				if (launchers[i].getShortcutName() == null)
					continue;
				File bundle = new File(installDir, launchers[i].getExecutablePath() + ".app");
				if (!bundle.exists()) {
					listener.logMessage("Application not found: " + bundle);
					continue;
				}
				Process process = SystemExec.exec(new String[] { LSREGISTER, "-f", bundle.getAbsolutePath() });
				BufferedReader err = new BufferedReader(new InputStreamReader(process.getErrorStream()));
				for (String line = err.readLine(); line != null; line = err.readLine())
					listener.logMessage(line);
				if (process.waitFor() != 0)
					listener.logMessage("Cannot register " + bundle);
			}
		}
	}
}

/*
 * Abstract base for install services that wrap an install4j Context: it stores the context,
 * registers a ShortcutEventListener on it, and answers directory queries from it, while program
 * groups, shortcuts, file installation and uninstall registration are switched off. Subclasses
 * decide how service calls run.
 */
package app.installer4;

import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;

import java.io.File;

public abstract class ContextInstallService implements InstallService {

	private Context context;
	
	public ContextInstallService(Context context) {
		this.context = context;
		// A null context is accepted and only skips listener registration.
		if (context != null)
			context.addInstallerEventListener(new ShortcutEventListener());
	}
	
	protected final Context getContext() {
		return context;
	}

	/**
	 * Only an InstallerContext exposes the installer file; any other context yields null.
	 */
	public final File findInstallerDirectory() {
		if (context instanceof InstallerContext) {
			File installerFile = ((InstallerContext)context).getInstallerFile();
			return installerFile != null ? installerFile.getParentFile() : null;
		}
		return null;
	}
	
	public final File getInstallationDirectory() {
		return context.getInstallationDirectory();
	}
	
	public final File getInstallerDirectory() {
		return getInstallationDirectory();
	}

	public final boolean isProgramGroupEnabled() {
		return false;
	}

	public final File getStartMenuFolder() {
		return null;
	}

	public final String getProgramGroupName() {
		return null;
	}
	
	public final void createShortcut(String shrctName, File targetFile, File targetDir) {
	}

	public final boolean supportsShortcuts() {
		return false;
	}

	public final void installFile(File fileName, File targetFile) {
	}

	public void registerUninstallFile(File targetFile) {
	}

}

/*
 * Install service over an install4j InstallerContext that also exposes the wizard context and the
 * plain Context. It reads directories from the context, takes program group settings from
 * installer variables, creates Windows Start Menu shortcuts, installs and registers files through
 * the context, and runs each service call through runElevated. Construction registers a
 * ShortcutEventListener that turns installed shortcut files into queued desktop tasks.
 */
package app.installer4;

import com.install4j.api.context.Context;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;
import com.install4j.api.context.WizardContext;
import com.install4j.api.windows.SpecialFolder;
import com.install4j.api.windows.WinFileSystem;
import com.install4j.runtime.installer.helper.fileinst.FileInstaller;
import com.install4j.runtime.installer.platform.win32.FolderInfo;

import java.io.File;
import java.io.Serializable;

import app.jvm.Logger;
import app.jvm.SystemExec;
import app.servicecall.CheckedServiceCall;
import app.servicecall.ElevatedCall;
import app.servicecall.ServiceCall;
import lombok.SneakyThrows;

public class WizardInstallService implements InstallService {

	private InstallerContext context;
	
	public WizardInstallService(InstallerContext context) {
		this.context = context;
		if (context != null)
			context.addInstallerEventListener(new ShortcutEventListener());
	}

	/**
	 * Null-tolerant: no installer file gives null.
	 */
	public File findInstallerDirectory() {
		File installerFile = context.getInstallerFile();
		return installerFile != null ? installerFile.getParentFile() : null;
	}
	
	public File getInstallationDirectory() {
		return context.getInstallationDirectory();
	}
	
	/**
	 * Assumes the installer file exists, without the null check done above.
	 */
	public File getInstallerDirectory() {
		return context.getInstallerFile().getParentFile();
	}

	public WizardContext getWizardContext() {
		return context.getWizardContext();
	}
	
	public Context getContext() {
		return context;
	}
	
	public boolean isProgramGroupEnabled() {
		return !ProgramGroupVariables.isProgramGroupDisabled(context);
	}

	public File getStartMenuFolder() {
		// Chooses the common or per-user Start Menu from the all-users variable.
		return WinFileSystem.getSpecialFolder(SpecialFolder.STARTMENU, ProgramGroupVariables.isAllUsers(context));
	}

	public String getProgramGroupName() {
		return ProgramGroupVariables.getProgramGroupName(context);
	}
	
	/**
	 * Every exception is caught and logged as a warning; the caller sees no failure.
	 */
	public void createShortcut(String shrctName, File targetFile, File targetDir) {
		try {
			final String progGrpName = getProgramGroupName();
			final boolean allUsers = ProgramGroupVariables.isAllUsers(context);
			// on this OS type the shell link is created and registered by hand
			if (SystemExec.getOsType() == 9) {
				FileInstaller fileInstaller = FileInstaller.getInstance();
				// Target is <special folder>/<program group name>/<shortcut name>.lnk.
				File startMenuDir = new File(FolderInfo.getSpecialFolder(3, allUsers), progGrpName);
				File shortcutFile = new File(startMenuDir, shrctName + ".lnk");
				// The group directory must exist before the shell link is written.
				fileInstaller.createDirectory(shortcutFile.getParentFile());
				WinFileSystem.createShellLink(shortcutFile, targetFile, targetDir);
				if (shortcutFile.exists()) {
					fileInstaller.registerUninstallFile(shortcutFile);
				} else {
					File pifFile = new File(startMenuDir, shrctName + ".pif");
					if (pifFile.exists()) {
						fileInstaller.registerUninstallFile(pifFile);
					}
				}
			} else {
				// Other OS types delegate to createStartMenuEntry with the same group, name and
				// all-users flag.
				WinFileSystem.createStartMenuEntry(progGrpName, shrctName, targetFile, allUsers, targetDir);
			}
		} catch (Exception ex) {
			Logger.logWarningException(ex);
		}
		
	}

	public boolean supportsShortcuts() {
		return true;
	}

	public void installFile(File fileName, File targetFile) {
		try {
			context.installFile(fileName, targetFile);
		} catch (UserCanceledException ex) {
			Logger.logWarningException(ex);
		}
	}

	public void registerUninstallFile(File targetFile) {
		context.registerUninstallFile(targetFile);
	}


	public Serializable runServiceCall(ServiceCall serviceCall) {
		return context.runElevated(new ElevatedCall(serviceCall), true);
	}

	@SneakyThrows
	public Serializable runServiceCallChecked(CheckedServiceCall serviceCall) {
		// The stored error on the passed call is checked after the elevated run and rethrown if
		// present.
		Serializable result = context.runElevated(new ElevatedCall(serviceCall), true);
		if (serviceCall.hasError()) throw serviceCall.getError();
		return result;
	}
}

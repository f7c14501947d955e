/*
 * Contract shared by every install backend: directory lookups, Windows program group and shortcut
 * support, file install and uninstall registration, and execution of ServiceCall objects.
 */
package app.installer4;

import java.io.File;
import java.io.Serializable;

import app.servicecall.CheckedServiceCall;
import app.servicecall.ServiceCall;

public interface InstallService {
	
	File findInstallerDirectory();
	
	File getInstallationDirectory();
	
	File getInstallerDirectory();

	boolean isProgramGroupEnabled();

	File getStartMenuFolder();
	
	String getProgramGroupName();

	void createShortcut(String shrctName, File targetFile, File targetDir);

	boolean supportsShortcuts();

	void installFile(File fileName, File targetFile);

	void registerUninstallFile(File targetFile);

	/**
	 * Returns the call's Serializable result; the implementation chooses whether it runs directly
	 * or elevated.
	 */
	Serializable runServiceCall(ServiceCall serviceCall);

	Serializable runServiceCallChecked(CheckedServiceCall serviceCall);

}

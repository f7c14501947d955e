/*
 * Install service bound to one fixed directory with no install4j context: every directory query
 * returns that directory, program groups and shortcuts are unsupported, file installation and
 * uninstall registration do nothing, and service calls run directly in the current process.
 */
package app.installer4;

import java.io.File;
import java.io.Serializable;

import app.servicecall.CheckedServiceCall;
import app.servicecall.ServiceCall;
import lombok.SneakyThrows;

public class DirectoryInstallService implements InstallService {

	/**
	 * Returned unchanged by all three directory getters.
	 */
	private File directory;
	
	public DirectoryInstallService(File directory) {
		this.directory = directory;
	}

	public File findInstallerDirectory() {
		return getInstallationDirectory();
	}
	
	public File getInstallationDirectory() {
		return directory;
	}
	
	public File getInstallerDirectory() {
		return getInstallationDirectory();
	}

	public boolean isProgramGroupEnabled() {
		return false;
	}

	public File getStartMenuFolder() {
		return null;
	}

	public String getProgramGroupName() {
		return null;
	}
	
	public void createShortcut(String shrctName, File targetFile, File targetDir) {
	}

	public boolean supportsShortcuts() {
		return false;
	}

	public void installFile(File fileName, File targetFile) {
	}

	public void registerUninstallFile(File targetFile) {
	}


	public Serializable runServiceCall(ServiceCall serviceCall) {
		return serviceCall.execute();
	}

	@SneakyThrows
	public Serializable runServiceCallChecked(CheckedServiceCall serviceCall) {
		Serializable result = serviceCall.execute();
		// Any error the call stored during execute is rethrown unchanged instead of returning the
		// result.
		if (serviceCall.hasError()) throw serviceCall.getError();
		return result;
	}

}

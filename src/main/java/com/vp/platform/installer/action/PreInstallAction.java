/*
 * Prepares an unattended installation; interactive runs return true at once. It sets the
 * InstallManager service, opens a log, and installs the registry from the overridable
 * createInstallationRegistry. It picks the main product item, deactivates every item, and lets the
 * config reader activate and configure the target. It then validates the install paths of active
 * items and assigns license files from the installer directory. A rejected config or validation
 * throws UserCanceledException.
 */
package com.vp.platform.installer.action;

import com.install4j.api.actions.AbstractInstallAction;
import com.install4j.api.context.InstallerContext;
import com.install4j.api.context.UserCanceledException;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Properties;

import app.component.Component2;
import app.installer.FileLogger;
import app.installer4.InstallManager;
import app.installer4.InstallerContextService;
import app.installer5.InstallerComponent;
import app.installer5.UmlInstaller;
import platform.installer.update.FileUtil;
import app.jvm.Logger;
import app.by.LicenseKeyManager;

public class PreInstallAction extends AbstractInstallAction  {

	/**
	 * Subclasses override this and getLogName to install a different product registry with its own
	 * log name.
	 */
	public InstallerComponent createInstallationRegistry() {
		return new UmlInstaller();
	}
	
	public String getLogName() {
		return "jaltator_installer";
	}
	
	public int getPercentOfTotalInstallation() {
		return 0;
	}

	public boolean install(InstallerContext context) throws UserCanceledException {
		if(context.isUnattended()) {
			InstallerContextService service = new InstallerContextService(context);
			InstallManager.getInstance().setService(service);
			
			// register new log
			File logFile = new File(service.findInstallerDirectory(), getLogName() + ".log");
			try {
				// If redirectLog.properties exists, its path property chooses the log file. A
				// present but empty path clears the choice, which falls back to
				// FileLogger.openLog. Read errors keep whatever value was set before them.
				File redirectLog = new File(service.findInstallerDirectory(), "redirectLog.properties");
				if (redirectLog.exists()) {
					InputStream in = new FileInputStream(redirectLog);
					try {
						Properties p = new Properties();
						p.load(in);
						String path = p.getProperty("path");
						if (path != null && path.length() > 0) {
							logFile = new File(path);
						} else {
							logFile = null;
						}
					} finally {
						in.close();
					}
				}
			} catch(Exception e) {}
			if (logFile != null && FileUtil.isUsableFile(logFile)) {
				FileLogger.registerLogger(new PathRegistrationListener(PreInstallAction.this, logFile));
			} else {
				FileLogger.openLog(getLogName(), ".log");
			}

			InstallManager.getInstance().setMode(createInstallationRegistry());

			InstallerComponent registry = InstallManager.getInstance().getMode();
			Component2[] items = registry.toItemArray();
			Component2 target = null;
			if (items != null) {
				Component2 backup = null;
				
				// find the main product item, falling back to 'elaborview'
				int count = items.length;
				// The first item with id jaltator, ag or lz wins at once. An elaborview item is
				// used only if none of these exists. For example, items elaborview and ag give ag.
				for (int i = 0 ; i < count ; i++) {
					String id = items[i].getId();
					if ("jaltator".equals(id)) {
						target = items[i];
						break;
					} else if ("ag".equals(id)) {
						target = items[i];
						break;
					} else if ("lz".equals(id)) {
						target = items[i];
						break;
					} else if ("elaborview".equals(id)) {
						backup = items[i];
					}
				}
				
				if (target == null) {
					target = backup;
				}
			}
			
			// With no target, the method returns before any item is deactivated or the config is
			// read.
			if (target == null) {
				return true;
			}
			
			// de-activate all components
			Component2[] availableItems = items;
			// Every item is deactivated first, so only items the config reader activates are
			// validated and copied later.
			for (Component2 item : availableItems) {
				item.getState().setActive(false);
			}
			
			boolean configSuccess = (new PreInstallAction$ConfigReader()).readInstallConfig(service, context, target);

			if (!configSuccess) {
				Logger.logMessage("[Installation Rejected]");
				Logger.getStdOut().println("[Installation Rejected]");
				throw new UserCanceledException();
			}
			
			Logger.logMessage("");
			Logger.getStdOut().println("");
			
			boolean validateSuccess = true;
			InstallPathValidator validator = new InstallPathValidator();
			for (Component2 currentItem : items) {
				if (currentItem.getState().getActive()) {
					validateSuccess = validator.validate(currentItem, null, true);
				}
			}
			
			if(!validateSuccess) {
				Logger.logMessage("[Installation Rejected]");
				Logger.getStdOut().println("[Installation Rejected]");
				throw new UserCanceledException();
			}
			
			// assign the license keys found in the installer directory to the items
			if (validateSuccess) {
				// License files are taken from getInstallerDirectory and assigned across all
				// registry items, not just the target.
				File brandDir = service.getInstallerDirectory();
				File[] licenseFiles = LicenseKeyManager.listLicenseFiles(brandDir);
				LicenseKeyManager.assignLicenses(registry.toItemArray(), licenseFiles);
			}
				
			return validateSuccess;
		}
		
		return true;
	}
}

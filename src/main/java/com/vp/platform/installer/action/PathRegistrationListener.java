/*
 * Forwards each log line, whatever its severity, to the install manager, which appends it against
 * the absolute path of the given file.
 */
package com.vp.platform.installer.action;

import java.io.File;

import app.installer4.InstallManager;
import app.jvm.LogListener;

class PathRegistrationListener implements LogListener {

	final File file;

	final PreInstallAction installAction;

	PathRegistrationListener(PreInstallAction installAction, File file) {
		super();
		this.installAction = installAction;
		this.file = file;
	}

	public void onLog(String line, int severity) {
		InstallManager.getInstance().appendLine(line, file.getAbsolutePath());
	}

}

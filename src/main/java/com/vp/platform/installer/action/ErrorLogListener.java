/*
 * Receives each output line from a launched process and writes it to the log as a warning; the
 * stored action is not used here.
 */
package com.vp.platform.installer.action;

import app.launch.OutputListener;
import app.jvm.Logger;

class ErrorLogListener implements OutputListener {

	final PostInstallAction installAction;

	ErrorLogListener(PostInstallAction installAction) {
		super();
		this.installAction = installAction;
	}

	public void logMessage(String text) {
		Logger.logWarning(text);
	}

}

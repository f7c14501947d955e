/*
 * Forwards the uninstaller child's output and error lines alike to the info log under one shared
 * prefix.
 */
package app.update;

import app.exec.ExecutionContext;
import app.jvm.Logger;

class UninstallLogger implements ExecutionContext {
	final UninstallIdeTask	task;

	UninstallLogger(final UninstallIdeTask task) {
		this.task = task;
	}

	public void onOutput(final String s) {
		Logger.logInfo("[uninstall ide integration] " + s);
	}

	public void onError(final String s) {
		Logger.logInfo("[uninstall ide integration] " + s);
	}
}

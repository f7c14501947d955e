/*
 * Batch callback that, once the downloads finish, hands off to the downloaded installer and ends
 * this process. It reports the owner panel's progress component as its runner, offers no progress
 * sink and does nothing on cancellation.
 */
package app.update;

import java.io.File;

import app.download.BatchCallback;
import app.download.DownloadTask;
import app.installer4.CommandLineArgs;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.progress.ProgressPanel;
import app.collapsible.UpdateWindow;
import platform.installer.update.DownloadListener;

class CleanupExitCallback implements BatchCallback {
	final CommandLineArgs	options;
	final UpdateInstaller	appInfo;
	final DownloadTask		installer;
	final File				tempFile;
	final UpdatePanel		owner;

	CleanupExitCallback(final UpdatePanel panel, final CommandLineArgs options,
			final UpdateInstaller appInfo, final DownloadTask installer, final File tempFile) {
		owner = panel;
		this.options = options;
		this.appInfo = appInfo;
		this.installer = installer;
		this.tempFile = tempFile;
	}

	public ProgressPanel getTaskRunner() {
		return owner.progress;
	}

	public DownloadListener getProgressSink() {
		return null;
	}

	/**
	 * Order matters: the installation directory is written into options before toArgs builds the
	 * arguments, and the temp file is deleted and the JVM exited only after launchNext returns.
	 */
	public void onBatchComplete(final DownloadTask[] completed) {
		UpdateWindow.getInstance().getFrame().dispose();
		final InstallManager db = InstallManager.getInstance();
		options.setDirectory(db.getInstallationDirectory().getAbsolutePath());
		appInfo.launchNext(installer.getFile(), options.toArgs(), true);
		tempFile.delete();
		System.exit(0);
	}

	public void onCancelled() {
	}
}

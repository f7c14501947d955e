/*
 * Background task that removes IDE integration for each entry by running its uninstaller class in
 * a separate JVM, then lets the update continue. Entries are handled in array order; a failure
 * shows a warning, restores the owner panel's controls and stops, so later entries are untouched
 * and no update is scheduled. When every entry succeeds the progress reaches 100 and the navigator
 * schedules the update. Cancel, retry and pause are all refused.
 */
package app.update;

import app.exec.ExecuteManager;
import app.exec.JavaExecution;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.jvm.Logger;
import app.swing.Dialogs;
import app.update2.UpdateItem;
import app.progress.ProgressPanel;
import app.component.DataEntry;
import app.component.FileItem;
import platform.installer.update.BackgroundTask;

class UninstallIdeTask extends BackgroundTask {
	final DataEntry[]	entries;
	final ProgressPanel	progress;
	final UpdatePanel	owner;

	UninstallIdeTask(final UpdatePanel owner, final DataEntry[] array, final ProgressPanel component) {
		this.owner = owner;
		entries = array;
		progress = component;
	}

	@Override
	protected void execute() {
		// Progress spans 0 to 100 but is only set at the end; with an empty array the loop is
		// skipped and the task completes at once.
		setMinimum(0);
		setTotal(100);
		for (final DataEntry dataEntry : entries) {
			final FileItem item = dataEntry.item;
			setDetail(item.getName());
			boolean b = false;
			try {
				// The child uses this process's Java installation, the installer jar as its only
				// classpath entry and the single argument silent.
				final String property = System.getProperty("java.home");
				final String canonicalPath = UpdateInstaller.getInstallerJar(false).getCanonicalPath();
				final String name = item.getUninstallerClass().getName();
				final JavaExecution javaExecution = ExecuteManager.getInstance().createJavaExecutionDefault();
				javaExecution.setJavaHome(property);
				javaExecution.setClasspath(new String[] { canonicalPath });
				javaExecution.setMainClass(name);
				javaExecution.setArguments(new String[] { "silent" });
				javaExecution.setWorkingDirectory(InstallManager.getInstance().getInstallationDirectory()
						.getAbsolutePath());
				javaExecution.setObserver(new UninstallLogger(this));
				javaExecution.execute(true);
				final Process process = javaExecution.getProcess();
				// Only exit code 0 counts as success; if the child has not finished, exitValue
				// throws and the catch treats that as a failure.
				final int exitValue = process.exitValue();
				b = (exitValue == 0);

			}
			catch (Exception x) {
				Logger.logErrorException(x);
				b = false;
			}
			if (!b) {
				Dialogs
						.showWarning(
								owner.getHeader(),
								"Failed to uninstall IDE Integration, please try to uninstall it by running the uninstaller directly, and then restart the updating.",
								InstallManager.getInstance().getMode().getTitle(), 0);
				owner.progressContainer.remove(progress.getComponent());
				owner.progressContainer.setVisible(false);
				owner.performButton.setEnabled(true);
				owner.configureButton.setEnabled(true);
				owner.uninstallCheckBox.setEnabled(true);
				return;
			}
			// The recorded integration is cleared only after a zero exit, so entries finished
			// before a later failure stay cleared.
			item.getState().setProductInstallation((UpdateItem) null);
		}
		setMessage("IDE Integration Uninstalled.");
		setDetail("");
		setProgress(100);
		progress.getProgressBar().setIndeterminate(false);
		owner.navigator.scheduleUpdate();
	}

	@Override
	protected boolean isCancellable() {
		return false;
	}

	protected boolean cancel() {
		return false;
	}

	protected boolean isCancelled() {
		return false;
	}

	protected boolean isRetryable() {
		return false;
	}

	protected boolean isPausable() {
		return false;
	}
}

/*
 * Background thread that polls every five seconds until the dialog's progress is finished or
 * detached, then closes the dialog if its close checkbox is ticked.
 */
package app.progress;

import app.jvm.Logger;

class AutoCloseWatcher extends Thread {

	final ProgressDialog dialog;

	AutoCloseWatcher(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {

		try {
			while(dialog.progress != null && !dialog.progress.isFinished()) {
				Thread.sleep(5000L);
			}

			if(dialog.closeCheckBox.isSelected()) {
				dialog.closeLater();
			}
		}
		catch (final Exception e) {
		  Logger.logWarningException(e);
		}
	}
}

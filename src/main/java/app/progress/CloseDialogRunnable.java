/*
 * Closes the dialog when run; closeLater queues it on the event dispatch thread.
 */
package app.progress;

class CloseDialogRunnable implements Runnable {

	final ProgressDialog dialog;

	CloseDialogRunnable(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void run() {
		dialog.closeDialog();
	}
}

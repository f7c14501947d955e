/*
 * Routes Cancel button clicks to ProgressDialog.onCancel, which either stops the running progress
 * or closes the dialog.
 */
package app.progress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

	final ProgressDialog dialog;

	CancelListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(final ActionEvent event) {
		dialog.onCancel(event);
	}
}

/*
 * Forwards toggle button clicks to ProgressDialog.onToggleMessage, which shows or hides the
 * message pane by the button's selected state.
 */
package app.progress;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class MessageToggleListener implements ActionListener {

	final ProgressDialog dialog;

	MessageToggleListener(ProgressDialog dialog) {
		this.dialog = dialog;
	}

	public void actionPerformed(final ActionEvent event) {
		dialog.onToggleMessage(event);
	}
}

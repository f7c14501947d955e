package app.progress;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Stops the progress and closes the progress dialog when its window is being
 * closed.
 * 
 * 
 */
class CloseListener extends WindowAdapter {

	final ProgressNode model;

	final ProgressDialog dialog;

	final DefaultProgressDisplay owner;

	CloseListener(DefaultProgressDisplay owner,
			final ProgressNode model, final ProgressDialog dialog) {
		this.owner = owner;
		this.model = model;
		this.dialog = dialog;

	}

	public void windowClosing(WindowEvent e) {
		// Only an enabled node is completed and its dialog closed; for a disabled node this
		// listener does nothing.
		if (model.isEnabled()) {
			model.complete();
			dialog.closeDialog();
		}

	}
}

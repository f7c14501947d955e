/*
 * Adapter registered on a ProgressNode by ProgressDialog. Each node callback is forwarded to the
 * matching dialog handler: warnings append to the message area, messages replace its text, and
 * enabled changes update the Cancel button.
 */
package app.progress;

class ProgressListenerAdapter implements ProgressListener {

	final ProgressDialog dialog;

	ProgressListenerAdapter(ProgressDialog dialog) {

    this.dialog = dialog;
  }

  public void onStarted(final ProgressNode node) {
		dialog.onStart(node);
	}

	public void onTextChanged(final ProgressNode node) {
		dialog.onUpdate(node);
	}

	public void onDescriptionChanged(final ProgressNode node) {
		dialog.onMessageChanged(node);
	}

	public void onTotalChanged(final ProgressNode node) {
		dialog.onMaxChanged(node);
	}

	public void onOffsetChanged(final ProgressNode node) {
		dialog.onMinChanged(node);
	}

	public void onValueChanged(final ProgressNode node) {
		dialog.onValueChanged(node);
	}

	public void onFinished(final ProgressNode node) {
		dialog.onFinished(node);
	}

	public void onAborted(final ProgressNode node) {
		dialog.onAborted(node);
	}

	public void onEnabledChanged(final ProgressNode node) {
		dialog.updateCancelEnabled(node);
	}

	public void onMessage(final ProgressNode node,final String message) {
		dialog.onMessageSet(node,message);
	}

	public void onWarning(final ProgressNode node,final String warning) {
		dialog.onMessageAppended(node,warning);
	}

	public void onCancelChanged(final ProgressNode node,final boolean running) {
		// Keeps the toggle button's selection equal to running. doClick(0) fires its action
		// listener, so the message pane is shown while running is true and hidden otherwise.
		if (running != dialog.toggleButton.isSelected()) {
			dialog.toggleButton.doClick(0);
		}
	}
}

/*
 * Bridges the license options popup back to the panel: proceed downloads and installs, cancel only
 * advances the navigator.
 */
package app.update;

class UpdateCallback implements UpdateAction {
	final UpdateActionListener	listener;

	UpdateCallback(final UpdateActionListener listener) {
		this.listener = listener;
	}

	public void proceed() {
		listener.owner.downloadAndInstall();
	}

	public void cancel() {
		listener.owner.navigator.advance();
	}
}

/*
 * Runs the page's update check, reaching the page through the listener that queued it.
 */
package app.update;

class CheckUpdateRunnable implements Runnable {
	final CheckButtonListener	listener;

	CheckUpdateRunnable(final CheckButtonListener listener) {
		this.listener = listener;
	}

	public void run() {
		listener.panel.checkUpdates();
	}
}

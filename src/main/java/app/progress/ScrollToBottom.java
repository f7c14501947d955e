/*
 * Queued by showMessagePane to move the scroll bar to its maximum later on the event dispatch
 * thread.
 */
package app.progress;

import javax.swing.JScrollBar;

class ScrollToBottom implements Runnable {

	final ProgressDialog dialog;

	ScrollToBottom(ProgressDialog dialog) {
		this.dialog = dialog;
	}
	public void run() {
		JScrollBar bar = dialog.messageScroll.getVerticalScrollBar();
		bar.setValue(bar.getMaximum());
	}
}

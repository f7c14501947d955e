/*
 * Runnable that moves focus to one button; MessagePanel queues it with invokeLater for the initial
 * button.
 */
package app.db;

import javax.swing.JButton;

class FocusRequester implements Runnable {
	final MessagePanel base;
	final JButton button;

	FocusRequester(MessagePanel aBase, JButton aButton) {
		base = aBase;
		button = aButton;
	}

	public void run() {
		button.requestFocus();
	}

}

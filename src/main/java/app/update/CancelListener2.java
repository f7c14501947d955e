/*
 * Ends the whole JVM when the update-source page's Cancel button fires; the stored page is never
 * read.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener2 implements ActionListener {
	final UpdateSourcePage	panel;

	CancelListener2(final UpdateSourcePage panel) {
		this.panel = panel;
	}

	public void actionPerformed(final ActionEvent e) {
		System.exit(0);
	}
}

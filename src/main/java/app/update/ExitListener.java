/*
 * Terminates the JVM on any action it is attached to; the owner panel is kept but never read.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitListener implements ActionListener {
	final UpdatePanel	owner;

	ExitListener(final UpdatePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(final ActionEvent actionevent) {
		System.exit(0);
	}
}

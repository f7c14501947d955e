/*
 * Returns the owning window to its welcome step when the attached control fires.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StartListener implements ActionListener {
	final UpdatePanel	owner;

	StartListener(final UpdatePanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(final ActionEvent actionevent) {
		owner.host.showWelcome();
	}
}

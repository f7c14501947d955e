/*
 * Moves the transparency slider to 100, the fully transparent end; the slider's change listener
 * updates the rest.
 */
package app.colorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class SetTransparentListener implements ActionListener {
	final TransparencyPanel owner;

	SetTransparentListener(TransparencyPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.slider.setValue(100);
	}
}

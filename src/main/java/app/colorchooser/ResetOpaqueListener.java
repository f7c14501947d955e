/*
 * Sets the transparency slider to 0, the opaque end; the slider's change listener updates the
 * rest.
 */
package app.colorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetOpaqueListener implements ActionListener {
	final TransparencyPanel owner;

	ResetOpaqueListener(TransparencyPanel owner) {
		this.owner = owner;
	}

	public void actionPerformed(ActionEvent e) {
		owner.slider.setValue(0);
	}
}

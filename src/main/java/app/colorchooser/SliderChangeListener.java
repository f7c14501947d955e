/*
 * On every slider change, drops the indeterminate state first so that refreshState shows the
 * number rather than "?".
 */
package app.colorchooser;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class SliderChangeListener implements ChangeListener {
	final TransparencyPanel owner;

	SliderChangeListener(TransparencyPanel owner) {
		this.owner = owner;
	}

	public void stateChanged(ChangeEvent evt) {
		owner.clearIndeterminate();
		owner.refreshState();
	}
}

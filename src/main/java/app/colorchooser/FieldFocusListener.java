/*
 * Commits the typed transparency value when the text field loses focus, just as pressing Enter
 * does.
 */
package app.colorchooser;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class FieldFocusListener extends FocusAdapter {
	final TransparencyPanel owner;

	FieldFocusListener(TransparencyPanel owner) {
		this.owner = owner;
	}

	@Override
	public void focusLost(FocusEvent evt) {
		owner.commitText();
	}
}

/*
 * Commits the transparency text field's contents when Enter fires its action, by calling
 * TransparencyPanel.commitText.
 */
package app.colorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FieldActionListener implements ActionListener {
	final TransparencyPanel owner;
	
	FieldActionListener(TransparencyPanel owner) {
		this.owner = owner;
	}
	
	public void actionPerformed(ActionEvent evt) {
		owner.commitText();
	}
}

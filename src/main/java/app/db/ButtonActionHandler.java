/*
 * Passes the pressed button's action command, which MessagePanel sets to the label, to
 * setSelectedLabel, which also closes the panel.
 */
package app.db;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ButtonActionHandler implements ActionListener {
	final MessagePanel base;

	ButtonActionHandler(MessagePanel aBase) {
		base = aBase;
	}

	public void actionPerformed(ActionEvent aEvent) {
		base.setSelectedLabel(aEvent.getActionCommand());
	}

}

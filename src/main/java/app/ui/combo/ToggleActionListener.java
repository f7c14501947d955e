/*
 * Action listener that calls one of two ListPopupHandler actions, chosen by the mode fixed at
 * construction.
 */
package app.ui.combo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener {
	final ListPopupHandler owner;
	private int mode;

	ToggleActionListener(ListPopupHandler tmpOwner, int paramInt) {
		this.owner = tmpOwner;
		initMode(paramInt);
	}

	private void initMode(int paramInt) {
		setMode(paramInt);
	}

	private void setMode(int paramInt) {
		mode = paramInt;
	}

	private int getMode() {
		return mode;
	}

	public void actionPerformed(ActionEvent paramActionEvent) {
		// Mode 0 selects the primary action; every other value, negative ones included, selects
		// the secondary one.
		if (getMode() == 0) owner.performPrimaryAction();
		else owner.performSecondaryAction();
	}
}

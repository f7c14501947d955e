/*
 * Moves keyboard focus between a ButtonDialog's buttons with the left and right arrow keys,
 * wrapping around at either end.
 */
package app.db;

import java.awt.Component;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class ArrowKeyNavigator extends KeyAdapter {
	final ButtonDialog base;

	ArrowKeyNavigator(ButtonDialog aBase) {
		base = aBase;
	}

	@Override
	public void keyPressed(KeyEvent aEvent) {
		Component c = aEvent.getComponent();
		// Stays -1 when the key came from a component outside buttonArray, so Right then focuses
		// button 0 and Left the last button.
		int index = -1;
		for (int i = 0; i < base.buttonArray.length; i++) {
			if (base.buttonArray[i] == c) {
				index = i;
				break;
			}
		}
		int keyCode = aEvent.getKeyCode();
		if (keyCode == KeyEvent.VK_RIGHT) {
			// With three buttons, Right from index 2 wraps to 0, and Left from index 0 wraps to 2.
			int iNext = index < base.buttonArray.length - 1 ? index + 1 : 0;
			base.buttonArray[iNext].requestFocus();
		}
		else if (keyCode == KeyEvent.VK_LEFT) {
			int iPrev = index > 0 ? index - 1 : base.buttonArray.length - 1;
			base.buttonArray[iPrev].requestFocus();
		}
	}
}

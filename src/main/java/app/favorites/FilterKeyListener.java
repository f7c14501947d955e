package app.favorites;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Enter in the "Files of type" combo applies the selected filter.
 */
class FilterKeyListener implements KeyListener {
	final FilterComboBox box;

	FilterKeyListener(FilterComboBox box) {
		this.box = box;
	}

	public void keyPressed(KeyEvent e) {
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
			box.applySelectedFilter();
	}

	public void keyReleased(KeyEvent e) {
	}

	public void keyTyped(KeyEvent e) {
	}
}

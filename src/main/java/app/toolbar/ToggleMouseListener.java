/*
 * Forwards enter, exit, press and release mouse events to the toggle button's handlers, which keep
 * the hover and pressed state its paint method reads.
 */
package app.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ToggleMouseListener extends MouseAdapter {
	final ToolbarToggleButton toggle;

	ToggleMouseListener(ToolbarToggleButton toggle) {
		this.toggle = toggle;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		toggle.onEnter(e);
	}

	@Override
	public void mouseExited(MouseEvent e) {
		toggle.onExit(e);
	}

	@Override
	public void mousePressed(MouseEvent e) {
		toggle.onPress(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		toggle.onRelease(e);
	}
}

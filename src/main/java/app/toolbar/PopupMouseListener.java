/*
 * Opens the toolbar context menu on a popup-trigger mouse event.
 */
package app.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class PopupMouseListener extends MouseAdapter {
	final ToolbarPanel toolbar;

	PopupMouseListener(ToolbarPanel toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		// Checked on both press and release because platforms differ in which of the two is the
		// popup trigger.
		if(e.isPopupTrigger()) {
			toolbar.showContextMenu(e);
		}
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		if(e.isPopupTrigger()) {
			toolbar.showContextMenu(e);
		}
	}
}

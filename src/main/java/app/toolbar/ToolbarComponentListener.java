/*
 * Recomputes the toolbar panel's preferred height whenever the panel is hidden, moved, resized or
 * shown, so the parent's layout follows it.
 */
package app.toolbar;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ToolbarComponentListener extends ComponentAdapter {
	final ToolbarPanel toolbar;

	ToolbarComponentListener(ToolbarPanel toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void componentHidden(ComponentEvent e) {
		toolbar.updateSize();
	}

	@Override
	public void componentMoved(ComponentEvent e) {
		toolbar.updateSize();
	}

	@Override
	public void componentResized(ComponentEvent e) {
		toolbar.updateSize();
	}

	@Override
	public void componentShown(ComponentEvent e) {
		toolbar.updateSize();
	}
}

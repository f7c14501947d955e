/*
 * Recomputes the toolbar panel's size when a child is added or removed. It is registered only
 * after the initial items are added.
 */
package app.toolbar;

import java.awt.event.ContainerAdapter;
import java.awt.event.ContainerEvent;

class ToolbarContainerListener extends ContainerAdapter {
	final ToolbarPanel toolbar;

	ToolbarContainerListener(ToolbarPanel toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void componentAdded(ContainerEvent e) {
		toolbar.updateSize();
	}

	@Override
	public void componentRemoved(ContainerEvent e) {
		toolbar.updateSize();
	}
}

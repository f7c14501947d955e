/*
 * Set on the IDE integration help panel; each time that panel expands or collapses, the owning
 * panel's step model updates its spacer.
 */
package app.update;

import app.collapsible.CollapseCallback;

class UpdatePanelListener implements CollapseCallback {
	final UpdatePanel owner;
	
	UpdatePanelListener(UpdatePanel owner) {
		this.owner = owner;
	}
	
	public void onExpanded() {
		owner.getModel().updateSpacer();
	}
	
	public void onCollapsed() {
		owner.getModel().updateSpacer();
	}
}

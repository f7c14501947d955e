/*
 * Reuses UpdatePanel with patch wording and turns off the upgrade check, so the new-version notice
 * and the Perform upgrade text are never shown.
 */
package app.update;

import app.collapsible.UpdateWindow;

public class PatchUpdatePanel extends UpdatePanel {
	public PatchUpdatePanel(UpdateWindow window) {
		super(window, "Check patch", "patch", "A patch is available. If you want to update to it, keep the following update option selected and continue.");
	}
	
	@Override
	protected boolean isUpgradeSupported() {
		return false;
	}
}

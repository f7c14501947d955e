/*
 * Makes every toolbar visible again when the Reset Toolbars to Default menu item fires.
 */
package app.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener {
	final ToolbarPanel toolbar;

	ResetActionListener(ToolbarPanel toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		toolbar.resetToDefaults();
	}
}

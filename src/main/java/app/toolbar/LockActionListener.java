/*
 * Applies the check state of the Lock Toolbars menu item to the toolbar panel.
 */
package app.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class LockActionListener implements ActionListener {
	final ToolbarPanel toolbar;

	LockActionListener(ToolbarPanel toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// The event source must be a JCheckBoxMenuItem, or the cast throws.
		JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)e.getSource();
		boolean locked = menuItem.isSelected();
		toolbar.setLocked(locked);
	}
}

/*
 * Shows or hides a toolbar when its context menu check box changes, and records the change in the
 * settings' visible names.
 */
package app.toolbar;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;

class ToolbarItemListener implements ActionListener {
	final ToolbarPanel toolbar;

	ToolbarItemListener(ToolbarPanel toolbar) {
		this.toolbar = toolbar;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		String actionCmd = e.getActionCommand();
		// The action command is the item name set in showContextMenu; null or unknown names are
		// ignored.
		if(actionCmd != null) {
			Object object = toolbar.itemsByName.get(actionCmd);
			if(object != null) {
				ReorderablePanel panel = (ReorderablePanel)object;
				JCheckBoxMenuItem menuItem = (JCheckBoxMenuItem)e.getSource();
				if(menuItem.isSelected()) {
					toolbar.add(panel);
					toolbar.settings.addVisibleName(actionCmd);
					toolbar.repaint();
				} else {
					toolbar.remove(panel);
					toolbar.settings.removeVisibleName(actionCmd);
					toolbar.repaint();
				}
			}
		}
	}
}

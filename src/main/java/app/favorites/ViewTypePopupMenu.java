/*
 * Fills itself once, at construction, with the radio items ViewTypeMenuBuilder builds from the
 * given action provider, one per action, in the provider's order.
 */
package app.favorites;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Popup/context menu with view type entries.
 */
class ViewTypePopupMenu extends JPopupMenu {
	private final ActionProvider model;

	public ViewTypePopupMenu(ActionProvider model) {
		this.model = model;
		addMenuItems();
	}

	private void addMenuItems() {
		ViewTypeMenuBuilder menuBuilder = new ViewTypeMenuBuilder();
		JMenuItem[] menuItems = menuBuilder.createMenuItems(model);

		for (int i = 0; i < menuItems.length; i++)
			add(menuItems[i]);
	}
}

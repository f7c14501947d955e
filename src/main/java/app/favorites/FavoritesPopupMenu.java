/*
 * Builds two items, Rename and Remove. Each is wired to an action object given the panel, so the
 * action works on the panel's state when clicked.
 */
package app.favorites;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import app.i18n.LanguageManager;

/**
 * Context menu of a user favorite: rename it, remove it.
 */
class FavoritesPopupMenu extends JPopupMenu {
	FavoritesPopupMenu(FavoritesPanel panel) {
		LanguageManager lm = LanguageManager.getInstance();
		JMenuItem rename = new JMenuItem(lm.translate("Rename"));
		rename.addActionListener(new RenameFavoriteAction(panel));
		add(rename);
		JMenuItem remove = new JMenuItem(lm.translate("Remove Selected Folder"));
		remove.addActionListener(new RemoveFolderAction(panel));
		add(remove);
	}
}

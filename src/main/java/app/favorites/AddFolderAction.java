package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Adds the navigator's current folder to the favorites.
 */
class AddFolderAction implements ActionListener {
	final FavoritesPanel panel;

	AddFolderAction(FavoritesPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.addCurrentFolder();
	}
}

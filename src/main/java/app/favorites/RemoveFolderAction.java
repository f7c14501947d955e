package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Removes the selected favorite.
 */
class RemoveFolderAction implements ActionListener {
	final FavoritesPanel panel;

	RemoveFolderAction(FavoritesPanel panel) {
		this.panel = panel;
	}

	/**
	 * Only delegates; the panel decides what is selected and removes it.
	 */
	public void actionPerformed(ActionEvent e) {
		panel.removeSelected();
	}
}

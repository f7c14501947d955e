package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Starts editing the nick name of the selected favorite.
 */
class RenameFavoriteAction implements ActionListener {
	final FavoritesPanel panel;

	RenameFavoriteAction(FavoritesPanel panel) {
		this.panel = panel;
	}

	/**
	 * Only delegates; editing starts on the selection the panel holds.
	 */
	public void actionPerformed(ActionEvent e) {
		panel.editSelected();
	}
}

package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the selected favorite up.
 */
class MoveUpAction implements ActionListener {
	final FavoritesPanel panel;

	MoveUpAction(FavoritesPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.moveUp();
	}
}

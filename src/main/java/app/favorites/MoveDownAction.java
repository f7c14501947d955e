package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Moves the selected favorite down.
 */
class MoveDownAction implements ActionListener {
	final FavoritesPanel panel;

	MoveDownAction(FavoritesPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent e) {
		panel.moveDown();
	}
}

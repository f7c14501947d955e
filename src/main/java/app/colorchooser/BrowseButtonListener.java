/*
 * Forwards each action event from the editor's "..." button to showChooser, which opens the popup
 * or the dialog.
 */
package app.colorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class BrowseButtonListener implements ActionListener {

	final ColorCellEditor editor;
	BrowseButtonListener(ColorCellEditor editor) {
		this.editor = editor;
	}
	public void actionPerformed(ActionEvent e) {
		editor.showChooser();
	}
}

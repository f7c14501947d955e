package app.favorites;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import app.db.StandardDialog;

/**
 * Keeps the selected file in view when the dialog is shown or resized.
 */
class ResizeListener extends ComponentAdapter {
	final FileChooser chooser;
	final StandardDialog dialog;

	ResizeListener(FileChooser chooser, StandardDialog dialog) {
		this.chooser = chooser;
		this.dialog = dialog;
	}

	@Override
	public void componentShown(ComponentEvent e) {
		componentResized(e);
	}

	@Override
	public void componentResized(ComponentEvent e) {
		if (chooser.getSelectedFile() != null)
			chooser.fileView.ensureFileIsVisible(chooser.getSelectedFile());
	}
}

package app.favorites;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Enables OK when the folder field names a folder.
 */
class FileNameDocumentListener implements DocumentListener {
	final FileChooser2 chooser;

	FileNameDocumentListener(FileChooser2 chooser) {
		this.chooser = chooser;
	}

	public void insertUpdate(DocumentEvent e) {
		chooser.updateApproveButton();
	}

	public void removeUpdate(DocumentEvent e) {
		chooser.updateApproveButton();
	}

	public void changedUpdate(DocumentEvent e) {
		chooser.updateApproveButton();
	}
}

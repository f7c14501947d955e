package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

import app.i18n.LanguageManager;
import app.swing.Dialogs;

/**
 * "Make New Folder": creates a folder in the selected one and selects it.
 */
class MakeFolderListener implements ActionListener {
	final FileChooser2 chooser;

	MakeFolderListener(FileChooser2 chooser) {
		this.chooser = chooser;
	}

	public void actionPerformed(ActionEvent e) {
		File dir = chooser.fileList.getSelectedFile();
		if (dir == null)
			return;
		File folder = FileChooserUtils.createNewFolder(dir, FileSystemView.getFileSystemView());
		if (folder == null) {
			LanguageManager lm = LanguageManager.getInstance();
			Dialogs.showWarning(chooser, lm.translate("Cannot create folder") + ": " + dir.getPath(), lm.translate("Error"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		chooser.reloadFileList();
		chooser.fileList.showDirectory(folder);
	}
}

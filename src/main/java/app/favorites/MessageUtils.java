package app.favorites;

import java.awt.Component;

import javax.swing.JOptionPane;

import app.i18n.LanguageManager;
import app.swing.Dialogs;

/**
 * Error messages of the file chooser.
 */
class MessageUtils {
	static void showFileNotFound(Component parent, String path) {
		LanguageManager lm = LanguageManager.getInstance();
		Dialogs.showWarning(parent, lm.translateWithArgs("{0}\nFile not found.\nPlease verify the correct file name was given.", new String[] { path }),
				lm.translate("Open"), JOptionPane.ERROR_MESSAGE);
	}

	/** A file could not be renamed. */
	static void showError(Component parent, String fileName) {
		LanguageManager lm = LanguageManager.getInstance();
		Dialogs.showWarning(parent, lm.translateWithArgs("Cannot rename {0}: a file with the name you specified already exists or the name is not valid.", new String[] { fileName }),
				lm.translate("Error Renaming File"), JOptionPane.ERROR_MESSAGE);
	}
}

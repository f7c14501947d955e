package app.favorites;

import java.io.File;

import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileNameExtensionFilter;

import app.jvm.Logger;

/**
 * Example: opens the FileChooser (open dialog) and the FileChooser2 (directory dialog)
 * and prints what was chosen on the console (Logger sends System.out to its log). The open dialog
 * filters by type: XML files or text files.
 * Argument: the folder to start in (default: the working folder).
 * The favorites are kept in ~/.favorites.properties.
 */
public class FileChooserDemo {
	public static void main(String[] args) throws Exception {
		File start = new File(args.length > 0 ? args[0] : System.getProperty("user.dir")).getAbsoluteFile();
		FavoritesSettings settings = new FavoritesSettings(new File(System.getProperty("user.home"), ".favorites.properties"), start);
		SwingUtilities.invokeAndWait(() -> {
			FileChooser chooser = new FileChooser(settings, null);
			chooser.setCurrentDirectory(start);
			chooser.addChoosableFileFilter(new FileNameExtensionFilter("XML Files (*.xml)", "xml"));
			chooser.addChoosableFileFilter(new FileNameExtensionFilter("Text Files (*.txt)", "txt"));
			int result = chooser.showOpenDialog(null);
			Logger.getStdOut().println("File: " + (result == FileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : "(cancelled)"));

			FileChooser2 folderChooser = new FileChooser2(start, settings, null);
			result = folderChooser.showDialog(null);
			Logger.getStdOut().println("Folder: " + (result == FileChooser2.APPROVE_OPTION ? folderChooser.getSelectedFile() : "(cancelled)"));
		});
		System.exit(0);
	}
}

/*
 * Drives the open dialog of FileChooser the way FileChooser2Test drives the directory dialog.
 * showOpen sets the start folder and opens the dialog on the event thread, runs the action there
 * once a FileChooser window appears, and polls until the dialog returns its option code. One test
 * picks a file by its list text; the other makes a folder and cancels.
 */
package app.favorites;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JList;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import p.ui.ComponentFinder;

@Timeout(60)
class FileChooserTest {
	@TempDir
	File dir;

	/** Shows the open dialog on the folder as the example does, lets the action work it, returns the result. */
	static int showOpen(File dir, Consumer<FileChooser> action) throws Exception {
		FileChooser[] chooser = new FileChooser[1];
		SwingUtilities.invokeAndWait(() -> chooser[0] = new FileChooser(null, null));
		// -2 means the dialog is still open; showOpen returns whatever showOpenDialog gave,
		// APPROVE_OPTION or CANCEL_OPTION in these tests.
		AtomicInteger result = new AtomicInteger(-2);
		SwingUtilities.invokeLater(() -> {
			chooser[0].setCurrentDirectory(dir);
			result.set(chooser[0].showOpenDialog(null));
		});
		ComponentFinder.waitFor(FileChooser.class);
		SwingUtilities.invokeAndWait(() -> action.accept(chooser[0]));
		while (result.get() == -2)
			Thread.sleep(50);
		return result.get();
	}

	@Test
	void choosingAFileInAFolderReturnsIt() throws Exception {
		File file = new File(dir, "a.txt");
		file.createNewFile();
		// The subfolder adds a second entry to the list, so the file has to be found by its text
		// rather than by a fixed index.
		new File(dir, "sub").mkdir();
		FileChooser[] shown = new FileChooser[1];
		int result = showOpen(dir, c -> {
			shown[0] = c;
			// The first JList found in the dialog is taken to be its file list.
			JList list = ComponentFinder.find(c, JList.class, l -> true);
			for (int i = 0; i < list.getModel().getSize(); i++)
				if ("a.txt".equals(list.getModel().getElementAt(i).toString()))
					list.setSelectedIndex(i);
			ComponentFinder.button(c, "Open").doClick();
		});
		assertEquals(FileChooser.APPROVE_OPTION, result);
		assertEquals(file, shown[0].getSelectedFile());
	}

	@Test
	void createNewFolderButtonMakesAFolder() throws Exception {
		int result = showOpen(dir, c -> {
			ComponentFinder.find(c, AbstractButton.class, b -> "Create New Folder".equals(b.getToolTipText())).doClick();
			// Checked inside the action because the folder has to exist before Cancel closes the
			// dialog; the temp folder starts empty, so exactly one directory means the button made
			// it.
			assertEquals(1, dir.listFiles(File::isDirectory).length);
			ComponentFinder.button(c, "Cancel").doClick();
		});
		assertEquals(FileChooser.CANCEL_OPTION, result);
	}
}

/*
 * Drives the custom directory dialog from the test thread. show builds the dialog and opens it
 * modally on the event thread, waits until its file list has loaded and selected the starting
 * folder, runs the test's action on the event thread, then polls until the dialog returns. Tests
 * pass null settings when favorites play no part.
 */
package app.favorites;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import p.ui.ComponentFinder;

@Timeout(60)
class FileChooser2Test {
	@TempDir
	File dir;

	/** Shows the directory dialog on the folder, waits until it is selected, lets the action work it. */
	static FileChooser2 show(File dir, FavoritesSettings settings, Consumer<FileChooser2> action) throws Exception {
		FileChooser2[] chooser = new FileChooser2[1];
		SwingUtilities.invokeAndWait(() -> chooser[0] = new FileChooser2(dir, settings, null));
		// -2 means showDialog has not returned yet; the polling loop below assumes the dialog
		// never returns that value.
		AtomicInteger result = new AtomicInteger(-2);
		// invokeLater, not invokeAndWait, because the modal dialog keeps this event call running
		// until it closes.
		SwingUtilities.invokeLater(() -> result.set(chooser[0].showDialog(null)));
		ComponentFinder.waitFor(FileChooser2.class);
		waitForSelection(chooser[0], dir);
		SwingUtilities.invokeAndWait(() -> action.accept(chooser[0]));
		while (result.get() == -2)
			Thread.sleep(50);
		// Any result other than APPROVE_OPTION gives null.
		return result.get() == FileChooser2.APPROVE_OPTION ? chooser[0] : null;
	}

	static void waitForSelection(FileChooser2 chooser, File folder) throws Exception {
		File[] selected = new File[1];
		// Polls up to 200 times at 50 ms, about 10 s, reading the selection on the event thread;
		// the result stays null while the list is still loading.
		for (int i = 0; i < 200 && !folder.equals(selected[0]); i++) {
			Thread.sleep(50);
			SwingUtilities.invokeAndWait(() -> selected[0] = chooser.fileList.isLoaded() ? chooser.fileList.getSelectedFile() : null);
		}
		assertEquals(folder, selected[0]);
	}

	@Test
	void okReturnsTheSelectedFolder() throws Exception {
		FileChooser2 chooser = show(dir, null, c -> ComponentFinder.button(c, "OK").doClick());
		assertEquals(dir, chooser.getSelectedFile());
	}

	@Test
	void makeNewFolderCreatesAndSelectsIt() throws Exception {
		File[] made = new File[1];
		FileChooser2 chooser = show(dir, null, c -> {
			ComponentFinder.button(c, "Make New Folder").doClick();
			// Index 0 relies on the button having made the only directory in the empty temp
			// folder.
			made[0] = dir.listFiles(File::isDirectory)[0];
			// The action runs on the event thread, where invokeAndWait throws an Error, so waiting
			// for the new folder to be selected and pressing OK happen on a thread of their own.
			new Thread(() -> {
				try {
					waitForSelection(c, made[0]);
					SwingUtilities.invokeAndWait(() -> ComponentFinder.button(c, "OK").doClick());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}).start();
		});
		assertEquals(made[0], chooser.getSelectedFile());
	}
}

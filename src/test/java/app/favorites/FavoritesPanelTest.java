/*
 * Checks that a folder added as a favorite in the directory dialog is saved to the settings file
 * and shows up again the next time a dialog opens on the same store. The first dialog starts on
 * the new folder, so that folder is selected when the add button is pressed.
 */
package app.favorites;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import javax.swing.AbstractButton;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.Timeout;
import org.junit.jupiter.api.io.TempDir;

import p.ui.ComponentFinder;

@Timeout(60)
class FavoritesPanelTest {
	@TempDir
	File dir;

	@Test
	void anAddedFavoriteIsSavedAndReadBack() throws Exception {
		File folder = new File(dir, "projects");
		folder.mkdir();
		File store = new File(dir, "favorites.properties");
		FileChooser2Test.show(folder, new FavoritesSettings(store, dir), c -> {
			ComponentFinder.find(c, AbstractButton.class, b -> "Add Selected Folder".equals(b.getToolTipText())).doClick();
			ComponentFinder.button(c, "OK").doClick();
		});
		// A fresh settings object reads the same store, so this checks what reached the file, not
		// what is held in memory.
		FavoriteEntry[] saved = new FavoritesSettings(store, dir).getFavorites();
		assertEquals(1, saved.length);
		assertEquals(folder.getAbsolutePath(), saved[0].getPath());

		FileChooser2 again = FileChooser2Test.show(dir, new FavoritesSettings(store, dir), c -> ComponentFinder.button(c, "OK").doClick());
		assertEquals(folder, again.sidePanel.getUserFavorites()[0].getFile());
	}
}

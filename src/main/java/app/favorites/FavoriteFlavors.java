/*
 * Carries a favorite's absolute path as drag data under one flavor of its own. Only a drop target
 * that asks for FAVORITE_FLAVOR receives it.
 */
package app.favorites;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

/**
 * The drag data of a favorite row moved within the table: the folder's absolute path.
 */
class FavoriteFlavors implements Transferable {
	static final DataFlavor FAVORITE_FLAVOR = new DataFlavor(FavoriteItem.class, "Favorite Folder");
	private final String path;

	FavoriteFlavors(String path) {
		this.path = path;
	}

	public DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { FAVORITE_FLAVOR };
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		return FAVORITE_FLAVOR.equals(flavor);
	}

	/**
	 * Asking for any other flavor throws; the one accepted flavor returns the path string.
	 */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor))
			throw new UnsupportedFlavorException(flavor);
		return path;
	}
}

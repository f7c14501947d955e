package app.favorites;

/**
 * A saved favorite folder: its path and its nick name (may be null).
 */
public class FavoriteEntry {
	private final String path;
	private final String label;

	public FavoriteEntry(String path, String label) {
		this.path = path;
		this.label = label;
	}

	public String getPath() {
		return path;
	}

	public String getLabel() {
		return label;
	}
}

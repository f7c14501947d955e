package app.favorites;

import java.io.File;

import p.ui.FileDescriptions;

/**
 * A folder row of the favorites table: a system entry or one the user added.
 */
public class FavoriteItem {
	private final File file;
	private String label;
	private boolean userDefined;

	/** A system entry. */
	public FavoriteItem(File file) {
		this.file = file;
	}

	/** A user entry with an optional nick name. */
	public FavoriteItem(File file, String label) {
		this.file = file;
		this.label = label;
		userDefined = true;
	}

	public File getFile() {
		return file;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public boolean isUserDefined() {
		return userDefined;
	}

	public void setUserDefined(boolean userDefined) {
		this.userDefined = userDefined;
	}

	@Override
	public String toString() {
		return label != null && label.length() > 0 ? label : FileDescriptions.getDescription(file);
	}
}

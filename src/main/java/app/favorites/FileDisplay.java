package app.favorites;

import javax.swing.Icon;

/**
 * The cached text and icon shown for a file in the FileTree.
 */
class FileDisplay {
	final FileTreeCellRenderer renderer;
	private String text;
	private Icon icon;

	FileDisplay(FileTreeCellRenderer renderer) {
		this.renderer = renderer;
	}

	String getText() {
		return text;
	}

	void setText(String text) {
		this.text = text;
	}

	Icon getIcon() {
		return icon;
	}

	void setIcon(Icon icon) {
		this.icon = icon;
	}
}

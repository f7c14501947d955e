/*
 * One renderer object serves both the file list and the details table; every call reconfigures and
 * returns this same label, taking its colours from FileChooserUtils.applyListColors.
 */
package app.favorites;

import java.awt.Component;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileSystemView;
import javax.swing.table.TableCellRenderer;

import app.i18n.LanguageManager;

/**
 * Renders the files of the file view: icon and name in the list, and
 * name, size, type and date columns in the details table.
 */
class FileCellRenderer extends DefaultListCellRenderer implements TableCellRenderer {
	@Override
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean hasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, hasFocus);
		// super already set the text from the FileListItem's toString; only the icon is replaced
		// by the system icon of its file.
		setIcon(FileSystemView.getFileSystemView().getSystemIcon(((FileListItem) value).getFile()));
		FileChooserUtils.applyListColors(this, isSelected, list.hasFocus());
		return this;
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		File f = (File) value;
		FileSystemView fsv = FileSystemView.getFileSystemView();
		String text;
		// Column 0 is the name, 1 the size rounded up to whole KB (1025 bytes: (1025+1023)/1024 =
		// 2 KB), 2 the type, any other the date.
		if (column == 0)
			text = fsv.getSystemDisplayName(f);
		else if (column == 1)
			text = f.isDirectory() ? "" : (f.length() + 1023) / 1024 + " KB";
		else if (column == 2) {
			text = fsv.getSystemTypeDescription(f);
			if (text == null)
				text = LanguageManager.getInstance().translate(f.isDirectory() ? "Folder" : "File");
		} else
			text = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(f.lastModified()));
		setText(text);
		// Icon and alignment are set for every column because the shared label would otherwise
		// keep them from the previous cell.
		setIcon(column == 0 ? fsv.getSystemIcon(f) : null);
		setHorizontalAlignment(column == 1 ? SwingConstants.RIGHT : SwingConstants.LEFT);
		setBorder(noFocusBorder);
		FileChooserUtils.applyListColors(this, isSelected, table.hasFocus());
		return this;
	}
}

package app.favorites;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JComboBox;

/**
 * The file name field of the FileChooser, listing the recent files. It shows the
 * selected files (several as "a" "b"); what is typed becomes the selection,
 * relative names being taken in the current folder.
 */
class FileNameComboBox extends JComboBox {
	final FileChooser chooser;
	private String shownText = "";
	private boolean syncing;

	FileNameComboBox(FileChooser chooser) {
		super(new Vector(FileChooser.getRecentFiles()));
		this.chooser = chooser;
		setEditable(true);
		setSelectedIndex(-1);
		getEditor().getEditorComponent().addKeyListener(new FileNameKeyListener(chooser));
	}

	/** A recent file picked from the list becomes the selection. */
	@Override
	protected void selectedItemChanged() {
		super.selectedItemChanged();
		if (getSelectedItem() instanceof File && !syncing)
			chooser.setSelectedFile((File) getSelectedItem());
	}

	String getText() {
		Object item = getEditor().getItem();
		return item == null ? "" : item.toString();
	}

	/** Whether a file name is given; what was typed is taken as the selection first. */
	boolean isTextEdited() {
		textChanged();
		return getText().trim().length() > 0;
	}

	/** Shows the chooser's selected files. */
	void showSelection() {
		if (syncing)
			return;
		File[] files = chooser.isMultiSelectionEnabled() ? chooser.getSelectedFiles() : null;
		String text = "";
		if (files != null && files.length > 1)
			for (int i = 0; i < files.length; i++)
				text += (i > 0 ? " \"" : "\"") + nameOf(files[i]) + "\"";
		else if (chooser.getSelectedFile() != null)
			text = nameOf(chooser.getSelectedFile());
		shownText = text;
		getEditor().setItem(text);
	}

	private static String nameOf(File f) {
		return f.getName().length() > 0 ? f.getName() : f.getPath();
	}

	/** Takes the typed text as the chooser's selection. */
	void textChanged() {
		String text = getText();
		if (text.equals(shownText))
			return;
		shownText = text;
		List names = new ArrayList();
		Matcher m = Pattern.compile("\"([^\"]+)\"").matcher(text);
		while (text.trim().startsWith("\"") && m.find())
			names.add(m.group(1));
		if (names.isEmpty() && text.trim().length() > 0)
			names.add(text.trim());
		File[] files = new File[names.size()];
		for (int i = 0; i < files.length; i++) {
			files[i] = new File((String) names.get(i));
			if (!files[i].isAbsolute())
				files[i] = new File(chooser.getCurrentDirectory(), (String) names.get(i));
		}
		syncing = true;
		if (chooser.isMultiSelectionEnabled())
			chooser.updateSelectedFiles(files.length == 0 ? null : files, false);
		else
			chooser.updateSelectedFile(files.length == 0 ? null : files[0], false);
		syncing = false;
	}
}

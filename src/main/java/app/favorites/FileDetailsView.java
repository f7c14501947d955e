package app.favorites;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComboBox;

/**
 * The "Look in" combo of the FileChooser: the current folder and the folders above it;
 * choosing one goes there.
 */
class FileDetailsView extends JComboBox implements PropertyChangeListener {
	final FileChooser chooser;
	private boolean updating;

	FileDetailsView(FileChooser chooser) {
		this.chooser = chooser;
		chooser.addPropertyChangeListener(FileChooser.DIRECTORY_CHANGED_PROPERTY, this);
	}

	public void propertyChange(PropertyChangeEvent e) {
		updating = true;
		removeAllItems();
		File dir = chooser.getCurrentDirectory();
		for (File f = dir; f != null; f = chooser.getFileSystemView().getParentDirectory(f))
			insertItemAt(f, 0);
		setSelectedItem(dir);
		updating = false;
	}

	@Override
	protected void selectedItemChanged() {
		super.selectedItemChanged();
		if (!updating && getSelectedItem() != null)
			chooser.setCurrentDirectory((File) getSelectedItem());
	}
}

package app.favorites;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

/**
 * Follows the FileChooser's state: on a new folder it records the history, lists the
 * folder and selects it in the favorites; it applies filter and multi-selection changes
 * and shows the selected files in the file name field.
 */
class PropertyListener implements PropertyChangeListener {
	final FileChooser chooser;

	PropertyListener(FileChooser chooser) {
		this.chooser = chooser;
	}

	public void propertyChange(PropertyChangeEvent e) {
		String name = e.getPropertyName();
		if (FileChooser.DIRECTORY_CHANGED_PROPERTY.equals(name)) {
			File dir = (File) e.getNewValue();
			if (!chooser.navigatingHistory && e.getOldValue() != null) {
				chooser.backHistory.add(e.getOldValue());
				chooser.forwardHistory.clear();
			}
			chooser.fileView.rescan();
			chooser.selectInTree(dir);
			if (chooser.treePane != null)
				chooser.treePane.updateAddButton(new File[] { dir }, true);
			chooser.updateApproveState();
		} else if (FileChooser.FILE_FILTER_CHANGED_PROPERTY.equals(name)) {
			chooser.fileView.applyFilter();
		} else if (FileChooser.MULTI_SELECTION_ENABLED_CHANGED_PROPERTY.equals(name)) {
			chooser.fileView.setMultiSelect(chooser.isMultiSelectionEnabled());
		} else if (FileChooser.SELECTED_FILE_CHANGED_PROPERTY.equals(name) || FileChooser.SELECTED_FILES_CHANGED_PROPERTY.equals(name)) {
			chooser.fileNameField.showSelection();
			chooser.updateApproveState();
		}
	}
}

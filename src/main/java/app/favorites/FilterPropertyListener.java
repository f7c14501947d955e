package app.favorites;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Follows the chooser's filters: rebuilds the combo when the list changes, selects the current filter.
 */
class FilterPropertyListener implements PropertyChangeListener {
	final FilterComboBox box;

	FilterPropertyListener(FilterComboBox box) {
		this.box = box;
	}

	public void propertyChange(PropertyChangeEvent e) {
		String name = e.getPropertyName();
		if (FileChooser.CHOOSABLE_FILTER_CHANGED_PROPERTY.equals(name))
			box.rebuildFilters();
		if (FileChooser.CHOOSABLE_FILTER_CHANGED_PROPERTY.equals(name) || FileChooser.FILE_FILTER_CHANGED_PROPERTY.equals(name)) {
			for (int i = 0; i < box.getItemCount(); i++)
				if (((FilterItem) box.getItemAt(i)).getFilter() == box.chooser.getFileFilter() && box.getSelectedIndex() != i)
					box.setSelectedIndex(i);
			box.selectDefaultItem();
		}
	}
}

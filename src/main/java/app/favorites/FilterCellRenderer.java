package app.favorites;

import javax.swing.DefaultListCellRenderer;

/**
 * Shows the description of each filter of the "Files of type" combo.
 */
class FilterCellRenderer extends DefaultListCellRenderer {
	final FilterComboBox box;

	FilterCellRenderer(FilterComboBox box) {
		this.box = box;
	}
}

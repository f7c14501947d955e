package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Applies the filter chosen in the "Files of type" combo.
 */
class FilterSelectionListener implements ActionListener {
	final FilterComboBox box;

	FilterSelectionListener(FilterComboBox box) {
		this.box = box;
	}

	public void actionPerformed(ActionEvent e) {
		box.applySelectedFilter();
	}
}

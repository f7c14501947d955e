package app.favorites;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Selects the first filter when the combo gets the focus with none selected.
 */
class FilterFocusListener implements FocusListener {
	final FilterComboBox box;

	FilterFocusListener(FilterComboBox box) {
		this.box = box;
	}

	public void focusGained(FocusEvent e) {
		box.selectDefaultItem();
	}

	public void focusLost(FocusEvent e) {
	}
}

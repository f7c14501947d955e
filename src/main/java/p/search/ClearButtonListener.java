/*
 * Empties the panel's search field when the clear button is pressed and gives keyboard focus back
 * to it.
 */
package p.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearButtonListener implements ActionListener {

	final SearchPanel panel;

	ClearButtonListener(SearchPanel panel) {
		this.panel = panel;
	}

	public void actionPerformed(ActionEvent ae) {
		panel.searchField.setText("");
		panel.searchField.requestFocus();
	}
}

package p.search;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class DelayedSearchListener implements ActionListener {

	final PlaceholderTextField searchField;

	DelayedSearchListener(PlaceholderTextField searchField) {
		this.searchField = searchField;
	}

	/**
	 * Fires once 250 ms after the last edit. searchEnabled is read at firing time, so disabling
	 * drops a queued search.
	 */
	public void actionPerformed(ActionEvent ae) {
		// Send notification to the updater about search criteria update.
		if (searchField.searchEnabled)
			searchField.listener.search(searchField.getText());
		
		// Stop the timer so it doesn't fire repeatedly.
		searchField.searchTimer.stop();
	}
}

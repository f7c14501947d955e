/*
 * When the click timer fires, opens the rename editor on the index the mouse listener stored in
 * pendingIndex.
 */
package app.favorites;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileViewTimerListener implements ActionListener {

	final FileViewPanel view;
	
	FileViewTimerListener(FileViewPanel view) {
		this.view = view;
	}

	public void actionPerformed(ActionEvent ev) {
		view.selectIndex(view.pendingIndex);
	}
}

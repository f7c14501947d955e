/*
 * Mouse handling for the file view: a double click opens a directory or approves a file, and a
 * single left click on the already selected user folder arms the rename timer. A press on empty
 * space commits any open rename and clears the selection.
 */
package app.favorites;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

import javax.swing.SwingUtilities;

class FileViewMouseListener extends MouseAdapter {

	final FileViewPanel view;
	
	FileViewMouseListener(FileViewPanel view) {
		this.view = view;
	}
	
	@Override 
	public void mouseClicked(MouseEvent e) {
		if(e.getClickCount() >= 2) {
			File selectedFile = view.getSelectedFile();
			if(selectedFile != null) 
				if(selectedFile.isDirectory()) 
					view.chooser.setCurrentDirectory(selectedFile);
				else
					view.chooser.approveSelection(true);
		}
		view.stopTimer();
		
		if(e.getClickCount() == 1 && SwingUtilities.isLeftMouseButton(e)) {
			// onSelectionChanged sets this flag, so the click that changed the selection does not
			// arm a rename; only a later click on the same item does.
			if(view.ignoreNextClick)
				view.ignoreNextClick = false;
			else {
				int index = view.indexAt(e.getX(), e.getY());
				if(index == view.getSelectedIndex()) {
					if(FileChooserUtils.isUserFolder(view.getSelectedFile(), view.chooser.getFileSystemView())) {
						view.startTimer();
						// FileViewTimerListener passes this index to selectIndex when the timer
						// fires.
						view.pendingIndex = view.getSelectedIndex();
					}
				}
				else
					view.stopTimer();
			}
		}
	}

	@Override
	public void mousePressed(MouseEvent e) {
		int index = view.indexAt(e.getX(), e.getY());
		if(index == -1) {
			if(view.editFile != null)
				view.commitEdit();
			view.clearSelection();
		}
	}
}

/*
 * Keyboard shortcuts for the file view: Backspace goes up, Enter approves, F5 refreshes and Delete
 * deletes, and with Meta held Right, Left and Up go forward, back and up. Every handled key except
 * Delete is consumed so the component does not process it as well.
 */
package app.favorites;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class FileViewKeyListener extends KeyAdapter {

	final FileViewPanel view;
	
	FileViewKeyListener(FileViewPanel view) {
		this.view = view;
	}

	@Override
	public void keyPressed(KeyEvent ev) {
		switch(ev.getKeyCode()) {
		case KeyEvent.VK_BACK_SPACE:
			view.chooser.navigateUp();
			ev.consume();
			break;
		case KeyEvent.VK_ENTER:
			view.chooser.approveSelection(true);
			ev.consume();
			break;
		case KeyEvent.VK_F5:
			view.controller.refresh();
			ev.consume();
			break;
		case KeyEvent.VK_DELETE:
			view.controller.delete();
			break;
		}
		if(ev.isMetaDown())
			switch(ev.getKeyCode()) {
			case KeyEvent.VK_RIGHT:
				view.chooser.navigateForward();
				ev.consume();
				break;
			case KeyEvent.VK_LEFT:
				view.chooser.navigateBack();
				ev.consume();
				break;
			case KeyEvent.VK_UP:
				view.chooser.navigateUp();
				ev.consume();
				break;
			}
	}
		
}

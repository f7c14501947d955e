/*
 * Shows a ContextMenu built from the panel's delegate when a press or release is the platform's
 * popup trigger; both events are checked because platforms differ on which one triggers.
 * handleMousePress first adjusts the selection under the pointer, so the menu acts on it.
 */
package app.favorites;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;

class PopupMouseListener extends MouseAdapter {

	final FileViewPanel view;
	final JComponent component;
	
	PopupMouseListener(FileViewPanel view, JComponent component) {
		this.view = view;
		this.component = component;
	}

	@Override public void mouseReleased(MouseEvent e) {
		showPopupIfTriggered(e);
	}
	
	@Override public void mousePressed(MouseEvent e){
		showPopupIfTriggered(e);
	}
	
	private void showPopupIfTriggered(final MouseEvent e) {
		if(e.isPopupTrigger()) {
			view.handleMousePress(e.getX(), e.getY());
			ContextMenu menu = new ContextMenu(view.delegate, view.chooser.isTreeShown());
			menu.show(component, e.getX(), e.getY());
		}
	}
}

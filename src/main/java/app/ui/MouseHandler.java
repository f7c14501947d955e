package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A hover handler class.
 */
class MouseHandler extends MouseAdapter {
	
	/**
	 * The panel.
	 */
	final HoverPanel p;

	/**
	 * Creates a mouse listener.
	 * 
	 * @param p the parent panel
	 */
	MouseHandler(HoverPanel p) {
		this.p = p;
	}
	
	/*
	 * Override. @see java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseEntered(MouseEvent e) {
		// Zero modifiers means no key or mouse button is held. Dragging across panels therefore
		// does not highlight them.
		if (e.getModifiers() == 0)
			// Only apply if no modifier or mouse button
			// is pressed
			p.activate();
	}
	
	/*
	 * Override. @see java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseExited(MouseEvent e) {
		// A focused panel keeps its highlight when the pointer leaves it. Only a focus loss clears
		// it.
		if (!p.hasFocus() && e.getModifiers() == 0)
			// Only apply if no modifier or mouse button
		    // is pressed
			p.handleMouseExit(e);
	}
	
	/*
	 * Override. @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
	 */
	@Override
	public void mouseClicked(MouseEvent e) {
		/*
		 * Request focus, this will initiate focus gained
		 * on the panel.
		 */
		p.requestFocus();
	}
}

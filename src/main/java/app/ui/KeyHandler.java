package app.ui;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * A key handler for panels.
 */
class KeyHandler extends KeyAdapter {

	/**
	 * The panel.
	 */
	final HoverPanel p;

	/**
	 * Create key listener.
	 * 
	 * @param p the panel
	 */
	KeyHandler(HoverPanel p) {
		this.p = p;
	}

	/*
	 * Override. @see java.awt.event.KeyAdapter#keyPressed(java.awt.event.KeyEvent)
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		// Every pressed key goes to the panel, so subclasses decide which keys to handle.
		p.handleKeyPress(e);
	}

}

package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * A handler for a remove action.
 */
class RemoveHandler implements ActionListener {

	final RemovablePanel p;

	/**
	 * Create a remove listener.
	 * 
	 * @param p the panel
	 */
	RemoveHandler(RemovablePanel p) {
		this.p = p;
	}

	/*
	 * Override. @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent e) {
		// Delegates to the panel. The event itself is not used.
		p.onRemove();
	}

}

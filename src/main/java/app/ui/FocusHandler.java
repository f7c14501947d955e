package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * A focus listener for panel focus changes.
 */
class FocusHandler implements FocusListener {

	final HoverPanel p;

	/**
	 * Create the focus handler.
	 * 
	 * @param p the panel
	 */
	FocusHandler(HoverPanel p) {
		this.p = p;
	}

	/*
	 * Override. @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
	 */
	public void focusGained(FocusEvent e) {
		// The panel applies the focus border and selection colours.
		p.onFocusGained();
	}

	/*
	 * Override. @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
	 */
	public void focusLost(FocusEvent e) {
		// The panel restores its normal look.
		p.onFocusLost();
	}

}

/*
 * Mouse handler for the arrow half of a DropDownButton, where a left press opens the owner's popup
 * while enabled.
 */
package app.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class DropDownArrowListener extends MouseAdapter {

    final DropDownButton owner;

    DropDownArrowListener (DropDownButton owner) {
	this.owner = owner;
    }

    public void mousePressed (MouseEvent e) {
	if (this.owner.isEnabled () && SwingUtilities.isLeftMouseButton (e)) {
	    this.owner.showPopup ();
	}
    }

    /**
     * Release does nothing here; only the main half fires action listeners.
     */
    public void mouseReleased (MouseEvent e) { }

    /**
     * Enter and exit update the hover state that both halves paint from.
     */
    public void mouseEntered (MouseEvent e) {
        this.owner.handleMouseEnter (e);
    }

    public void mouseExited (MouseEvent e) {
        this.owner.handleMouseExit ();
    }

}

/*
 * Mouse handler for the main half of a DropDownButton that forwards press, release, enter and exit
 * to the owner, whose release handling fires its action listeners.
 */
package app.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class DropDownPressListener extends MouseAdapter {

    final DropDownButton owner;

    DropDownPressListener (DropDownButton owner) {
	this.owner = owner;
    }

    /**
     * Only a left press sets pressed; release checks the button inside the owner.
     */
    public void mousePressed (MouseEvent e) {
	if (SwingUtilities.isLeftMouseButton (e)) {
	    this.owner.handleMousePress ();
	}
    }

    public void mouseReleased (MouseEvent e) {
	this.owner.handleMouseRelease (e);
    }

    public void mouseEntered (MouseEvent e) {
        this.owner.handleMouseEnter (e);
    }

    public void mouseExited (MouseEvent e) {
        this.owner.handleMouseExit ();
    }

}

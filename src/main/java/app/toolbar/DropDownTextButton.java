/*
 * Main half of a DropDownButton, which paints normally, then draws the owner's raised or sunken
 * bevel on top, and reports the owner's tooltip.
 */
package app.toolbar;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JButton;

class DropDownTextButton extends JButton {

    final DropDownButton owner;

    DropDownTextButton (DropDownButton owner) {
	this.owner = owner;
    }

    public String getToolTipText (MouseEvent e) {
	return owner.getToolTipText ();
    }

    public void paint (Graphics g) {
        super.paint (g);
        this.owner.paintMainButton (g);
    }

}

/*
 * Arrow half of a DropDownButton, which paints as a normal button and then lets the owner draw the
 * bevel over it, and shows the owner's tooltip text.
 */
package app.toolbar;

import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JButton;

class DropDownArrowButton extends JButton {

    final DropDownButton owner;

    DropDownArrowButton (DropDownButton owner, Icon icon) {
	super (icon);
	this.owner = owner;
    }

    public void paint (Graphics g) {
        super.paint (g);
        this.owner.paintArrow (g);
    }

    public String getToolTipText (MouseEvent e) {
	return owner.getToolTipText ();
    }

}

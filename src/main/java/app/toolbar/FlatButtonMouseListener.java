/*
 * Forwards the four mouse events a FlatToolButton reacts to into its protected handlers, which
 * track the raised and pressed flags its border painting reads.
 */
package app.toolbar;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class FlatButtonMouseListener extends MouseAdapter {

    final FlatToolButton owner;

    FlatButtonMouseListener (FlatToolButton owner) {
	this.owner = owner;
    }

    public void mouseEntered (MouseEvent e) {
        this.owner.onMouseEntered (e);
    }


    public void mousePressed (MouseEvent e) {
        this.owner.onMousePressed (e);
    }

    public void mouseReleased (MouseEvent e) {
        this.owner.onMouseReleased (e);
    }

    public void mouseExited (MouseEvent e) {
        this.owner.onMouseExited (e);
    }

}

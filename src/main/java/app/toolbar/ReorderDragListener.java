/*
 * Passes grip drag motion to the owning panel's handleDrag, which may swap it with a neighbor,
 * unless the toolbar is locked.
 */
package app.toolbar;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class ReorderDragListener extends MouseMotionAdapter {

    final ReorderablePanel owner;

    ReorderDragListener (ReorderablePanel owner) {
	this.owner = owner;
    }

    public void mouseDragged (MouseEvent e) {
        if (! this.owner.isLocked ()) this.owner.handleDrag (e);
    }

}

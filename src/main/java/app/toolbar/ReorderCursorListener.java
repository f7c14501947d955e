/*
 * Sets the cursor on a ReorderablePanel's drag grip to hint at dragging: a resize cursor while
 * hovering and a move cursor while pressed. Every handler does nothing while the toolbar is
 * locked.
 */
package app.toolbar;

import java.awt.Cursor;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ReorderCursorListener extends MouseAdapter {

    final ReorderablePanel owner;

    ReorderCursorListener (ReorderablePanel owner) {
	this.owner = owner;
    }

    public void mouseEntered (MouseEvent e) {
        // Skipped while button 1 is down, so passing over the grip mid-drag keeps the move cursor.
        if (! this.owner.isLocked () && ((e.getModifiers () & InputEvent.BUTTON1_MASK) == 0)) {
            ((ReorderablePanel) this.owner).dragHandle.setCursor (Cursor.getPredefinedCursor (Cursor.W_RESIZE_CURSOR));
        }
    }

    public void mouseExited (MouseEvent e) {
        // Same check on exit, so dragging off the grip does not reset the move cursor.
        if (! this.owner.isLocked () && ((e.getModifiers () & InputEvent.BUTTON1_MASK) == 0)) {
            ((ReorderablePanel) this.owner).dragHandle.setCursor (Cursor.getDefaultCursor ());
        }
    }

    public void mousePressed (MouseEvent e) {
        if (! this.owner.isLocked ()) {
            ((ReorderablePanel) this.owner).dragHandle.setCursor (Cursor.getPredefinedCursor (Cursor.MOVE_CURSOR));
        }
    }

    public void mouseReleased (MouseEvent e) {
        if (! this.owner.isLocked ()) {
            // The release point is in grip coordinates, so contains tells whether the pointer is
            // still over the grip.
            if (((ReorderablePanel) this.owner).dragHandle.contains (e.getPoint ())) {
                ((ReorderablePanel) this.owner).dragHandle.setCursor (Cursor.getPredefinedCursor (Cursor.W_RESIZE_CURSOR));
            } else {
                ((ReorderablePanel) this.owner).dragHandle.setCursor (Cursor.getDefaultCursor ());
            }
	}
    }

}

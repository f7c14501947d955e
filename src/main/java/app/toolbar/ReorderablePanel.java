package app.toolbar;

import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * A toolbar panel with a grip at its left edge, which serves as a
 * handle for dragging the panel to a new place in the toolbar.<p>
 *
 * Subclasses transfer data to and from a ToolbarItem.<p>
 *
 */
public abstract class ReorderablePanel
    extends FlowPanel 
    implements ToolbarVisitor {
	
    /**
     * The grip is the first child, added by the constructor.
     */
    ToolbarGrip dragHandle;

    /**
     * Returns the label of this panel.
     *
     * @return The label text.
     */
    public abstract String getLabel ();

    /**
     * Write data from the Item to the visual components.
     *
     * @param item The item used for display.
     */
    public abstract void setItem (ToolbarItem item);

    /**
     * Read current values from the components into an Item.
     *
     * @return The item used for display.
     */
    public abstract ToolbarItem getItem ();

	
    /**
     * Adds the listener to this panel and all of its children,
     * grand-children, etc.
     *
     * @param listener The listener to add.
     */
    public void addDragListener (MouseListener listener) {
        // Only children present now get the listener. Children added later do not.
        addListenerRecursively (this, listener);
    }
	
    /**
     * Popups are not allowed for reorderable panels.
     *
     * @param menu A menu that is being raised.
     * @return always false.
     */
    public boolean isPopupAllowed (JPopupMenu menu) {
	// Always false.
	return false;
    }

    public ReorderablePanel (ToolbarPanel toolbar) {
	this.toolbar = toolbar;
        this.setLayout (new FlowLayout (FlowLayout.LEFT, 1, 0));
        dragHandle = new ToolbarGrip (this);
        dragHandle.addMouseListener (new ReorderCursorListener (this));
        dragHandle.addMouseMotionListener (new ReorderDragListener (this));
        this.add (dragHandle);
    }

    // Swap the dragged element whenever a neighbor is found on the
    // correct side.
    void handleDrag (MouseEvent e) {
        Point pos = e.getPoint ();
	// The pointer in toolbar coordinates, compared with the neighbors' positions.
	Point panelEvt = SwingUtilities.convertPoint (dragHandle, pos, this.toolbar);
        Point init = getLocation ();
        Point now = SwingUtilities.convertPoint (dragHandle, panelEvt, ReorderablePanel.this);
	// The panel must be a direct child of the toolbar, or these indices do not match.
	int i = getComponentIndex ();
        if (now.x < init.x) {
            // Moving left: swap with the previous component on the same row
            if (i > 0) {
		Component c = (Component) this.toolbar.getComponent (i - 1);
		Point p = c.getLocation ();
		// Same row means y within 5 px. Panels on other wrapped rows are never swapped.
		if (Math.abs (p.y - getY ()) <= 5) {
		    // For example, with a neighbor at x 100 the pointer must be left of 110.
		    if (panelEvt.x < p.x + 10) {
			// The neighbor is removed and reinserted at this panel's index, which puts it just
			// after this panel.
			this.toolbar.add (c, i);
			// Keeps the name list in the same order as the components.
			toolbar.setPreferenceKey (getItem ().getName ());
		    }
		}
	    }
	} else {
            // Moving right: swap with the next component on the same row
            if (i < this.toolbar.getComponentCount () - 1) {
		Component c = (Component) this.toolbar.getComponent (i + 1);
                Point p = c.getLocation ();
                if (Math.abs (p.y - getY ()) <= 5) {
                    // For example, with the panel at x 50 and 80 wide and a neighbor 60 wide, the
                    // pointer must pass 194.
                    if (panelEvt.x > ReorderablePanel.this.getX () + ReorderablePanel.this.getWidth () + c.getWidth () + 4) {
                        // After its own removal, index i + 1 puts this panel just after the
                        // neighbor.
                        this.toolbar.add (ReorderablePanel.this, i + 1);
                        toolbar.setPreferenceValue (getItem ().getName ());
                    }
                }
            }
	}
    }

    // Index of this panel within its parent, or -1 if not found.
    private int getComponentIndex () {
        int ix = -1;
        Container parent = getParent ();
        int n = parent.getComponentCount ();
        // Stops at the first match. Component equality is identity unless overridden.
        for (int i = 0; ix == -1 && i < n; i++) {
            if (equals (parent.getComponent (i))) ix = i;
        }
        return ix;
    }

    // Add a listener to the given component and all of its
    // descendants.
    private void addListenerRecursively (Component comp, MouseListener l) {
        // The listener is added to this component before its children.
        comp.addMouseListener (l);
        if (comp instanceof Container) {
            Container cont = (Container) comp;
            for (int i = 0, n = cont.getComponentCount (); i < n; i++) {
                addListenerRecursively (cont.getComponent (i), l);
            }
        }
    }


    /**
     * Report whether dragging is allowed in this toolbar.
     *
     * @return true when the toolbar is locked against dragging.
     */
    public boolean isLocked () {
        return this.toolbar.isLocked ();
    }

    public ToolbarPanel getToolbar () {
	return toolbar;
    }

    private ToolbarPanel toolbar;

}

/*
 * Waits for the StepPanel's component to get an ancestor, then removes itself so this runs once,
 * and hooks spacer updates onto the enclosing scroll pane: scroll bar changes and pane resizes
 * both call updateSpacer. A JScrollPane ancestor must exist by then, since the lookup result is
 * used directly.
 */
package app.collapsible;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;

class ScrollAttachListener implements AncestorListener
{            
    
    ScrollAttachListener(StepPanel owner)
    {
        this.owner = owner;
    }

    public void ancestorAdded(AncestorEvent e)
    {
    JComponent panel = e.getComponent();
        panel.removeAncestorListener(this);
        JScrollPane scrollPane = owner.findScrollPane();
        scrollPane.getVerticalScrollBar().addAdjustmentListener(new ScrollAdjustListener(this));
        scrollPane.addComponentListener(new ResizeListener(this));
    }
    
    public void ancestorRemoved(AncestorEvent e) {}
    public void ancestorMoved(AncestorEvent e) {}
    /**
     * Read by the two listeners created here to reach the panel.
     */
    final StepPanel owner;
}

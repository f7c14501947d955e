/*
 * Recomputes the StepPanel's spacer whenever the enclosing scroll pane is resized, reaching the
 * panel through the ScrollAttachListener that registered it; other component events are ignored.
 */
package app.collapsible;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

class ResizeListener implements ComponentListener
{            
    ResizeListener(ScrollAttachListener parent)
    {
        this.parent = parent;
    }
    
    public void componentResized(ComponentEvent e)
    {
        parent.owner.updateSpacer();
    }
    
    public void componentShown(ComponentEvent e) {}

    public void componentMoved(ComponentEvent e) {}

    public void componentHidden(ComponentEvent e) {}

    private final ScrollAttachListener parent;
}

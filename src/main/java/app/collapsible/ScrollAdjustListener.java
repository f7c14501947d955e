/*
 * Recomputes the StepPanel's spacer on every vertical scroll bar value change, reaching the panel
 * through the registering ScrollAttachListener.
 */
package app.collapsible;

import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;

class ScrollAdjustListener implements AdjustmentListener
{            
    ScrollAdjustListener(ScrollAttachListener parent)
    {
        this.parent = parent;
    }
    
    public void adjustmentValueChanged(AdjustmentEvent e)
    {
        parent.owner.updateSpacer();
    }
    
    private final ScrollAttachListener parent;
}

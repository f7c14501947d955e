/*
 * Waits until a newly added step header has real on-screen bounds, then sizes the spacer and
 * queues the StepPanel's pending scroll. Resize, move and show events all run the same check; once
 * the header is showing with positive y, width and height, the listener removes itself so this
 * happens only once.
 */
package app.collapsible;

import java.awt.Component;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;

import javax.swing.SwingUtilities;

class ShowListener implements ComponentListener
{            
    ShowListener(StepPanel model)
    {
        this.model = model;
    }
    
    public void componentResized(ComponentEvent e)
    {
        checkVisible(e);
    }
    
    public void componentMoved(ComponentEvent e) 
    {
        checkVisible(e);
    }

    public void componentShown(ComponentEvent e) 
    {
        checkVisible(e);
    }

    public void componentHidden(ComponentEvent e) {}
    
    private void checkVisible(ComponentEvent e)
    {
        Component comp = e.getComponent();
        // A y of 0 counts as not yet placed, matching the bounds check in StepPanel.advance.
        if (comp.isShowing() && comp.getY() > 0 && comp.getHeight() > 0 && comp.getWidth() > 0)
        {
            comp.removeComponentListener(this);
            model.updateSpacer();
            SwingUtilities.invokeLater(model.pendingRunner);
        }
    }
    
    private final StepPanel model;
}

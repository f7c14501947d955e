/*
 * Handles a click on a step button: only when that step's section is collapsed does it select the
 * step in the window and scroll its StepPanel to it; other clicks do nothing.
 */
package app.collapsible;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StepClickListener implements ActionListener
{            
    StepClickListener(UpdateWindow owner, CollapsibleSection step)
    {
        this.owner = owner;
        this.step  = step;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (step.isCollapsed())
        {
            owner.selectStep(step);
            step.getModel().showStep(step);
        }
    }    
    
    private final UpdateWindow      owner;
    private final CollapsibleSection step;
}

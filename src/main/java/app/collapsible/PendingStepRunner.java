/*
 * Holds the section a StepPanel last advanced to and, when run later, scrolls to it unless
 * showStep has already cleared it. The field is read into a local once before the null check and
 * use.
 */
package app.collapsible;

class PendingStepRunner implements Runnable
{
    PendingStepRunner(StepPanel owner)
    {
        this.owner = owner;
    }
    
    public void setPending(CollapsibleSection step)
    {
        pending = step;
    }

    public void clearPending(CollapsibleSection step)
    {
        if (pending == step) pending = null;
    }
    
    public void run()
    {
        CollapsibleSection pending = this.pending;
        if (pending != null)
        {
            owner.showStep(pending);
        }
    }
    
    private CollapsibleSection pending;
    private final StepPanel owner;
}

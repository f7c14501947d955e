/*
 * Deferred call to StepPanel.advance, queued on the event thread by scheduleUpdate.
 */
package app.collapsible;

class AdvanceTask implements Runnable
{
    AdvanceTask(StepPanel model)
    {
        this.model = model;
    }
    
    public void run()
    {
        model.advance();
    }
    
    private final StepPanel model;
}

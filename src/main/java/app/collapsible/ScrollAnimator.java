package app.collapsible;

import javax.swing.JScrollBar;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ScrollAnimator implements ChangeListener
{
    ScrollAnimator(StepPanel owner, JScrollBar bar, int finalY, int initialY)
    {
        this.owner = owner;
        this.bar = bar;
        finish   = finalY;
        start    = initialY;
    }

    public void stateChanged(ChangeEvent e)
    {
        bar.getModel().removeChangeListener(this);
        float diff     = finish-start;
        int   interval = 20;
        for (int i = 0; i < interval; i++)
        {
            bar.setValue(start+(int)(((float)diff)/(float)interval * i));
            try
            {
                Thread.sleep(10+(interval-i));
            } catch (Exception ex) {}
        }
        bar.setValue(finish);
    }
    
    private final StepPanel owner;
    private final JScrollBar bar;
    private final int finish;
    private final int start;
}

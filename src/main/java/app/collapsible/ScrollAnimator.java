/*
 * Animates a scroll bar from a start value to a target beyond the bar's maximum at the time it was
 * created. StepPanel registers it on the bar's model; on the first model change it removes itself,
 * so the animation starts once, and runs a Swing timer that moves the bar in 20 steps and then
 * sets the exact target.
 */
package app.collapsible;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import javax.swing.JScrollBar;
import javax.swing.Timer;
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
        // Removed before anything else so later model changes, including those made by this
        // animation, do not start another timer.
        bar.getModel().removeChangeListener(this);
        final float diff     = finish-start;
        final int   interval = 20;
        final int[] step     = {0};
        Timer timer = new Timer(10+interval, new ActionListener()
        {
            public void actionPerformed(ActionEvent ev)
            {
                Timer t = (Timer) ev.getSource();
                // Example: start 0, finish 200 gives values 0, 10, ..., 190 with the delay
                // shrinking from 30 ms to 11 ms, then 200 on the 21st tick, which also stops the
                // timer.
                int i = step[0]++;
                if (i < interval)
                {
                    bar.setValue(start+(int)(((float)diff)/(float)interval * i));
                    t.setDelay(10+(interval-i));
                }
                else
                {
                    t.stop();
                    bar.setValue(finish);
                }
            }
        });
        timer.setInitialDelay(0);
        timer.start();
    }
    
    private final StepPanel owner;
    private final JScrollBar bar;
    private final int finish;
    private final int start;
}

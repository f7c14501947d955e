package app.timeline;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * Repaints the timeline when it gains and loses keyboard focus, so the
 * focus arrows beside the selected value are shown or hidden.
 */
class RepaintFocusListener implements FocusListener {

    final TimelineSlider owner;

    RepaintFocusListener(TimelineSlider owner) {
        this.owner = owner;
    }

    /**
     * Both handlers only repaint, because paintPointer reads hasFocus() to decide whether to draw
     * the arrows.
     */
    public void focusLost(FocusEvent fe) {
        owner.repaint();
    }

    public void focusGained(FocusEvent fe) {
        owner.repaint();
    }
}

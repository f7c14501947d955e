/*
 * Recomputes the slider's maximum scroll offset whenever the component is resized, because that
 * limit depends on the visible width.
 */
package app.timeline;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeHandler extends ComponentAdapter {

    final TimelineSlider owner;

    ResizeHandler(TimelineSlider owner) {
        this.owner = owner;
    }

    @Override
    public void componentResized(ComponentEvent ce) {
        owner.updateScrollBounds();
    }
}

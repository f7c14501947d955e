/*
 * Mirrors model changes into the slider: it syncs the selected index to the model's pointer and
 * then repaints.
 */
package app.timeline;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ModelChangeListener implements ChangeListener {

    final TimelineSlider owner;

    ModelChangeListener(TimelineSlider owner) {
        this.owner = owner;
    }

    public void stateChanged(ChangeEvent ce) {
        // Passing false means no slider change events fire here.
        owner.updateSelection(owner.model.getPointer(), false);
        owner.repaint();
    }
}

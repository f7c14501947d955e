/*
 * Sends drags over the swatches to onSwatchDrag and plain mouse movement to onSwatchHover, so the
 * swatch under the pointer can be selected.
 */
package app.colorchooser;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class SwatchMotionListener extends MouseMotionAdapter {
    final ColorChooserPanel chooser;

    SwatchMotionListener(ColorChooserPanel chooser) {
        this.chooser = chooser;
    }

    public void mouseDragged(MouseEvent ev) {
        chooser.onSwatchDrag(ev);
    }

    public void mouseMoved(MouseEvent ev) {
        chooser.onSwatchHover(ev);
    }
}

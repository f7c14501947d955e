/*
 * Handles left-button events on each swatch: a press selects it, a release announces the selected
 * color as previewed, and also activated in live-update mode, and a double-click announces it as
 * activated. When no color is selected, white is sent instead.
 */
package app.colorchooser;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class SwatchMouseListener2 extends MouseAdapter {
    final ColorChooserPanel chooser;

    SwatchMouseListener2(ColorChooserPanel chooser) {
        this.chooser = chooser;
    }

    @Override
    public void mousePressed(MouseEvent ev) {
        if (SwingUtilities.isLeftMouseButton(ev)) {
            // Attached only to ColorSwatch components by ColorChooserPanel, so the event source is
            // a swatch.
            ColorSwatch swatch = (ColorSwatch) ev.getComponent();
            chooser.selectSwatch(swatch);
        }
    }

    /**
     * Click events follow press and release, so by the second click of a double-click the swatch
     * is already selected and previewed.
     */
    @Override
    public void mouseClicked(MouseEvent ev) {
        if (SwingUtilities.isLeftMouseButton(ev)) {
            if (ev.getClickCount() > 1) {
                Color chosen = chooser.selected == null ? null : chooser.selected.getColor();
                if (chosen == null){
                    NamedColor nc = NamedColors.white;
                    chooser.notifyActivated(nc.getColor());
                } else {
                    chooser.notifyActivated(chosen);
                }
            }
        }
    }

    @Override
    public void mouseReleased(MouseEvent ev) {
        if (SwingUtilities.isLeftMouseButton(ev)) {
            Color chosen = chooser.selected == null ? null : chooser.selected.getColor();
            if (chosen == null){
                NamedColor nc = NamedColors.white;
                chooser.notifyPreviewed(nc.getColor());
                if (chooser.isLiveUpdate()){
                    chooser.notifyActivated(nc.getColor());
                }
            } else {
                chooser.notifyPreviewed(chosen);
                if (chooser.isLiveUpdate()){
                    chooser.notifyActivated(chosen);
                }
            }
        }
    }

}

/*
 * Opens the chooser's custom color dialog on a left double-click; ColorChooserPanel attaches it to
 * the preview box beside the Custom button.
 */
package app.colorchooser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class SwatchDoubleClickListener extends MouseAdapter {
    final ColorChooserPanel chooser;

    SwatchDoubleClickListener(ColorChooserPanel chooser) {
        this.chooser = chooser;
    }

    @Override
    public void mouseClicked(MouseEvent ev) {
        if (SwingUtilities.isLeftMouseButton(ev)) {
            if (ev.getClickCount() > 1) {
                chooser.showCustomDialog();
            }
        }
    }
}

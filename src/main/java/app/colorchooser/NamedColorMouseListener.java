/*
 * Forwards mouse releases and clicks on the named color list to NamedColorPanel, where they may
 * send colorSelected to its listeners.
 */
package app.colorchooser;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class NamedColorMouseListener extends MouseAdapter {
    final NamedColorPanel panel;

    NamedColorMouseListener(NamedColorPanel panel) {
        this.panel = panel;
    }

    public void mouseReleased(MouseEvent ev) {
        panel.onRelease(ev);
    }

    public void mouseClicked(MouseEvent ev) {
        panel.onClick(ev);
    }
}

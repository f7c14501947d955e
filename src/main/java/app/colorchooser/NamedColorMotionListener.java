/*
 * Forwards mouse movement over the named color list to NamedColorPanel.onMove, which selects the
 * hovered row in select-on-release mode.
 */
package app.colorchooser;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

class NamedColorMotionListener extends MouseMotionAdapter {
    final NamedColorPanel panel;

    NamedColorMotionListener(NamedColorPanel panel) {
        this.panel = panel;
    }

    public void mouseMoved(MouseEvent ev) {
        panel.onMove(ev);
    }
}

/*
 * Turns list selection changes into colorPreviewed events on the panel, skipping only events that
 * are still adjusting while the panel's adjusting flag is set.
 */
package app.colorchooser;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class NamedColorSelectionListener implements ListSelectionListener {
    final NamedColorPanel panel;

    NamedColorSelectionListener(NamedColorPanel panel) {
        this.panel = panel;
    }

    public void valueChanged(ListSelectionEvent ev){
        if (!ev.getValueIsAdjusting() || !panel.adjusting){
            Object value = panel.list.getSelectedValue();
            // Nothing is sent when the selection becomes empty.
            if (value != null){
                NamedColor namedColor = (NamedColor)value;
                panel.notifyPreviewed(namedColor.getColor());
            }
        }
    }
}

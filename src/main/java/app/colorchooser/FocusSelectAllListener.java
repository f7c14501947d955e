/*
 * When a text component gains focus, queues a SelectAllTask on the event thread so its whole text
 * becomes selected.
 */
package app.colorchooser;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

class FocusSelectAllListener extends FocusAdapter{
    final DialogFocusWatcher watcher;

    FocusSelectAllListener(DialogFocusWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void focusGained(FocusEvent ev){
        Component comp = ev.getComponent();
        if (comp instanceof JTextComponent){
            // invokeLater runs the selection after the current focus event has been processed.
            SwingUtilities.invokeLater(new SelectAllTask(watcher.chooser, (JTextComponent)comp));
        }
    }
}

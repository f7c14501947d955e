/*
 * Background thread started just before the custom color dialog opens: after half a second it
 * takes the active window, and if that is a JDialog titled Select Custom Color it adds one shared
 * FocusSelectAllListener to the text field of every JSpinner found inside.
 */
package app.colorchooser;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.FocusListener;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;

import app.jvm.Logger;

class DialogFocusWatcher extends Thread {
    final ColorChooserPanel chooser;

    DialogFocusWatcher(ColorChooserPanel chooser) {
        this.chooser = chooser;
    }

    @Override
    public void run() {
        // Select all text in spinners when they get focus
        try {Thread.sleep(500);}      // allow dialog initialization
        catch (InterruptedException e) {
            // An interrupted wait is logged and the window check below still runs.
            Logger.logWarningException(e);
        }
        Window w = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
        // The title must equal the one ColorChooserPanel passes when showing the dialog; any other
        // active window is left alone.
        if (w instanceof JDialog && "Select Custom Color".equals(((JDialog)w).getTitle())){
            FocusSelectAllListener lst = new FocusSelectAllListener(this);
            attachFocusListeners(w, lst);
        }        
    }

    /**
     * Walks the component tree depth-first; spinners are handled directly and not descended into,
     * and only DefaultEditor editors expose a text field.
     */
    private void attachFocusListeners(Container dlg, FocusListener lst) {
        int count = dlg.getComponentCount();
        for (int i = 0; i < count; i++) {
            Component comp = dlg.getComponent(i);
            if (comp instanceof JSpinner){
                JSpinner sp = (JSpinner)comp;
                JComponent editor = sp.getEditor();
                if (editor instanceof JSpinner.DefaultEditor){
                    JSpinner.DefaultEditor ed = (JSpinner.DefaultEditor)editor;
                    JFormattedTextField tf = ed.getTextField();
                    if (tf != null){
                        tf.addFocusListener(lst);
                    }
                }
            } else if (comp instanceof Container) attachFocusListeners((Container)comp, lst);
        }
    }
}

/*
 * Sends an OK button press to the dialog's confirmColor, which stores the chooser's color and
 * closes.
 */
package app.colorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class OkListener implements ActionListener {

    final ColorChooserDialog owner;

    OkListener(ColorChooserDialog c) {
        owner = c;
    }

    public void actionPerformed(ActionEvent e) {
        owner.confirmColor();
    }

}

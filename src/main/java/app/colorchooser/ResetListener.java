/*
 * Sends a Reset button press to revertColor, putting the chooser back on the dialog's remembered
 * color without closing the dialog.
 */
package app.colorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetListener implements ActionListener {

    final ColorChooserDialog owner;

    ResetListener(ColorChooserDialog c) {
        owner = c;
    }

    /**
     * @see java.awt.event.ActionListener#actionPerformed(ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        owner.revertColor();
    }

}

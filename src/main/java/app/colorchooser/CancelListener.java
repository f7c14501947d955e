/*
 * Forwards a Cancel button press to the owning dialog's cancelColor, which clears the selection
 * and closes the dialog.
 */
package app.colorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {

    final ColorChooserDialog owner;

    CancelListener(ColorChooserDialog c) {
        owner = c;
    }

    public void actionPerformed(ActionEvent e) {
        owner.cancelColor();
    }

}

/*
 * Opens the chooser's custom color dialog when the Custom button is pressed, first clearing the
 * menu selection path so open menus close.
 */
package app.colorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.MenuSelectionManager;

class CustomButtonListener implements ActionListener {
    final ColorChooserPanel chooser;

    CustomButtonListener(ColorChooserPanel chooser) {
        this.chooser = chooser;
    }

    public void actionPerformed(ActionEvent ev) {
        // Close any open menus before showing the dialog
            MenuSelectionManager.defaultManager().clearSelectedPath();
        chooser.showCustomDialog();
    }

}

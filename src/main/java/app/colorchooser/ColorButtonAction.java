/*
 * Opens a ColorChooserDialog seeded with the button's background inside the StandardDialog found
 * for the frame, then recolors the button if the dialog reports status 0.
 */
package app.colorchooser;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

import app.db.StandardDialog;

final class ColorButtonAction implements ActionListener {

    final JFrame frame;

    final JButton button;

    ColorButtonAction(JFrame frame, JButton button) {
        this.frame = frame;
        this.button = button;
    }

    public void actionPerformed(ActionEvent e) {
        StandardDialog d = StandardDialog.findDialog(frame, true);
        ColorChooserDialog cd = new ColorChooserDialog("Please Select Button Color", button.getBackground(), true, 4);
        d.setContentPanel(cd);
        d.pack();
        int status = d.showDialog();
        // 0 is the status ColorChooserDialog.confirmColor sets on OK; Cancel sets 2, which leaves
        // the background unchanged.
        if (status == 0) {
            button.setBackground(cd.getSelectedColor());
        }
    }

}

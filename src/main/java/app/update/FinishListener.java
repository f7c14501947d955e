/*
 * Terminates the process with exit status 0 when the finish page's button is pressed.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FinishListener implements ActionListener {
    final FinishPage page;

    FinishListener(FinishPage owner) {
        page = owner;
    }

    public void actionPerformed(ActionEvent e) {
        System.exit(0);
    }
}

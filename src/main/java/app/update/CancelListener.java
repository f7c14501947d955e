/*
 * Ends the whole process with exit status 0 when the proxy page's Cancel button is pressed.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class CancelListener implements ActionListener {
    final ProxySettingPage page;

    CancelListener(ProxySettingPage owner) {
        page = owner;
    }

    public void actionPerformed(ActionEvent e) {
        System.exit(0);
    }
}

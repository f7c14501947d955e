/*
 * Handles the proxy page's Confirm button by asking the page's wizard to show its welcome step.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfirmListener implements ActionListener {
    final ProxySettingPage page;

    ConfirmListener(ProxySettingPage owner) {
        page = owner;
    }

    public void actionPerformed(ActionEvent e) {
        page.wizard.showWelcome();
    }
}

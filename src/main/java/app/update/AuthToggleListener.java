/*
 * Re-runs the proxy page's field enabling whenever the authentication checkbox changes, so the
 * user and password controls follow it.
 */
package app.update;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AuthToggleListener implements ItemListener {
    final ProxySettingPage page;

    AuthToggleListener(ProxySettingPage owner) {
        page = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        page.updateFieldStates();
    }
}

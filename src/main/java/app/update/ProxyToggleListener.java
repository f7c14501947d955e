/*
 * Recomputes the proxy page's field enabling whenever the use-proxy checkbox changes, which turns
 * the host, port and auth controls on or off.
 */
package app.update;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ProxyToggleListener implements ItemListener {
    final ProxySettingPage page;

    ProxyToggleListener(ProxySettingPage owner) {
        page = owner;
    }

    public void itemStateChanged(ItemEvent e) {
        page.updateFieldStates();
    }
}

/*
 * Runs the proxy page's connection test when the test button is pressed; that test saves the
 * current fields before probing.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TestProxyListener implements ActionListener {
    final ProxySettingPage page;

    TestProxyListener(ProxySettingPage owner) {
        page = owner;
    }

    public void actionPerformed(ActionEvent e) {
        page.testConnection();
    }
}

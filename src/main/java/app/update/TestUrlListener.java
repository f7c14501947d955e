/*
 * Tests the internal update server URL typed on the proxy page. The text is first copied back to
 * the caller's URL component and then parsed. A product update info file is fetched from the
 * parsed info, and a success or failure dialog follows.
 */
package app.update;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import app.server.ServerResult;
import app.swing.Dialogs;
import platform.installer.update.ProductUpdateXml;

class TestUrlListener implements ActionListener {
    final JTextComponent urlText;
    final ProxySettingPage page;

    TestUrlListener(ProxySettingPage owner, JTextComponent urlText) {
        this.page = owner;
        this.urlText = urlText;
    }

    public void actionPerformed(ActionEvent e) {
        String text = page.urlField.getText();
        urlText.setText(text);
        ServerResult result = UpdateSourcePage.parseServerInput(text);
        // A null parse result, or one without info, fails at once without any fetch.
        if (result == null || result.info == null) {
            Dialogs.showWarning(SwingUtilities.getRoot(page.getHeader()), "Failed.", "Test", JOptionPane.ERROR_MESSAGE);
        } else {
            File productUpdateInfo = ProductUpdateXml.fetchUpdateInfoFile(result.info);
            // Success requires the fetched file to exist. It is deleted straight away, so a
            // passing test leaves no file behind.
            if (productUpdateInfo != null && productUpdateInfo.exists()) {
                productUpdateInfo.delete();
                Dialogs.showWarning(SwingUtilities.getRoot(page.getHeader()), "Success.", "Test", JOptionPane.INFORMATION_MESSAGE);
            } else {
                Dialogs.showWarning(SwingUtilities.getRoot(page.getHeader()), "Failed.", "Test", JOptionPane.ERROR_MESSAGE);
            }
        }
    }
}

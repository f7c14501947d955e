/*
 * Switches plain display of the proxy password. Selecting the box saves the field's current echo
 * character and sets echo to zero, which shows the text. Deselecting restores the saved character,
 * which is '*' until one has been saved.
 */
package app.update;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ShowPasswordListener implements ItemListener {
    final ProxySettingPage page;
    private char echoChar;

    ShowPasswordListener(ProxySettingPage owner) {
        page = owner;
        echoChar = '*';
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        if (page.showPasswordBox.isSelected()) {
            echoChar = page.passwordField.getEchoChar();
            page.passwordField.setEchoChar((char) 0);
        } else {
            page.passwordField.setEchoChar(echoChar);
        }
    }
}

/*
 * Keeps the proxy port setting in step with typing: each insertion or removal copies the owner's
 * port field text into the current mode's proxy settings, then reruns the owner's port check. The
 * copy must come first, because the check reads the port from the settings, not from the field.
 */
package app.proxy;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import app.install.ProxySettings;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;

class ProxyAddressListener  implements DocumentListener  {

  final ProxySettingsPanel owner;

  ProxyAddressListener(ProxySettingsPanel panel){
      this.owner = panel;
  }

  public void changedUpdate(DocumentEvent event) {
  }

  public void insertUpdate(DocumentEvent event) {
      InstallerComponent mode = InstallManager.getInstance().getMode();
      ProxySettings settings = mode.getSettings();
      String port = owner.portField.getText();
      settings.setPort(port);
      owner.validate();
  }

  public void removeUpdate(DocumentEvent event) {
      InstallerComponent mode = InstallManager.getInstance().getMode();
      ProxySettings settings = mode.getSettings();
      String port = owner.portField.getText();
      settings.setPort(port);
      owner.validate();
  }
}

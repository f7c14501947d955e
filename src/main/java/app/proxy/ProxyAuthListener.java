/*
 * Each toggle of the owner's authentication box stores its state in the current mode's proxy
 * settings, then updates which user and password fields are enabled and reruns the port check.
 */
package app.proxy;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import app.install.ProxySettings;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;

class ProxyAuthListener  implements ItemListener {
  final ProxySettingsPanel owner;

  ProxyAuthListener(ProxySettingsPanel panel){
      this.owner = panel;
  }

  public void itemStateChanged(ItemEvent event) {
      InstallerComponent mode = InstallManager.getInstance().getMode();
      ProxySettings settings = mode.getSettings();
      settings.setAuthentication(owner.authEnabledBox.isSelected());
      owner.updateEnabledState();
      owner.validate();
  }

}

/*
 * Each toggle of its check box writes the box's state as the proxy-enabled flag in the current
 * mode's settings, then refreshes field enablement and reruns the port check, which tests the port
 * only while that flag is set.
 */
package app.proxy;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

import app.install.ProxySettings;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;

class ProxyEnabledListener  implements ItemListener {

  final  JCheckBox checkBox;
  final ProxySettingsPanel owner;

  ProxyEnabledListener(ProxySettingsPanel panel, JCheckBox  checkBox){
      this.owner = panel;
      this.checkBox = checkBox;
  }

  public void itemStateChanged(ItemEvent event) {
      InstallerComponent mode = InstallManager.getInstance().getMode();
      ProxySettings settings = mode.getSettings();
      settings.setEnabled(checkBox.isSelected());
      owner.updateEnabledState();
      owner.validate();
  }



}

/*
 * Button listener that forwards each click to its panel's requestLicenseKey.
 */
package app.license;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RequestKeyListener implements ActionListener {
  final LicenseKeyPanel owner;

  RequestKeyListener(LicenseKeyPanel owner) {
    this.owner = owner;
  }

  public void actionPerformed(ActionEvent ev) {
    owner.requestLicenseKey();
  }
}

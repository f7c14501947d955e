/*
 * Builds one license option: a radio button titled "Combined License Key" with an error indicator
 * on the same row, above a key entry panel. The KeyEntryPanel gets the shared error dialog, a
 * Screen for the given version and a path validator, so its errors appear beside the button. The
 * button and the key panel are exposed through accessors so that callers can group the radio
 * button and read the entered key.
 */
package app.license;

import java.awt.BorderLayout;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

import app.errors.ErrorDialogImpl;
import app.errors.ErrorDialog;
import app.components.ComponentFactory;

public class CombinedLicenseKeyPanel {
  private final JComponent component;
  private final AbstractButton radioButton;
  private final KeyEntryPanel keyPanel;

  public CombinedLicenseKeyPanel(String version) {
    JComponent panel = new JPanel(new BorderLayout());

    JRadioButton button = new JRadioButton("Combined License Key");
    button.setOpaque(false);
    panel.setOpaque(false);

    ErrorDialog errorDialog = new ErrorDialogImpl();
    KeyEntryPanel keyPanel = new KeyEntryPanel(errorDialog, new Screen(version), new LicensePathValidator());
    // The empty border indents the key entry by 10 pixels at each side and leaves 5 below it.
    keyPanel.getComponent().setBorder(BorderFactory.createEmptyBorder(0, 10, 5, 10));

    JComponent top = new JPanel(new BorderLayout());
    top.setOpaque(false);
    // The radio button sits at the left of the top row and the error indicator at the right.
    top.add(errorDialog.getComponent(), BorderLayout.EAST);
    top.add(button, BorderLayout.WEST);

    ComponentFactory.associate(button, errorDialog.getComponent());

    panel.add(top, BorderLayout.NORTH);
    panel.add(keyPanel.getComponent(), BorderLayout.CENTER);

    this.radioButton = button;
    this.component = panel;
    this.keyPanel = keyPanel;
  }

  public JComponent getComponent() {
    return this.component;
  }

  public AbstractButton getRadioButton() {
    return this.radioButton;
  }

  public KeyEntryPanel getKeyPanel() {
    return this.keyPanel;
  }
}

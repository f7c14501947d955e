/*
 * Base panel with a "Request Evaluation Key" button that opens a browser on a request address.
 * Pressing the button goes through RequestKeyListener to requestLicenseKey. That method asks each
 * enabled item of the install mode to add its parameters through appendProductParams, and prefixes
 * the subclass's getBaseUrl. If the browser cannot be launched, a dialog shows the address in a
 * text area so that the user can copy it. Subclasses supply only the base address and the
 * per-product parameter format.
 */
package app.license;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import app.jvm.Logger;
import app.component.Component2;
import app.swing.Dialogs;
import app.components.ComponentFactory;
import ui.status.BrowserLauncher;

public abstract class LicenseKeyPanel {
  private final JComponent component;

  public LicenseKeyPanel() {
    JComponent panel = new JPanel(new BorderLayout());
    panel.setOpaque(false);

    JButton button = new JButton("Request Evaluation Key");
    button.setOpaque(false);
    button.addActionListener(new RequestKeyListener(this));
    // Alt+R presses the button.
    button.setMnemonic('r');

    panel.add(button, BorderLayout.EAST);

    this.component = panel;
  }

  final void requestLicenseKey() {
    StringBuffer urlBuffer = new StringBuffer(256);
    InstallerComponent extension = InstallManager.getInstance().getMode();
    Component2[] nodeArray = extension.getEnabledItems();
    // A null item array is treated as empty, which leads to the warning branch.
    int count = (nodeArray == null) ? 0 : nodeArray.length;

    if (count > 0) {
      for (int i = 0; i < count; i++) {
        // Items are appended in array order into one shared buffer, so a subclass can tell the
        // first item by the buffer's length.
        appendProductParams(nodeArray[i], urlBuffer);
      }
    } else {
      Component root = SwingUtilities.getRoot(getComponent());
      Dialogs.showWarning(root, "No selected products requires license key");
    }

    // The address is the base plus whatever the items added; with no items, only the base is used.
    String location = getBaseUrl() + urlBuffer.toString();

    try {
      BrowserLauncher.launch(location);
    } catch (Exception e) {
      Logger.logError("Cannot open browser to request license key: " + e);

      // The text area is made focusable and opaque so the address can be selected and copied by
      // hand.
      JTextArea urlText = ComponentFactory.createTextArea();
      urlText.setFocusable(true);
      urlText.setOpaque(true);
      urlText.setText(location);

      JLabel prompt = new JLabel("Please visit at:");

      JPanel panel = new JPanel(new BorderLayout());
      // A fixed 400 by 150 preferred size keeps a long address inside a scroll pane rather than
      // widening the dialog.
      panel.setPreferredSize(new Dimension(400, 150));
      panel.add(prompt, BorderLayout.NORTH);
      panel.add(new JScrollPane(urlText), BorderLayout.CENTER);
      JOptionPane.showMessageDialog(getComponent(), panel);
    }
  }

  /*====================================================================
   * Cooperating Methods
   *====================================================================*/
  protected abstract String getBaseUrl();

  /**
   * Called once for each enabled item with the same buffer, which starts empty for the first call.
   */
  protected abstract void appendProductParams(Component2 node, StringBuffer buffer);

  /*====================================================================
   * Public Methods
   *====================================================================*/
  public JComponent getComponent() {
    return this.component;
  }

}

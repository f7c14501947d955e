/*
 * Shows which files failed to copy after the copy step, or moves straight on when nothing failed.
 * On entry it walks the components that the install mode's toItemArray returns, gathers each one's
 * recorded copy failures, and lists them in a scrolling text area under a heading that names the
 * affected products. When no failures are found, it asks the wizard to advance through
 * CopyFailedTask instead of showing anything. The panel is emptied on exit, so each entry builds
 * its content again from the current failure state. Cancel is always refused, and only Back is
 * enabled.
 */
package app.installer2;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import app.install.InstallFailure;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import app.component.Component2;
import app.screen.WizardPage;
import app.swing.Dialogs;
import app.components.ComponentFactory;

public class CopyFailedPage extends WizardPage {
  /**
   * Holds the page content; onEnter fills it and onExit empties it.
   */
  private final JComponent panel;

  public CopyFailedPage() {
    JComponent panel = new JPanel();
    panel.setOpaque(false);
    panel.setLayout(new BorderLayout());

    this.panel = panel;
  }

  @Override
  public Component getComponent() {
    return this.panel;
  }

  public String getTitle() {
    return "Checking File Creation";
  }

  public String getDescription() {
    return "Checking any file is not copied normally...";
  }

  public boolean isSkippable() {
    return false;
  }

  @Override
  public void onEnter() {
    InstallerComponent installer = InstallManager.getInstance().getMode();

    // Grab all file failures, so that user can see them.
    Component2[] componentArray = installer.toItemArray();
    // A null item array is treated as an empty one, so the loop is skipped and the page advances
    // on its own.
    int componentCount = (componentArray == null) ? 0 : componentArray.length;

    // Each failure is written as its error line, then its file path, then a blank line, using the
    // platform line separator.
    String rowSeparator = System.getProperty("line.separator");
    StringBuffer detailBuffer = new StringBuffer(256);
    StringBuffer productBuffer = new StringBuffer(20);

    for (int i = 0; i < componentCount; i++) {
      Component2 component = componentArray[i];
      InstallFailure[] failureArray = component.getState().getFailures();
      // A null failure array counts as no failures, so that component's name stays out of the
      // heading.
      int failureCount = (failureArray == null) ? 0 : failureArray.length;

      if (failureCount > 0) {
        // A comma goes in only before the second and later names, so A with two failures and B
        // with one gives "A, B" and three detail blocks.
        if (productBuffer.length() > 0) {
          productBuffer.append(", ");
        }

        productBuffer.append(component.getName());

        for (int j = 0; j < failureCount; j++) {
          detailBuffer.append(failureArray[j].error.toString());
          detailBuffer.append(rowSeparator);
          detailBuffer.append(failureArray[j].file.getAbsolutePath());
          detailBuffer.append(rowSeparator);
          detailBuffer.append(rowSeparator);
        }
      }
    }

    // An empty detail buffer means no component had failures, so nothing is shown and the wizard
    // advances after onEnter has returned.
    if (detailBuffer.length() == 0) {
      SwingUtilities.invokeLater(new CopyFailedTask(this));
    } else {
      JTextArea textArea = new JTextArea(detailBuffer.toString());
      // The read-only text area uses the label font so that it looks like ordinary page text.
      textArea.setFont(UIManager.getFont("Label.font"));
      textArea.setOpaque(false);

      JTextArea topComponent = ComponentFactory.createTextArea();
      topComponent.setText("Failed to copy the following file(s) for " + productBuffer.toString() + ":");
      panel.add(topComponent, BorderLayout.NORTH);
      panel.add(new JScrollPane(textArea), BorderLayout.CENTER);
    }
  }

  @Override
  public void onExit() {
    // Clearing the panel means a later onEnter does not add a second heading and list beside the
    // old ones.
    this.panel.removeAll();
  }

  @Override
  public boolean requestCancel() {
    InstallerComponent extension = InstallManager.getInstance().getMode();
    Component owner = SwingUtilities.getRoot(getComponent());
    Dialogs.showWarning(owner, "Cannot cancel the process", extension.getTitle(), JOptionPane.WARNING_MESSAGE);

    // Returning false keeps the wizard on this page after the warning is shown.
    return false;
  }

  @Override
  public boolean isBackAllowed() {
    return true;
  }

  @Override
  public boolean isNextAllowed() {
    // With Next and Finish disabled, the only way to leave a page that lists failures is Back.
    return false;
  }

  @Override
  public boolean isFinishAllowed() {
    return false;
  }

  @Override
  public boolean isSkipAllowed() {
    return false;
  }
}

/*
 * Wizard page that shows an empty panel and, once entered, asks the wizard to move on at once.
 * Entering queues IdeIntegrationTask on the event thread, and that task calls the wizard's next
 * for this page. Cancel is refused with a warning, and every navigation button is disabled, so the
 * page is only left through that queued call.
 */
package app.installer2;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import app.screen.WizardPage;
import app.swing.Dialogs;

public class IdeIntegrationPage extends WizardPage {
  private final JComponent panel;

  public IdeIntegrationPage() {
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
    return "Finalizing IDE integration";
  }

  public String getDescription() {
    return "Please wait, may process few minutes especially for IDE Integration for Visual Studio.";
  }

  public boolean isSkippable() {
    return false;
  }

  @Override
  public void onEnter() {
    // The advance is queued rather than made here, so it runs after onEnter has returned.
    SwingUtilities.invokeLater(new IdeIntegrationTask(this));
  }

  @Override
  public void onExit() {
    panel.removeAll();
  }

  @Override
  public boolean requestCancel() {
    Component owner = SwingUtilities.getRoot(getComponent());
    InstallerComponent extension = InstallManager.getInstance().getMode();
    Dialogs.showWarning(owner, "Cannot cancel the process", extension.getTitle(), JOptionPane.WARNING_MESSAGE);

    // false keeps the page open after the warning.
    return false;
  }

  @Override
  public boolean isBackAllowed() {
    return false;
  }

  @Override
  public boolean isNextAllowed() {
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

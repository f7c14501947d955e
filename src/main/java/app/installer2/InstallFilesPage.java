/*
 * Wizard page that runs the file copy for the selected components and shows its progress. On entry
 * it walks the component tree of the current install mode and builds one InstallTask for each
 * component that is active or already installed locally. It then hands the array to an
 * InstallTaskRunner on a new thread, so the event thread stays free to paint the progress panel.
 * The runner advances the wizard when it is done, since Back, Next and Finish are all disabled
 * here and cancel requests are refused.
 */
package app.installer2;

import java.awt.Component;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import app.files.FileEntry;
import app.files.PackageFiles;
import app.installer4.InstallManager;
import app.installer5.InstallerComponent;
import app.component.Component2;
import app.component.FileItem;
import app.screen.WizardPage;
import app.swing.Dialogs;
import app.progress.ProgressPanel;

public class InstallFilesPage extends WizardPage {
  private final JComponent panel;
  /**
   * Shared with InstallTaskRunner, which starts each FileCopyTask through it.
   */
  final ProgressPanel progress;

  public InstallFilesPage() {
    JComponent panel = new JPanel();
    panel.setOpaque(false);
    panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

    ProgressPanel progress = new ProgressPanel();
    panel.add(progress.getComponent());

    this.progress = progress;
    this.panel = panel;
  }

  @Override
  public void onCancel() {
    // The warning is shown only while copying is still in progress; once the progress reports
    // done, cancel shows nothing.
    if (!this.progress.isDone()) {
      Component owner = SwingUtilities.getRoot(getComponent());

      InstallerComponent extension = InstallManager.getInstance().getMode();
      Dialogs.showWarning(owner, "Cannot cancel the process", extension.getTitle(), JOptionPane.WARNING_MESSAGE);
    }
  }

  @Override
  public Component getComponent() {
    return this.panel;
  }

  public String getTitle() {
    return "Installing Files";
  }

  public String getDescription() {
    return "Files are being copied...";
  }

  public boolean isSkippable() {
    return false;
  }

  @Override
  public void onEnter() {
    // Create background task
    InstallerComponent installer = InstallManager.getInstance().getMode();
    // Tasks are collected in depth-first order: a parent comes before its children, and children
    // follow the iterator's order.
    Collection tasks = new ArrayList();
    File installationDir = InstallManager.getInstance().getInstallationDirectory();

    Component2[] componentArray = installer.toItemArray();
    int componentCount = (componentArray == null) ? 0 : componentArray.length;

    for (int i = 0; i < componentCount; i++) {
      Component2 component = componentArray[i];
      collectTasks(component, installationDir, tasks);
    }

    InstallTask[] taskArray = new InstallTask[tasks.size()];
    tasks.toArray(taskArray);
    // Copying runs off the event thread; the runner then uses invokeLater to bring the wizard step
    // back to it.
    Thread thread = new Thread(new InstallTaskRunner(this, taskArray));
    thread.start();
  }

  @Override
  public void onExit() {
    // This also removes the progress panel's component, and only the constructor adds it.
    panel.removeAll();
  }

  @Override
  public boolean requestCancel() {
    Component owner = SwingUtilities.getRoot(getComponent());
    InstallerComponent extension = InstallManager.getInstance().getMode();
    Dialogs.showWarning(owner, "Cannot cancel the process", extension.getTitle(), JOptionPane.WARNING_MESSAGE);

    return false;
  }

  private void collectTasks(Component2 component, File installationDir, Collection tasks) {
    component.getState().clearFailures(); // a new copy: failures of an earlier one (before Back) are gone
    // Inactive components that are not installed locally get no task, but their children are still
    // visited below.
    if (component.getState().getActive() || component.getState().isInstalledLocally()) {
      FileEntry[] fileArray = null;

      // Only FileItem components get file entries; any other component gets a task with null
      // files, and FileCopyTask treats that as zero files.
      if (component instanceof FileItem) {
        fileArray = PackageFiles.listEntries(installationDir, (FileItem) component);
      }

      InstallTask task = new InstallTask(this, component, fileArray);
      tasks.add(task);
    }

    Iterator childIterator = component.getState().getComponentIterator();

    // A null iterator marks a leaf and ends the recursion there.
    if (childIterator != null) {
      while (childIterator.hasNext()) {
        Component2 child = (Component2) childIterator.next();
        collectTasks(child, installationDir, tasks);
      }
    }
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
}

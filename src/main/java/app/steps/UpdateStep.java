/*
 * Runs a quiet update as three steps in sequence: server selection, this step's comparison of the
 * installed file list with the server's, then UpdateInstallStep. start builds and runs the
 * sequence, and finishes the install mode only if every step completed within start and no restart
 * is required. execute sorts files into added, modified and removed, and stores them on the
 * session for the next step.
 */
package app.steps;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;

import app.autoupdate.prompt.UpdateInstallStep;
import app.files.FileEntry;
import app.files.FileList;
import app.installer4.InstallManager;
import app.installer4.UpdateInstaller;
import app.installer5.ProductUpdateSetup;
import app.jvm.Logger;
import app.serverlookup.ServerSelectStep;
import platform.installer.update.ProductUpdateXml;

/**
 * The quiet update: finds the server, compares the installed files with the server's list
 * (this step), brings the new and changed files in and removes the removed ones, then records
 * the new state of the installation.
 */
public class UpdateStep extends BaseStep {

  public static void start(UpdateInstaller session) {
    InstallManager.getInstance().setMode(new ProductUpdateSetup(session.getOptions()));
    SequentialStepController controller = new SequentialStepController(
        new Step[] { new ServerSelectStep(), new UpdateStep(), new UpdateInstallStep() });
    controller.start();
    // isDone is true only when every step called finish during controller.start; if a step
    // finishes later, or never, the mode is not finished here.
    if (controller.isDone() && !session.isRestartRequired()) {
      try {
        InstallManager.getInstance().getMode().finish();
      } catch (Exception e) {
        Logger.logErrorException(e);
      }
    }
  }

  public void execute() {
    UpdateInstaller session = InstallManager.getInstance().getInstallSession();
    Logger.logMessage("Checking changes...");
    try {
      FileList server = session.getInstallation();
      File localFile = ProductUpdateXml.getDefaultFile();
      // With no local list file, null is passed as the installed list, as for a fresh installation
      // started through InstallStep.
      FileList localList = localFile.exists() ? ProductUpdateXml.readFileList(localFile) : null;
      FileEntry[] local = localList == null ? null : localList.getFiles();
      Collection<FileEntry> added = new ArrayList<FileEntry>();
      Collection<FileEntry> modified = new ArrayList<FileEntry>();
      Collection<FileEntry> removed = new ArrayList<FileEntry>();
      ProductUpdateXml.synchronizeFiles(session.getCustomServer(), local, server.getFiles(), added, modified, removed,
          server.getPath(), true, null);
      // files changed by the user are replaced too
      added.addAll(modified);
      Logger.logMessage("Changes: " + added.size() + " to update, " + removed.size() + " to remove");
      session.setPreservedFiles(added.toArray(new FileEntry[added.size()]));
      session.setLocalFiles(removed.toArray(new FileEntry[removed.size()]));
      // Reached only when the comparison succeeded; after an exception this step never finishes,
      // so UpdateInstallStep does not run.
      getRunner().finish(this);
    } catch (Exception e) {
      Logger.logErrorException(e);
      Logger.logError("Cannot read the file lists of the update.");
    }
  }

  public void stop() {
  }
}

package com.vp.platform.installer;

import java.io.File;

import app.installer4.UpdateInstaller;
import app.jvm.Logger;
import platform.installer.update.BackgroundTask;

/**
 * Entry of the update tool started from its temporary copy (by UpdateInstaller) with -process.
 * Runs the update and then restarts the tool when it has to: on a newer update tool from the
 * server, or to retry a failed update.
 */
public class UpdateMain {

  public static void main(String[] args) {
    boolean internal = false;
    for (int i = 0; args != null && i < args.length; i++) {
      internal = internal || "-internalRun".equals(args[i]);
    }
    UpdateInstaller session = new UpdateInstaller(args, internal, new CancelControl(), new DownloadByUserControl());
    if (session.isCancelled()) {
      Logger.logError("No update server found.");
    } else if (session.isPendingRestart()) {
      // the server has a newer update tool: go on with it
      if (session.getRestartFile() != null) {
        session.launchNext(session.getRestartFile(), session.getOptions().toArgs(), true);
      }
    } else if (session.isRestartRequired()) {
      // the update was rolled back: try again (the update index ends the retries)
      File jar = session.findInstallerJar();
      if (jar != null) {
        session.launchNext(jar, session.getOptions().toArgs(), true);
      }
    } else if (session.isAutoUpdateActive()) {
      session.isAutoUpdateDone();
    }
  }

  /**
   * Lets a host cancel the downloads of the update.
   */
  public static class CancelControl {
    private boolean cancelRequested;
    private BackgroundTask activeProgressAction;

    public synchronized void cancel() {
      cancelRequested = true;
      if (activeProgressAction != null) {
        activeProgressAction.stop();
      }
    }

    public boolean isCancelRequested() {
      return cancelRequested;
    }

    public synchronized void setActiveProgressAction(BackgroundTask action) {
      activeProgressAction = action;
    }
  }

  /**
   * Collects the files that could not be downloaded into a log, for the user to fetch by hand.
   */
  public static class DownloadByUserControl {
    private String downloadLogFile;

    public String getDownloadLogFile() {
      if (downloadLogFile == null) {
        downloadLogFile = app.installer.FileLogger.uniqueTempPath("vpupdate_download", ".log");
      }
      return downloadLogFile;
    }

    /**
     * @param allDownloaded whether every file was downloaded
     * @return whether the update goes on
     */
    public boolean downloadFinished(boolean allDownloaded) {
      if (!allDownloaded) {
        Logger.logError("Some files could not be downloaded, see " + getDownloadLogFile());
      }
      return allDownloaded;
    }
  }
}

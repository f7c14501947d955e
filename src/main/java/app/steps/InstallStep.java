package app.steps;

import app.installer4.UpdateInstaller;

/**
 * A fresh installation from the server: the update of a folder without installed files.
 */
public class InstallStep {

  public static void start(UpdateInstaller session) {
    UpdateStep.start(session);
  }
}

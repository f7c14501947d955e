package com.vp.platform.installer;

import java.io.File;

import app.cleanup.ShutdownDeleter;

/**
 * Removes the temporary copy of the update tool (a platformupdate*_dir folder) once the update
 * tool that ran from it has ended.
 */
public class ClearUpdateMain {

  public static void clear(File dir) {
    ShutdownDeleter.deleteOnExit(dir);
  }

  /**
   * @param args the folder to remove
   */
  public static void main(String[] args) {
    try {
      // let the update tool that started this exit and release its files
      Thread.sleep(5000);
    } catch (InterruptedException e) {
    }
    clear(new File(args[0]));
  }
}

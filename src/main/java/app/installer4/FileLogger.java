package app.installer4;

import java.util.Date;

import app.jvm.LogListener;
import app.jvm.Logger;
import app.jvm.UserDataDir;

/**
 * Log listener that logs messages to a file.
 */
public class FileLogger implements LogListener {
  /**
   * Whether the logging is verbose
   */
  private final boolean verbose;
  /**
   * The log file to log into
   */
  private final String logPath;

  /**
   * Constructor.
   *
   * @param verbose Whether the logging is verbose
   * @param logPath The log file to write to
   */
  public FileLogger(boolean verbose, String logPath) {
    // A null or empty path falls back to vpupdate.log in the user data directory, so logPath is
    // never null or empty afterwards.
    this.verbose = verbose;
    if (logPath == null || logPath.length() == 0) {
      logPath = UserDataDir.getDataFile("vpupdate.log").getAbsolutePath();
    }
    this.logPath = logPath;
  }


  /**
   * In debug mode messages go only to stdout, skipping both the verbosity filter and the file.
   */
  public void onLog(String msg, int level) {
    if (Logger.isDebugEnabled()) {
      System.out.println(msg);
      return;
    }
    // Non-verbose (quiet) logging drops level 1 messages and keeps every other level.
    if ((!verbose) && (level == 1)) {
      return;
    }
    msg = "[" + new Date().toString() + "] " + msg;
    app.jvm.FileLogger.appendLine(msg, logPath);
  }

}

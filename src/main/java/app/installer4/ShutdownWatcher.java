/*
 * Sends a shutdown request to the process on the other end of standard input and reports whether
 * that process is still attached. shutdown starts run on a new thread, waits two seconds, prints
 * the request, then waits two more seconds and returns the running flag. run reads input until it
 * ends, then clears running and hides any dialog that was set.
 */
package app.installer4;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JDialog;

import app.jvm.Logger;

class ShutdownWatcher implements Runnable {

  private boolean running = true;
  private boolean shouldListen = true;
  JDialog dialog = null;

  public ShutdownWatcher() {
  }

  public boolean isRunning() {
    return running;
  }

  public synchronized boolean shutdown() {
    if(shouldListen) {
      new Thread(this).start();
      try {
        Thread.sleep(2000);
      } catch(Exception ex) {
      }
    }
    if(running) {
      Logger.getStdOut().println("[auto_update]shutdown;");
      // give a 2 seconds to have chance to receive message
      try {
        Thread.sleep(2000);
      } catch(Exception ex) {
      }
      return running;
    }
    return false;
  }

  public void run() {
    try {
      InputStream input = Logger.getStdIn();
      BufferedReader reader = new BufferedReader(new InputStreamReader(input));
      int nullCount = 0;
      String read = reader.readLine();
      // Once the stream ends, readLine keeps returning null, so ten nulls in a row end the loop,
      // while any real line resets the count.
      while(nullCount < 10) {
        if(read == null) {
          nullCount++;
        } else {
          nullCount = 0;
        }
        read = reader.readLine();
      }
    } catch(Exception ex) {
      Logger.logWarningException(ex);
    } finally {
      running = false;
      try {
        if(dialog != null) {
          dialog.setVisible(false);
        }
      } catch(Exception ignore) {
      }
    }
  }
}

/*
 * Wraps one license-server reachability test as a progress task, so a progress dialog can run
 * LicenseServerChecker.testConnection and the caller can read the outcome afterwards.
 */
package app.by;

import java.net.URL;

import app.progress.BasicProgress;

class ConnectionTestTask extends BasicProgress
{
  private URL url;
  private boolean reachable;

  public ConnectionTestTask(final URL newURL)
  {
    setDescription("Testing connection, please wait...");
    setText("Connection Testing");
    this.url = newURL;
    this.reachable = false;
    setEnabled(true);
    setTotal(-1);
    setOffset(0);
  }

  public void reset()
  {
    // The whole test runs here, and reachable stays false until it ends, so getResult called
    // before reset reports the server as unreachable.
    this.reachable = LicenseServerChecker.testConnection(url);
    finish();
  }

  public void complete()
  {
    // no behavior on completion
  }

  public boolean getResult()
  {
    return this.reachable;
  }
}

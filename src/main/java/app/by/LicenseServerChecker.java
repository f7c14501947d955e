package app.by;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;

import javax.swing.SwingUtilities;

import app.jvm.Logger;
import app.progress.ProgressDialog;

/**
 * Tests whether a host answers the license server check URL with "OK" as its first line.
 */
public class LicenseServerChecker
{
  /**
   * Checks a server.
   * 
   * @param host the server to check.
   * @param port the server port, may be null or empty.
   * @param c the component serving as parent for progress dialog feedback.
   * @return true only if specified server is a reachable license server.
   */
  public static boolean checkLicenseServer(final String host, final String port, final Component c)
  {
    final StringBuffer url = new StringBuffer(32);
    url.append("http://");
    url.append(host);
    if ((port != null) && (port.length() > 0))
    {
      url.append(':');
      url.append(port);
    }
    url.append("/servlet/CheckLicenseServerConnection");
    // A malformed URL or any other failure counts as unreachable.
    try
    {
      return checkUrl(new URL(url.toString()), c);
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  /**
   * With a component, the test runs inside a progress dialog. Without one, it runs on the calling
   * thread.
   */
  private static boolean checkUrl(final URL url, final Component c)
  {
    if (c != null)
    {
      final ConnectionTestTask task = new ConnectionTestTask(url);
      try
      {
        ProgressDialog.showCompact(SwingUtilities.getRoot(c), task);
      }
      catch (Exception ex)
      {
        Logger.logWarningException(ex);
      }
      // If the dialog fails, the task still returns its initial false.
      return task.getResult();
    }
    return testConnection(url);
  }

  /**
   * Proxy properties are JVM-wide system properties. Removing them affects every thread until they
   * are restored below.
   */
  static boolean testConnection(final URL url)
  {
    final Properties props = System.getProperties();
    // proxy settings are removed for the test and restored afterwards
    final String proxySet = props.getProperty("proxySet", null);
    final String proxyHost = props.getProperty("proxyHost", null);
    final String proxyPort = props.getProperty("proxyPort", null);
    props.remove("proxySet");
    props.remove("proxyHost");
    props.remove("proxyPort");
    boolean result = false;
    try
    {
      final URLConnection urlConnection = url.openConnection();
      if (urlConnection != null)
      {
        // set connect timeout via reflection, if supported
        try
        {
          final Method m =
            urlConnection.getClass().getMethod("setConnectTimeout", new Class[] { Integer
              .TYPE});
          if (m != null)
            m.invoke(urlConnection, new Object[] { new Integer(2000)});
        }
        catch (Exception exTimeout)
        {
          // ignore
        }
        urlConnection.connect();
        final InputStream stream = urlConnection.getInputStream();
        try
        {
          final BufferedReader r = new BufferedReader(new InputStreamReader(stream));
          final String msg = r.readLine();
          Logger.logInfo("msg: " + msg);
          // Only the first response line matters, compared ignoring case.
          if ((msg != null) && msg.equalsIgnoreCase("OK"))
            result = true;
        }
        catch (Exception ex)
        {
          // no response
        }
        finally
        {
          stream.close();
        }
      }
    }
    catch (Exception ex)
    {
      // no connection
    }
    // Only values that were set before are restored. A property that was absent stays absent.
    if (proxySet != null)
      props.setProperty("proxySet", proxySet);
    if (proxyHost != null)
      props.setProperty("proxyHost", proxyHost);
    if (proxyPort != null)
      props.setProperty("proxyPort", proxyPort);
    return result;
  }

  /**
   * Reads second line in file.
   * 
   * @param file the file to read.
   * @return second line in file when file exists and second line is number
   * @see java.io.File
   */
  public static String readSecondLineNumber(final File file)
  {
    // Null unless the file has a second line that parses as an int: "12" is returned, "12.5" or "
    // 12" is not.
    String secondLineNumber = null;
    try
    {
      final InputStream stream = new FileInputStream(file);
      try
      {
        final BufferedReader r = new BufferedReader(new InputStreamReader(stream));
        final String firstLine = r.readLine();
        if (firstLine != null)
        {
          final String secondLine = r.readLine();
          try
          {
            Integer.parseInt(secondLine);
            secondLineNumber = secondLine;
          }
          catch (Exception ex)
          {
            // number not found
          }
        }
      }
      catch (Exception ex)
      {
        // return null in case of error
      }
      stream.close();
    }
    catch (Exception ex)
    {
      // return null in case of error
    }
    return secondLineNumber;
  }

  public static boolean verifyLicenseFile(final File file)
  {
    return new LicenseFileVerifier().verify(file);
  }
}

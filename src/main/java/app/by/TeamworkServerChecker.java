package app.by;

import java.awt.Component;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;

import javax.swing.SwingUtilities;

import app.install.ProxySettings;
import app.jvm.Logger;
import app.progress.ProgressDialog;

/**
 * Tests whether a host answers a teamwork check URL with "OK". Unlike the license check, proxy
 * settings stay in place and proxy authentication is applied.
 */
public class TeamworkServerChecker
{
  /**
   * Checks a server.
   * 
   * @param host the server to check.
   * @param port the server port, may be null or empty.
   * @param c the component serving as parent for progress dialog feedback.
   * @return true only if specified server is a reachable teamwork server.
   */
  public static boolean checkTeamworkServer(final String host, final String port, final Component c)
  {
    // vpteamwork is tried first, then servlet. An unreachable host costs two attempts, each with
    // its own dialog when c is given.
    boolean result = checkServerPath(host, port, c, "vpteamwork");
    if (!result)
      result = checkServerPath(host, port, c, "servlet");
    return result;
  }

  private static boolean checkServerPath(final String host, final String port, final Component c,
    final String path)
  {
    final StringBuffer url = new StringBuffer(32);
    url.append("http://");
    url.append(host);
    if ((port != null) && (port.length() > 0))
    {
      url.append(':');
      url.append(port);
    }
    url.append("/");
    url.append(path);
    url.append("/CheckTeamworkServerConnection");
    try
    {
      return checkUrl(new URL(url.toString()), c);
    }
    catch (Exception ex)
    {
      return false;
    }
  }

  private static boolean checkUrl(final URL url, final Component c)
  {
    if (c != null)
    {
      final TeamworkConnectionTask task = new TeamworkConnectionTask(url);
      try
      {
        ProgressDialog.showCompact(SwingUtilities.getRoot(c), task);
      }
      catch (Exception ex)
      {
        Logger.logWarningException(ex);
      }
      return task.getResult();
    }
    // Without a component, the test runs on the calling thread.
    return testConnection(url);
  }

  static boolean testConnection(final URL url)
  {
    boolean result = false;
    try
    {
      final URLConnection urlConnection = url.openConnection();
      if (urlConnection != null)
      {
        // Called before connect(), while the connection can still be configured. No connect
        // timeout is set here.
        ProxySettings.applyAuthentication(urlConnection);
        urlConnection.connect();
        final InputStream stream = urlConnection.getInputStream();
        try
        {
          final BufferedReader r = new BufferedReader(new InputStreamReader(stream));
          final String msg = r.readLine();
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
}

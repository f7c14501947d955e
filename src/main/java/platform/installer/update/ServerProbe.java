package platform.installer.update;

import java.awt.Component;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Properties;

import app.install.ProxySettings;
import app.installer4.CommandLineArgs;
import app.installer4.InstallManager;
import app.jvm.Logger;
import app.server.ServerInfo;
import app.server.ServerResult;

/**
 * Finds update servers through the server-list service and checks connections.
 * <p>
 * The server-list service (the -serversPath / -patchServerPath URL) is asked with the parameters
 * version, build and release and answers in properties form: {@code url=<update server base URL>},
 * {@code name=}, {@code description=}; or {@code expired=<version>} when the version is out of
 * support; or {@code upToDate=true}.
 */
public class ServerProbe {
  /** The download server of the documentation and the default update site. */
  public static final String DEFAULT_SERVER = "http://www.vendor.example/download/";

  private static String serversPath;
  private static String patchServerPath;

  /** Takes the server-list URLs from the options of the running update session. */
  public static void initialize() {
    if (InstallManager.getInstance().hasInstallSession()) {
      CommandLineArgs options = InstallManager.getInstance().getInstallSession().getOptions();
      if (options != null) {
        serversPath = options.getServersPath();
        patchServerPath = options.getPatchServerPath();
      }
    }
  }

  /** Asks the default server list for the server of the given version and build. */
  public static ServerResult probe(String version, String build) {
    return probe(serversPath, version, build, false);
  }

  /** Asks the patch server list for the server of the given release. */
  public static ServerResult findServer(String releaseName, String version) {
    String url = patchServerPath;
    if (url != null && releaseName != null) {
      url = url + (url.indexOf('?') < 0 ? "?" : "&") + "release=" + encode(releaseName);
    }
    return probe(url, version, null, false);
  }

  /** Asks the default server list for the server to install the given version from. */
  public static ServerResult selectServer(String version) {
    return probe(serversPath, version, null, false);
  }

  public static ServerResult probe(String serversUrl, String version, String build, boolean internal) {
    if (serversUrl == null) {
      return null;
    }
    try {
      String url = serversUrl + (serversUrl.indexOf('?') < 0 ? "?" : "&") + "version=" + encode(version)
          + "&build=" + encode(build);
      URLConnection con = new URL(url).openConnection();
      ProxySettings.applyAuthentication(con);
      con.setConnectTimeout(10000);
      con.setReadTimeout(10000);
      Properties answer = new Properties();
      InputStream in = con.getInputStream();
      try {
        answer.load(in);
      } finally {
        in.close();
      }
      if (answer.getProperty("expired") != null) {
        return new ServerResult(answer.getProperty("expired"));
      }
      String base = answer.getProperty("url");
      ServerInfo info = null;
      if (base != null) {
        info = ServerInfo.create(serversUrl, internal, false, new URL(base), base, answer.getProperty("name", base),
            answer.getProperty("description", base), false);
      }
      ServerResult result = new ServerResult(info);
      result.upToDate = "true".equals(answer.getProperty("upToDate"));
      return result;
    } catch (Exception e) {
      Logger.logWarningException(e);
      return null;
    }
  }

  private static String encode(String s) {
    try {
      return s == null ? "" : URLEncoder.encode(s, "UTF-8");
    } catch (Exception e) {
      return s;
    }
  }

  /** Whether the server (an URL or a local directory) answers within the time. */
  public static boolean isReachable(String location, long timeout) {
    if (location == null) {
      return false;
    }
    if (!location.startsWith("http")) {
      return new File(location).exists() || location.startsWith("file:");
    }
    try {
      URLConnection con = new URL(location).openConnection();
      ProxySettings.applyAuthentication(con);
      con.setConnectTimeout((int) timeout);
      con.setReadTimeout((int) timeout);
      con.connect();
      if (con instanceof HttpURLConnection) {
        return ((HttpURLConnection) con).getResponseCode() < 500;
      }
      return true;
    } catch (Exception e) {
      Logger.logWarningException(e);
      return false;
    }
  }

  public static boolean probe(String location) {
    return isReachable(location, 10000);
  }

  public static boolean probe(URL url, Component parent) {
    return isReachable(url.toExternalForm(), 10000);
  }

  /** Checks the connection to the download server with the current proxy settings. */
  public static boolean probe(Component parent) {
    return isReachable(DEFAULT_SERVER, 10000);
  }

  /** Joins a base URL and a path relative to it. */
  public static String buildUrl(String base, String path) {
    if (base.endsWith("/") && path.startsWith("/")) {
      return base + path.substring(1);
    }
    if (!base.endsWith("/") && !path.startsWith("/")) {
      return base + "/" + path;
    }
    return base + path;
  }
}

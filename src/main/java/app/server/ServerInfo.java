/*
 * Holds an update server's description, immutable once built. The factories differ in how they
 * fill the fields: create sets all of them, including the servers URL and engineering-host flag.
 * fromUrl and fromCustom describe an HTTP location. fromFile describes a local directory whose
 * path serves as identifier, name and description.
 */
package app.server;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * An update server: an HTTP base URL, or a local directory with the same layout.
 */
public class ServerInfo {
  /**
   * Only create sets this; the other factories leave it null.
   */
  private final String serversUrl;
  private final boolean usingInternalUpdateServer;
  private final boolean engineeringHost;
  private final URL location;
  /**
   * The base URL for HTTP servers or the directory path for local ones; several getters return it.
   */
  private final String identifier;
  private final String name;
  private final String description;
  private final boolean local;

  private ServerInfo(String serversUrl, boolean internal, boolean engineeringHost, URL location, String identifier,
      String name, String description, boolean local) {
    this.serversUrl = serversUrl;
    this.usingInternalUpdateServer = internal;
    this.engineeringHost = engineeringHost;
    this.location = location;
    this.identifier = identifier;
    this.name = name;
    this.description = description;
    this.local = local;
  }

  public static ServerInfo create(String serversUrl, boolean internal, boolean engineeringHost, URL location,
      String identifier, String name, String description, boolean local) {
    return new ServerInfo(serversUrl, internal, engineeringHost, location, identifier, name, description, local);
  }

  /** An HTTP server at the given base URL. */
  public static ServerInfo fromUrl(String url, boolean internal) throws MalformedURLException {
    return fromCustom(url, url, url, internal);
  }

  /** An HTTP server with a name. */
  public static ServerInfo fromCustom(String url, String name, String description, boolean internal)
      throws MalformedURLException {
    // A null description falls back to the URL itself.
    return new ServerInfo(null, internal, false, new URL(url), url, name, description == null ? url : description,
        false);
  }

  /** A local directory server. */
  public static ServerInfo fromFile(URL url, String path, boolean internal) {
    return new ServerInfo(null, internal, false, url, path, path, path, true);
  }

  public boolean isLocal() {
    return local;
  }

  public URL getLocation() {
    return location;
  }

  public URL getLocalUrl() {
    return location;
  }

  public File getLocalFile() {
    // Null for HTTP servers; for local ones the identifier is taken as the directory path.
    return local ? new File(identifier) : null;
  }

  public File getDirectory() {
    return getLocalFile();
  }

  /** The base URL (or local path) the update files are found under. */
  public String getBaseUrl() {
    return identifier;
  }

  public String getUrl() {
    return identifier;
  }

  public String getIdentifier() {
    return identifier;
  }

  public String getName() {
    return name;
  }

  public String getDescription() {
    return description;
  }

  public boolean isEngineeringHost() {
    return engineeringHost;
  }

  public String getServersUrl() {
    return serversUrl;
  }

  public boolean isUsingInternalUpdateServer() {
    return usingInternalUpdateServer;
  }
}

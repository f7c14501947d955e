package app.server;

/**
 * The outcome of a server lookup: the server found, or that the product version is out of support.
 */
public class ServerResult {
  public ServerInfo info;
  /** whether the product version is no longer supported (no server then) */
  public boolean expired;
  /** the version that is no longer supported */
  public String version;
  /** whether the product is already up to date */
  public boolean upToDate;

  public ServerResult(ServerInfo info) {
    this.info = info;
  }

  public ServerResult(String expiredVersion) {
    this.expired = true;
    this.version = expiredVersion;
  }
}

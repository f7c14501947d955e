/*
 * Builds the license server connection from the stored repository settings. It tries
 * RepositoryLoader first. If that yields nothing, it reads a default server file in the working
 * directory. If that file is missing or unreadable, it uses a default repository with an empty
 * host and port. The repository's proxy settings always travel with the result.
 */
package app.licensing;

import java.io.File;

import app.xml2.XmlDocumentLoader;

/**
 * Provides method to load the license server connection settings.
 */
public class ConnectionSettingsLoader {

    /**
     * When port is false a ServerAddress is always built; when true it is built only if host and
     * port are both non-empty, otherwise the connection has a null server.
     */
    public static LicenseConnection loadConnectionSettings(boolean port){
        LicenseRepository repo;
        repo = RepositoryLoader.load();
        // RepositoryLoader returns null when no config file exists or its root element is not
        // accepted.
        if(repo == null) {
            // load from the default server repository file.
            String homeDir = System.getProperty("user.dir");
            // Backslashes become forward slashes so the '/' joined below yields one consistent
            // path form.
            homeDir = homeDir.replace('\\', '/');
            File file = new File(homeDir + "/" + ".vpDefaultServers.srs");
            if(file.exists()) {
                XmlDocumentLoader documentLoader = new XmlDocumentLoader();
                documentLoader.loadDocument(file);
                try {
                    repo = new LicenseRepository(
                                    documentLoader.getXmlDocument().getRootElement());
                }
                catch(Exception e) {
                    // Any parse failure, including an unrecognised root element, falls back to
                    // defaults; with port true this gives a null server.
                    repo = new LicenseRepository();
                }
            }
            else {
                repo = new LicenseRepository();
            }
        }

        ServerSettings server = repo.getServer();
        String protocol = server.getProtocol();
        String host = server.getHost();
        String sPort = server.getPort();
        String accessCode = server.getAccessCode();

        // Create the connection.
        if(!port || (host != null && host.length() > 0 && sPort != null &&
                      sPort.length() > 0)) {
            return new LicenseConnection(
                new ServerAddress(protocol, host, sPort, accessCode),
                repo.getProxyInfo());
        }
        else {
            return new LicenseConnection(null, repo.getProxyInfo());
        }
    }
}

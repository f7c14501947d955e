/*
 * Holds the license server settings and optional proxy settings parsed from an XML root element. A
 * LicenseServer root gives the first Server child plus an optional ProxyInfo child. A
 * ServerRepository root gives only the first Server child, and the proxy stays null. Any other
 * root throws IllegalArgumentException, which both loaders catch. The no-argument constructor
 * gives empty server defaults and no proxy.
 */
package app.licensing;

import java.util.Iterator;

import app.xml2.XmlElement;

/**
 * Represents the license repository data from an xml file.
 */
public class LicenseRepository {

    private static final String licenseServerTag = "LicenseServer";
    private static final String serverTag = "Server";

    // Attribute keys.
    private static final String protocolKey = "protocol";
    private static final String hostKey = "host";
    private static final String portKey = "port";
    private static final String accessCodeKey = "accessCode";

    /**
     * Null if a ServerRepository root has no Server child; otherwise set by every constructor path
     * that returns.
     */
    private ServerSettings server;
    /**
     * Null unless a LicenseServer root has a ProxyInfo child.
     */
    private ProxySettings proxyInfo;

    /**
     * Constructs a LicenseRepository with default settings.
     */
    public LicenseRepository(){
        server = new ServerSettings();
    }

    /**
     * Creates a repository from the specified xml document element.
     *
     * @param repoElmt - the repository element.
     */
    public LicenseRepository(XmlElement repoElmt) {
        if(repoElmt.getNodeName2().equals(licenseServerTag)) {
            parseLicenseServer(repoElmt);
            return;
        }
        if(repoElmt.getNodeName2().equals(RepositoryTags.serverRepositoryTag)) {
            server =
                parseServerElement(
                    repoElmt.getChild(serverTag, 0));
            return;
        }
        throw new IllegalArgumentException("Unknown Repository Xml Element");
    }

    private ServerSettings parseServerElement(XmlElement serverRepo) {
        if(serverRepo != null) {
            String protocol = serverRepo.getAttribute(protocolKey,
                                                      "http://").trim();
            String host = serverRepo.getAttribute(hostKey, "").trim();
            String port = serverRepo.getAttribute(portKey, "").trim();
            String accessCode = serverRepo.getAttribute(accessCodeKey,
                "").trim();
            return new ServerSettings(protocol, host, port, accessCode);
        }
        return null;
    }

    /**
     * Values here are not trimmed, unlike parseServerElement. If an iterator is returned but holds
     * no Server child, the server keeps ServerSettings defaults.
     */
    private void parseLicenseServer(XmlElement licenseServer) {
        Iterator iter = licenseServer.childIterator(serverTag);
        if(iter != null) {
            ServerSettings tempServer = new ServerSettings();
            if(iter.hasNext()) {
                XmlElement serverElmt = (XmlElement) iter.next();
                tempServer.setProtocol(
                    serverElmt.getAttribute(protocolKey, "http://"));
                tempServer.setHost(
                    serverElmt.getAttribute(hostKey, ""));
                tempServer.setPort(
                    serverElmt.getAttribute(portKey, ""));
                tempServer.setAccessCode(
                    serverElmt.getAttribute(accessCodeKey, ""));
            }
            server = tempServer;
        }

        // Read the proxy settings.
        XmlElement proxyInfoElement =
            licenseServer.getChild("ProxyInfo", 0);
        if(proxyInfoElement != null) {
            // The proxy element is read even when no Server child exists.
            proxyInfo = ProxyInfo.loadFromXml(proxyInfoElement);
        }
        else {
            proxyInfo = null;
        }
    }

    public ProxySettings getProxyInfo() {
        return proxyInfo;
    }

    public ServerSettings getServer() {
        return server;
    }
}

/*
 * Mutable license server address kept as strings, with the protocol including its separator and
 * the port possibly empty. ConnectionSettingsLoader builds it, and LicenseDownloader joins its
 * parts into the request URL.
 */
package app.licensing;

/**
 * Represents a license server address.
 */
public class ServerAddress {
    private String protocol;
    private String host;
    private String port;
    private String accessCode;
    /**
     * Starts false; no constructor sets it.
     */
    private boolean enabled;
    public ServerAddress(String protocol, String host, String port, String accessCode) {
        if(protocol == null) {
            protocol = "http://";
        }
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.accessCode = accessCode;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getProtocol() {
        return protocol;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getHost() {
        return host;
    }

    public void setPort(String port) {
        this.port = port;
    }

    public String getPort() {
        return port;
    }

    public void setAccessCode(String accessCode) {
        this.accessCode = accessCode;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}

package app.licensing;

/**
 * Represents a license server's basic settings.
 */
public class ServerSettings {
    /**
     * Instantiates a new Server object.
     */
    public ServerSettings() {
        // Initialize the default values.
        protocol = "http://";
        host = "";
        port = "";
        accessCode = "";
        modified = false;
    }

    /**
     * Initializers run before either constructor body; the four-argument constructor replaces
     * them, and may store nulls.
     */
    private String protocol = "http://";
    private String host = "";
    private String port = "";
    private String accessCode = "";
    /**
     * Set only by markModified; clearModified and the host, port and access-code setters clear it.
     */
    private boolean modified = false;

    /**
     * Constructs the serverSettings with the specified settings.
     *
     * @param protocol
     * @param host
     * @param port
     * @param accessCode
     */
    public ServerSettings(String protocol, String host, String port,
                          String accessCode) {
        // Values are stored without trimming or null checks; modified stays false.
        this.protocol = protocol;
        this.host = host;
        this.port = port;
        this.accessCode = accessCode;
    }

    /**
     * Gets the transfer protocol for communicating with the license server.
     * @return String
     */
    public String getProtocol() {
        return protocol;
    }

    /**
     * Get the host.
     *
     * @return String
     */
    public String getHost() {
        return host;
    }

    /**
     * Get the port.
     *
     * @return String
     */
    public String getPort() {
        return port;
    }

    /**
     * Get the access code.
     *
     * @return String
     */
    public String getAccessCode() {
        return accessCode;
    }

    /**
     * Sets transfer protocol for communicating with the license server.
     *
     * @param protocol - the transfer protocol
     */
    public void setProtocol(String protocol) {
        // Unlike the other setters, this leaves the modified flag unchanged.
        this.protocol = protocol;
    }

    /**
     * Set the host address; a different value clears the modified flag.
     *
     * @param host - a new host address
     */
    public void setHost(String host) {
        // A null host always clears the flag, even when the current host is also null.
        if(host == null || !host.equals(this.host)) {
            this.modified = false;
        }
        this.host = host;
    }

    /**
     * Set the port; a different value clears the modified flag.
     *
     * @param port
     */
    public void setPort(String port) {
        if(port == null || !port.equals(this.port)) {
            this.modified = false;
        }
        this.port = port;
    }

    /**
     * Set the access code; a different value clears the modified flag.
     *
     * @param accessCode
     */
    public void setAccessCode(String accessCode) {
        if(accessCode == null || !accessCode.equals(this.accessCode)) {
            this.modified = false;
        }
        this.accessCode = accessCode;
    }

    /**
     * Parses the port.
     *
     * @return int - the port number, or 0 if it cannot be parsed
     */
    public int getPortNumber() {
        try {
            // "8080" gives 8080. "", null and " 80" give 0 because parseInt rejects them, and "-1"
            // gives -1 since no range is checked.
            return Integer.parseInt(this.port);
        }
        catch(Exception e) {
            return 0;
        }
    }

    /**
     * Sets the modified flag.
     */
    public void markModified() {
        this.modified = true;
    }
    /**
     * Clears the modified flag.
     */
    public void clearModified() {
        this.modified = false;
    }

    /**
     * Gets the modified flag.
     *
     * @return boolean - the modified flag.
     */
    public boolean isModified() {
        return this.modified;
    }
}

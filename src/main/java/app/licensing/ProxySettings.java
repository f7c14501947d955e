package app.licensing;

/**
 * An interface to get/set proxy related data.
 */
public interface ProxySettings {
    /**
     * Get the host of the proxy server
     *
     * @return String - host name of the proxy server
     */
    public String getHost();

    /**
     * Set the host address of the proxy server
     *
     * @param host - host name of the proxy server
     */
    public void setHost(String host);

    /**
     * Get the port of the proxy server
     *
     * @return int - port number of the proxy server
     */
    public int getPort();

    /**
     * Set the port of the proxy server
     *
     * @param port - port number of the proxy server
     */
    public void setPort(int port);

    /**
     * Get the user name
     *
     * @return String - user name
     */
    public String getUsername();

    /**
     * Set the user name
     *
     * @param username - user name
     */
    public void setUsername(String username);

    /**
     * Get the password
     *
     * @return String - password
     */
    public String getPassword();

    /**
     * Set the password
     *
     * @param password - password
     */
    public void setPassword(String password);

    /**
     * Get whether or not using proxy
     *
     * @return boolean - true if using proxy, false otherwise
     */
    public boolean isUseProxy();

    /**
     * Set whether or not using proxy
     *
     * @param useProxy - true if using proxy, false otherwise
     */
    public void setUseProxy(boolean useProxy);

    /**
     * Get whether or not the proxy server requires authentication.
     *
     * @return boolean - true if the proxy server requires authentication,
     * false otherwise.
     */
    public boolean isNeedLogin();

    /**
     * Set whether or not the proxy server requires authentication.
     *
     * @param needAuthentication - true if the proxy server requires
     * authentication, false otherwise.
     */
    public void setNeedLogin(boolean needAuthentication);
}

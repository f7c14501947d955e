package app.licensing;

import app.xml2.XmlElement;

/**
 * Provides a ProxySettings implementation and utility methods.
 */
public class ProxyInfo implements ProxySettings {

    /**
     * Writes the proxy info to the specified xml document element.
     *
     * @param proxyInfo - the proxy info
     * @param proxyInfoTag - the xml document element
     */
    public static void saveToXml(ProxySettings proxyInfo,
                                 XmlElement proxyInfoTag) {
        // useProxy, port and needLogin are always written; host, username and password only when
        // non-null.
        proxyInfoTag.setBooleanAttribute("useProxy", proxyInfo.isUseProxy());
        if(proxyInfo.getHost() != null)
            proxyInfoTag.setAttribute2("host", proxyInfo.getHost());
        // A never-set port is written as 0.
        proxyInfoTag.setIntAttribute("port", proxyInfo.getPort());
        proxyInfoTag.setBooleanAttribute("needLogin", proxyInfo.isNeedLogin());
        if(proxyInfo.getUsername() != null)
            proxyInfoTag.setAttribute2("username", proxyInfo.getUsername());
        if(proxyInfo.getPassword() != null)
            proxyInfoTag.setAttribute2("password", proxyInfo.getPassword());
    }

    /**
     * Creates and initializes a new proxy info object from the specified
     * xml document element.
     *
     * @param proxyInfo
     * @return ProxyInfo
     */
    public static ProxyInfo loadFromXml(XmlElement proxyInfo) {
        // Mirrors saveToXml: an absent host, username or password becomes null.
        ProxyInfo result = new ProxyInfo();
        result.setUseProxy(
            proxyInfo.getBooleanAttribute("useProxy"));
        result.setHost(
            proxyInfo.getAttribute("host", (String)null));
        // A missing port defaults to 1999, not the 0 a new ProxyInfo holds.
        result.setPort(
            proxyInfo.getIntAttribute("port", 1999));
        result.setNeedLogin(
            proxyInfo.getBooleanAttribute("needLogin"));
        result.setUsername(
            proxyInfo.getAttribute("username", (String)null));
        result.setPassword(
            proxyInfo.getAttribute("password", (String)null));
        return result;
    }

    /**
     * Creates a ProxyInfo object from given proxy settings.
     *
     * @param src
     * @return ProxyInfo
     */
    public static ProxyInfo fromSettings(ProxySettings src) {
        // Copies all six values from src; the strings are shared, not duplicated.
        ProxyInfo result = new ProxyInfo();
        result.setUseProxy(src.isUseProxy());
        result.setHost(src.getHost());
        result.setPort(src.getPort());
        result.setNeedLogin(src.isNeedLogin());
        result.setUsername(src.getUsername());
        result.setPassword(src.getPassword());
        return result;
    }

    /**
     * Copies the proxy info data of this object to the specified ProxySettings
     * object.
     *
     * @param dest - the destination proxy settings.
     */
    public void copyTo(ProxySettings dest) {
        // Overwrites all six values in dest, nulls included.
        dest.setUseProxy(this.isUseProxy());
        dest.setHost(this.getHost());
        dest.setPort(this.getPort());
        dest.setNeedLogin(this.isNeedLogin());
        dest.setUsername(this.getUsername());
        dest.setPassword(this.getPassword());
    }

    /**
     * Instantiates a new Proxy info object.
     */
    public ProxyInfo(){
    }

    /**
     * Defaults: no proxy, port 0, no login, null host and credentials.
     */
    private boolean useProxy = false;
    private String host;
    /**
     * The proxy port is an int, while server ports are kept as strings.
     */
    private int port;
    private boolean needLogin;
    private String username;
    private String password;

    /**
     * Get whether or not using proxy
     *
     * @return boolean - true if using proxy, false otherwise.
     */
    public boolean isUseProxy() {
        return useProxy;
    }

    /**
     * Set whether or not using proxy
     *
     * @param useProxy - true if using proxy; false otherwise.
     */
    public void setUseProxy(boolean useProxy) {
        this.useProxy = useProxy;
    }

    /**
     * Get the host address of the proxy server
     *
     * @return String - host addresss of the proxy server
     */
    public String getHost() {
        return host;
    }

    /**
     * Set the host address of the proxy server
     *
     * @param host - host addresss of the proxy server
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * Get the port of the proxy server
     *
     * @return int - the port number of the proxy server
     */
    public int getPort() {
        return port;
    }

    /**
     * Set the port of the proxy server
     *
     * @param port - the port number of the proxy server
     */
    public void setPort(int port) {
        this.port = port;
    }

    /**
     * Get the user name
     *
     * @return String - user name
     */
    public String getUsername() {
        return username;
    }

    /**
     * Set the user name
     *
     * @param username - user name
     */
    public void setUsername(String username) {
        this.username = username;
    }

    /**
     * Get the password
     *
     * @return String - password
     */
    public String getPassword() {
        return password;
    }

    /**
     * Set the password
     *
     * @param password - password
     */
    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Get whether or not the proxy server requires authentication.
     *
     * @return boolean - true if the proxy server requires authentication,
     * false otherwise.
     */
    public boolean isNeedLogin() {
        return needLogin;
    }

    /**
     * Set whether or not the proxy server requires authentication.
     *
     * @param authenticationNeeded - true if the proxy server requires
     * authentication, false otherwise.
     */
    public void setNeedLogin(boolean authenticationNeeded) {
        this.needLogin = authenticationNeeded;
    }
}

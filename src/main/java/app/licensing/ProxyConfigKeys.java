/*
 * Private string constants naming proxy attributes; the same strings are used as XML attribute
 * names in ProxyInfo.
 */
package app.licensing;

/**
 * Defines constants for xml constants.
 */
public class ProxyConfigKeys {
    // Keys
    private static final String useProxyKey = "useProxy";
    private static final String hostKey = "host";
    private static final String portKey = "port";
    private static final String needLoginKey = "needLogin";
    private static final String usernameKey = "username";
    private static final String passwordKey = "password";
}

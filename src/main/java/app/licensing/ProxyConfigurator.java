/*
 * Temporarily replaces the JVM-wide proxy system properties for one URL connection and later puts
 * them back. applyProxy snapshots five properties, then either clears them or sets them from the
 * settings. When login is needed, it also installs a default Authenticator and a
 * Proxy-Authorization header. restoreProxy must follow applyProxy, as the downloader does in a
 * finally block. Because system properties are process-wide, other threads see the changed values
 * meanwhile.
 */
package app.licensing;

import java.net.Authenticator;
import java.net.URLConnection;
import java.util.Properties;

import app.jvm.Logger;
import app.codec.Codec;

/**
 * Helper class to set and restore proxy settings.
 */
public class ProxyConfigurator {
    /**
     * May be null, which applyProxy treats the same as a disabled proxy.
     */
    private ProxySettings settings;

    /**
     * Lets restoreProxy act only after a snapshot was taken, and only once per apply.
     */
    private boolean applied = false;

    /**
     * A null snapshot means the property was absent, so restore removes it instead of setting it.
     */
    private String savedProxySet;
    private String savedProxyHost;
    private String savedProxyPort;
    private String savedProxyUser;
    private String savedProxyPassword;

    /**
     * Constructs a ProxyConfigurator object.
     * @param settings
     */
    public ProxyConfigurator(ProxySettings settings) {
        this.settings = settings;
    }

    /**
     * Saves the current proxy settings and applies the settings specified in
     * the settings property.
     * @param urlConnection
     */
    public void applyProxy(URLConnection urlConnection){
        // Save the original proxy values.
        Properties systemProp = System.getProperties();
        // The snapshot is taken before any change, so restore returns the exact prior state.
        savedProxySet =
          systemProp.getProperty("proxySet", null);
        savedProxyHost =
          systemProp.getProperty("proxyHost", null);
        savedProxyPort =
          systemProp.getProperty("proxyPort", null);
        savedProxyUser =
          systemProp.getProperty("proxyUser", null);
        savedProxyPassword =
          systemProp.getProperty("proxyPassword", null);
        applied = true;
        Logger.logInfo(">>>> apply proxy: " + (settings == null ? null : settings.getHost() + ":" + settings.getPort() + " [" + settings.isUseProxy() + "]"));
        // Apply the new proxy values.
        if(settings == null || !settings.isUseProxy()) {
            // With no usable settings, all five are cleared so the connection goes direct even if
            // a proxy was configured before.
            systemProp.remove("proxySet");
            systemProp.remove("proxyHost");
            systemProp.remove("proxyPort");
            systemProp.remove("proxyUser");
            systemProp.remove("proxyPassword");
            return;
        }
        // else, if the settings are not null and using proxy.
        systemProp.setProperty("proxySet", String.valueOf(true));
        systemProp.setProperty("proxyHost", settings.getHost());
        systemProp.setProperty("proxyPort", String.valueOf(settings.getPort()));
        if(settings.isNeedLogin()) {
            // set the loging data.
            System.getProperties().put("proxyUser",
                                       ((settings.getUsername() == null) ?
                                        "" : settings.getUsername()));
            // Properties cannot hold null values, so a missing username or password is stored as
            // an empty string.
            System.getProperties().put("proxyPassword",
                                       ((settings.getPassword() == null) ?
                                        "" : settings.getPassword()));
            // This default Authenticator is JVM-wide and stays in place after restoreProxy.
            Authenticator.setDefault(
                new ProxyAuthenticator(
                    settings.getUsername(),
                    settings.getPassword()));
            // Add the authorization to the connection.
            String userCred =
                Codec.encode(
                    (settings.getUsername() + ":" + settings.getPassword()).getBytes());
            // The header holds "Basic " plus the encoded "username:password" bytes and applies to
            // this connection only.
            urlConnection.setRequestProperty("Proxy-Authorization", "Basic " + userCred);
        } // end if need login
        else {
            // Without login, user and password are set to empty strings rather than removed.
            System.getProperties().put("proxyUser", "");
            System.getProperties().put("proxyPassword", "");
        }
    }

    /**
     * Restores the proxy settings to the saved values.
     */
    public void restoreProxy() {
        // Calling this without a prior apply, or twice, leaves the properties untouched.
        if(applied) {
            applied = false;
            // Restore the original settings
            Properties systemProp = System.getProperties();
            if(savedProxySet != null)
                systemProp.setProperty("proxySet", savedProxySet);
            else
                systemProp.remove("proxySet");

            if(savedProxyHost != null)
                systemProp.setProperty("proxyHost", savedProxyHost);
            else
                systemProp.remove("proxyHost");

            if(savedProxyPort != null)
                systemProp.setProperty("proxyPort", savedProxyPort);
            else
                systemProp.remove("proxyPort");

            if(savedProxyUser != null)
                systemProp.setProperty("proxyUser", savedProxyUser);
            else
                systemProp.remove("proxyUser");

            if(savedProxyPassword != null)
                systemProp.setProperty("proxyPassword", savedProxyPassword);
            else
                systemProp.remove("proxyPassword");
        }
    }
}

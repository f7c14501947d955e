/*
 * Holds one proxy configuration and turns it into JVM-wide networking state. applyProxy writes the
 * http and https proxyHost and proxyPort system properties and records the settings as the applied
 * ones. applyAuthentication later reads those applied settings, not the shared instance, to add a
 * Proxy-Authorization header. Until applyProxy is first called, the applied settings are the
 * shared instance.
 */
package app.install;

import java.net.URLConnection;
import java.util.Properties;

import app.codec.Codec;
import app.jvm.Logger;

/**
 * The proxy the installer and the updater connect through.
 */
public class ProxySettings {
	private static final ProxySettings instance = new ProxySettings();
	/**
	 * applyAuthentication reads this field. It starts as the shared instance and each applyProxy
	 * call replaces it, so the credentials always follow the last settings applied.
	 */
	private static ProxySettings applied = instance;

	private boolean enabled;
	private String host;
	private String port;
	private boolean authentication;
	private String user;
	private String password;

	public static ProxySettings getInstance() {
		return instance;
	}

	public boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public boolean getAuthentication() {
		return authentication;
	}

	public void setAuthentication(boolean authentication) {
		this.authentication = authentication;
	}

	public String getUser() {
		return user;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public static boolean isValidPort(String port) {
		try {
			// Surrounding spaces are ignored, and null or non-numeric text lands in the catch. For
			// example " 8080 " is valid, while "0" and "70000" are not.
			int p = Integer.parseInt(port.trim());
			return p > 0 && p <= 65535;
		} catch (Exception e) {
			return false;
		}
	}

	public static void applyProxy(ProxySettings settings) {
		applyProxy(settings, true);
	}

	/** Sets (or clears) the http and https proxy system properties from the settings. */
	public static void applyProxy(ProxySettings settings, boolean log) {
		applied = settings;
		if (log)
			Logger.logMessage("Proxy: " + settings.host + ":" + settings.port + " [" + settings.enabled + "]");
		Properties props = System.getProperties();
		// An enabled proxy with no host clears the properties just as a disabled one does.
		boolean use = settings.enabled && settings.host != null && settings.host.length() > 0;
		for (String scheme : new String[] { "http", "https" }) {
			if (use) {
				props.setProperty(scheme + ".proxyHost", settings.host);
				// With no valid port the port property is removed, so the JVM's default port for
				// that scheme applies.
				if (isValidPort(settings.port))
					props.setProperty(scheme + ".proxyPort", settings.port.trim());
				else
					props.remove(scheme + ".proxyPort");
			} else {
				props.remove(scheme + ".proxyHost");
				props.remove(scheme + ".proxyPort");
			}
		}
	}

	/** Adds the proxy credentials of the applied settings to a connection. */
	public static void applyAuthentication(URLConnection connection) {
		ProxySettings s = applied;
		if (s.enabled && s.authentication) {
			// A null user or password becomes empty text, so user "u" with no password gives "u:".
			String cred = (s.user == null ? "" : s.user) + ":" + (s.password == null ? "" : s.password);
			connection.setRequestProperty("Proxy-Authorization", "Basic " + Codec.encode(cred.getBytes()));
		}
	}
}
